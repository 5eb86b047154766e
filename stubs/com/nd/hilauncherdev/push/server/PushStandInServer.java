package com.nd.hilauncherdev.push.server;

import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.net.LauncherStandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push server, which can't be had. Behind the launcher's stand-in address
 * (LauncherStandInServer) it answers the launcher's poll (push/poll?since=id, PushDataStore) with
 * the messages it is given whose id is above the one asked for, in the order of their ids, and the
 * poll interval it is given. Point the launcher at it with the system property launcher.server set
 * to {@link #start()}'s answer.
 */
public final class PushStandInServer extends LauncherStandInServer.Part {

	/** A push message: its id, its kind (notify, push, bubble or extras) and its texts. */
	public static final class Message {
		public final int id;
		public final String kind;
		public final String headline;
		public String body = "";

		public Message(int id, String kind, String headline) {
			this.id = id;
			this.kind = kind;
			this.headline = headline;
		}
	}

	public final List<Message> messages = new ArrayList<Message>();
	/** Seconds between polls that the answers ask for; 0 leaves the launcher's own. */
	public int interval;

	public synchronized boolean answer(Request request) throws Exception {
		if (!request.path.equals("/push/poll"))
			return false;
		int since = request.query("since", 0);
		List<Message> sorted = new ArrayList<Message>(messages);
		sorted.sort((a, b) -> a.id - b.id);
		JSONArray items = new JSONArray();
		for (Message message : sorted) {
			if (message.id > since)
				items.put(new JSONObject().put("id", message.id).put("kind", message.kind).put("headline", message.headline).put("body", message.body));
		}
		request.send(new JSONObject().put("interval", interval).put("items", items));
		return true;
	}
}
