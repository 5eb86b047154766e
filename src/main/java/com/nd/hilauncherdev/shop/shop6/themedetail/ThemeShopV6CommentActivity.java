/*
 * Builds the comment form for one theme: it reads the theme id from the intent, finds the rating
 * bar, label, text field and submit and close views, and hands this activity to each listener.
 * updateSubmitState and submitComment are package-visible so those listeners can use them. The
 * handler is created with the activity, and replies to a sent comment come back through it on the
 * UI thread.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.model.ClientInfo;
import com.nd.hilauncherdev.shop.model.ThemeDetail;

/**
 * 评论界面: rates the theme of the detail screen and sends a comment; the detail screen opens it
 * with the theme under "themedetail".
 */
public class ThemeShopV6CommentActivity extends Activity {

    Context context;
    String themeId;
    RatingBar ratingBar;
    TextView ratingLabel;
    EditText commentEdit;
    private View submitView;
    final Handler handler = new CommentResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_theme_shop_v6_comment);
        ThemeDetail detail = (ThemeDetail) getIntent().getSerializableExtra("themedetail");
        // A missing extra leaves themeId as an empty string, not null.
        themeId = detail == null ? "" : detail.getThemeId();
        ratingBar = (RatingBar) findViewById(R.id.comment_rating_bar);
        ratingLabel = (TextView) findViewById(R.id.comment_rating_label);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        submitView = findViewById(R.id.comment_submit);
        findViewById(R.id.comment_close).setOnClickListener(new CloseClickListener(this));
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        submitView.setOnClickListener(new SubmitCommentClickListener(this));
        // Runs once after setup, so the submit button starts out matching the initial rating and
        // text and is disabled while either is empty.
        updateSubmitState();
    }

    /** A comment needs a rating and some text. */
    final boolean isInputValid() {
        // Whitespace-only text counts as empty because of trim, and a rating of 0 stars fails the
        // check.
        return ratingBar.getRating() > 0 && commentEdit.getText().toString().trim().length() > 0;
    }

    final void updateSubmitState() {
        submitView.setEnabled(isInputValid());
    }

    /** Sends the comment off the UI thread; the handler shows the answer. */
    final void submitComment(ClientInfo comment) {
        // Returns at once; the runnable runs on the shared executor pool, not on the UI thread.
        ExecutorPools.execute(new SubmitCommentRunnable(this, comment));
    }
}
