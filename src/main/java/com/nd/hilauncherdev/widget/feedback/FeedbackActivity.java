/*
 * Collects a feedback message and a contact from the user, checks them, and sends them off the UI
 * thread. On submit, the network is checked first, then the contact, then the content. Only when
 * all three pass is progressDialog shown and a FeedbackSender started on the cached executor.
 * Results come back through resultHandler, which dismisses that dialog, so the dialog must exist
 * before any result is posted. A header button opens the reply list in FeedbackReplyActivity.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 意见反馈Activity
 * 
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {
	FeedbackUtil feedbackUtil;

	ProgressDialog progressDialog;

	boolean isSending = false;
	/**
	 * It is built while the activity is constructed on the main thread, so the result UI it shows
	 * runs there.
	 */
	Handler resultHandler = new FeedbackResultHandler(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must precede setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_feedback_form);

		feedbackUtil = new FeedbackUtil(this);

		submitButton = (TextView) findViewById(R.id.feedback_submit_button);

		contentEdit = (EditText) findViewById(R.id.feedback_content_edit);
		contactEdit = (EditText) findViewById(R.id.feedback_contact_edit);
		noticeText = (TextView) findViewById(R.id.feedback_notice_text);
		//联网版隐藏说明文字
		if(AppContextHolder.isOnlineVersion()){
		    // The notice is still filled in below even when hidden, so showing it again needs no
		    // other change.
		    noticeText.setVisibility(View.GONE);
		}
		noticeText.setText(Html.fromHtml(getString(R.string.widget_feedback_notice)));
		((TextView) findViewById(R.id.feedback_notice_top_area_text)).setText(Html.fromHtml(getString(R.string.widget_feedback_explan1)));
		((TextView) findViewById(R.id.feedback_notice_bot_area_text)).setText(Html.fromHtml(getString(R.string.widget_feedback_explan2)));
		// Lets taps on links inside the HTML notice be followed.
		noticeText.setMovementMethod(LinkMovementMethod.getInstance());

		submitButton.setOnClickListener(this);

		final HeaderView headerView = (HeaderView) findViewById(R.id.widget_header_view);
		headerView.setTitle(getResources().getString(R.string.widget_feedback_form_title));
		headerView.setLeftClickListener(new BackClickListener(this));

		// A 91dp-wide container holds the 86dp reply button and becomes the header's right view.
		LinearLayout rightLL = new LinearLayout(this);
		rightLL.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dipToPx(this, 91.0f), ViewGroup.LayoutParams.WRAP_CONTENT));

		faqButton = new TextView(this);
		LinearLayout.LayoutParams faqButtonLP = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(this, 86.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		faqButton.setLayoutParams(faqButtonLP);
		faqButton.setBackgroundResource(R.drawable.button_replay_bg);
		faqButton.setText(R.string.widget_feedback_reply_button);
		faqButton.setTextColor(getResources().getColor(R.color.title_button_text));
		faqButton.setGravity(Gravity.CENTER);
		rightLL.addView(faqButton);
		faqButton.setOnClickListener(new ReplyOpenListener(this));
		headerView.setRightView(rightLL);
	}

	/**
	 * 参数
	 */
	private EditText contentEdit;
	private EditText contactEdit;
	private TextView submitButton;
	private TextView faqButton;
	private TextView noticeText;

	/**
	 * 提交事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.feedback_submit_button:
				if (!FeedbackUtil.isNetworkAvailable(this)) {
					Toast.makeText(this, getString(R.string.widget_feedback_disable_net), Toast.LENGTH_SHORT).show();
					return;
				}
				String contactStr = contactEdit.getText().toString();
				String contentStr = contentEdit.getText().toString();
				// For example, "abc" is neither an email nor a phone number, so it gets the
				// contact toast before the content is even looked at.
				boolean isValidContact = !StringUtils.isEmpty((CharSequence) contactStr) && (StringUtils.isEmail(contactStr) || StringUtils.isPhoneNumber(contactStr));
				if (isValidContact) {

					// Whitespace-only content such as "   " trims to length 0 and is refused.
					if (contentStr != null && contentStr.trim().length() != 0) {
						progressDialog = new ProgressDialog(this);
						progressDialog.setMessage(getString(R.string.widget_feedback_submit_progress_message));
						progressDialog.show();

						// The contact handed on here is never empty, since an empty contact was
						// refused above.
						ExecutorPools.executeCached(new FeedbackSender(this, contentStr, contactStr));

					} else {
						Toast.makeText(this, getString(R.string.widget_feedback_input_content), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, getString(R.string.widget_feedback_input_contact), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

}
