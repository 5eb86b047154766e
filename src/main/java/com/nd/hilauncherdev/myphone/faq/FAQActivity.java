package com.nd.hilauncherdev.myphone.faq;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 帮助手册: the launcher's questions and answers, shown in a web view under its title, which is also the back button.
 */
public class FAQActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button back = new Button(this);
		back.setText(2131428545);
		back.setOnClickListener(new FaqBackClickListener(this));
		root.addView(back);
		webView = new WebView(this);
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
		String html = "<ul><li>" + getString(2131428546) + "</li><li>" + getString(2131428547) + "</li><li>"
				+ getString(2131428548) + "</li></ul>";
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
