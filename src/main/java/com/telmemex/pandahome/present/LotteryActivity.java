/*
 * Lottery screen built from six stacked state views, and LotteryStateHandler keeps one of them
 * visible at a time. onCreate binds the views and opens in the ready state. The phone submit
 * button validates the input and starts a background task, which reports back through uiHandler.
 * The header icon closes the screen, the header subtitle and the login button call the login
 * helper, and the three text links open the theme shop.
 */
package com.telmemex.pandahome.present;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.telmemex.pandahome.present.view.HeaderView;

/**
 * 抽奖活动页面
 *
 */
public class LotteryActivity extends Activity implements View.OnClickListener {

    /**
     * One view per lottery state; after onCreate and after each handled message, exactly one of
     * the six is visible.
     */
    View idleView;
    View loadingView;
    View readyView;
    View resultView;
    View winView;
    View failView;

    private Button loginButton;
    private Button submitButton;
    TextView resultText;
    private TextView shopLinkText;
    private TextView rulesLinkText;
    private TextView prizeLinkText;
    EditText phoneInput;

    /**
     * Created in onCreate on the main thread, so messages from background tasks are handled on the
     * UI thread; it exists before any button can be pressed.
     */
    Handler uiHandler;

    private final int stateWinCode = 101;
    private final int stateResultCode = 102;
    private final int stateFailCode = 103;
    private final int stateIdleCode = 104;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.present_lottery);

        uiHandler = new LotteryStateHandler(this);

        idleView =  findViewById(R.id.idle_view);
        loadingView = findViewById(R.id.request_view);
        readyView = findViewById(R.id.ready_view);
        resultView = findViewById(R.id.result_view);
        winView = findViewById(R.id.result_view_1);
        failView = findViewById(R.id.result_view_2);

        loginButton = (Button)findViewById(R.id.inv_login_btn);
        submitButton = (Button)findViewById(R.id.result_submit_btn);
        resultText = (TextView)findViewById(R.id.info_text);

        shopLinkText = (TextView)findViewById(R.id.sub_title_toshop);
        rulesLinkText = (TextView)findViewById(R.id.inv_browse_rule);
        prizeLinkText = (TextView)findViewById(R.id.bottom_text);

        phoneInput = (EditText)findViewById(R.id.phone_input);

        // Initial state: only readyView is shown, and the handler later swaps it for the win,
        // result or fail view.
        idleView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        readyView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        winView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);

        HeaderView headerView = (HeaderView)findViewById(R.id.present_header);
        headerView.setTitle(getString(R.string.present_invite_title));
        headerView.setIconClickListener(new LotteryCloseListener(this));

        headerView.getSubtitleView().setText(getString(R.string.present_account_login));
        // setFlags replaces every paint flag with the underline flag, so antialiasing has to be
        // switched back on in the next line.
        headerView.getSubtitleView().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        headerView.getSubtitleView().getPaint().setAntiAlias(true);
        headerView.getSubtitleView().setOnClickListener(new LotteryLoginListener(this));

        headerView.getSubtitleView().setVisibility(View.VISIBLE);

        shopLinkText.setOnClickListener(this);
        rulesLinkText.setOnClickListener(this);
        prizeLinkText.setOnClickListener(this);
        loginButton.setOnClickListener(new LotteryRefreshListener(this));
        submitButton.setOnClickListener(new LotteryPhoneSubmitListener(this));
	}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("init_showView_Id", 1);
        intent.putExtra("init_childView_Id", 0);
        intent.setClass(this, ThemeShopV2MainActivity.class);
        ActivityLauncher.startActivitySafely(this, intent);
    }
}
