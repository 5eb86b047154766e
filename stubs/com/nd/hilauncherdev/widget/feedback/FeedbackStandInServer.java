package com.nd.hilauncherdev.widget.feedback;

import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.net.LauncherStandInServer.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback server, which can't be had. Behind the launcher's stand-in address
 * (LauncherStandInServer) it keeps the feedback that FeedbackUtil sends (GetResourceData.aspx,
 * answered with code 0), and lists a phone's feedback with the replies given to it
 * (FeedBackList.aspx, the page that FeedbackReplyActivity shows). Point the launcher at it with
 * the system property launcher.server set to {@link #start()}'s answer.
 */
public final class FeedbackStandInServer extends LauncherStandInServer.Part {

	/** One feedback as received: its parameters (bugcontent, usercontact, imei, ...) and replies. */
	public static final class Feedback {
		public final Map<String, String> params;
		public final List<String> replies = new ArrayList<String>();

		Feedback(Map<String, String> params) {
			this.params = params;
		}
	}

	public final List<Feedback> received = new ArrayList<Feedback>();

	public synchronized boolean answer(Request request) throws IOException {
		if (request.path.endsWith("/getresourcedata.aspx")) {
			boolean taken = request.params.containsKey("bugcontent");
			if (taken)
				received.add(new Feedback(request.params));
			request.send(200, "text/xml; charset=utf-8", ("<result><code>" + (taken ? 0 : 1) + "</code></result>").getBytes("UTF-8"));
			return true;
		}
		if (!request.path.endsWith("/feedbacklist.aspx"))
			return false;
		StringBuilder body = new StringBuilder("<html><body>");
		for (Feedback feedback : received) {
			if (!String.valueOf(request.params.get("imei")).equals(feedback.params.get("imei")))
				continue;
			body.append("<p>").append(escape(feedback.params.get("bugcontent"))).append("</p>");
			for (String reply : feedback.replies)
				body.append("<blockquote>").append(escape(reply)).append("</blockquote>");
		}
		request.send(200, "text/html; charset=utf-8", body.append("</body></html>").toString().getBytes("UTF-8"));
		return true;
	}

	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
