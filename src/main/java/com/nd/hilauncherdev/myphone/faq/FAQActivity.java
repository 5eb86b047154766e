/*
 * The layout is built in code: a full-width button sits above a web view that fills the rest of
 * the screen. The web view is given a small HTML list of three question strings.
 */
package com.nd.hilauncherdev.myphone.faq;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import com.baidu.android.launcher.R;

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
		back.setText(R.string.settings_faq_preferencecategory_title);
		back.setOnClickListener(new FaqBackClickListener(this));
		root.addView(back);
		webView = new WebView(this);
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
		// The strings are inserted as they are, so any markup inside them is rendered by the web
		// view.
		String html = "<ul><li>" + getString(R.string.settings_faq_question1) + "</li><li>" + getString(R.string.settings_faq_question2) + "</li><li>"
				+ getString(R.string.settings_faq_question3) + "</li></ul>";
		// A null base URL with text/html and utf-8 makes the web view render this string itself
		// instead of fetching a page.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
