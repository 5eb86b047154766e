/*
 * Builds the lucky-draw award popup. onCreate inflates the layout and skins each image from
 * hostContext through LuckyResources, using fixed indices into LuckyImageNames.imageNames. It then
 * uses mode to choose which parts are shown, and the message becomes the title text. Four click
 * listeners are attached and each holds this dialog. The share, look-luck and confirm views
 * forward to the AwardDialogListener, and the close view dismisses the dialog. SubmitClickListener
 * reads phoneInput and the dialog field, and both are set only in onCreate.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

final class AwardDialog extends Dialog {
	/**
	 * 提示框
	 */
    Dialog dialog;
	/**
	 * 宿主上下文
	 */
    private final Context hostContext;
    /**
     * 显示模式
     */
    private final int mode;
    /**
     * 提示文字
     */
	private final String message;
	/**
	 * 标题
	 */
    private TextView titleText;
    /**
     * 手机输入框
     */
    EditText phoneInput;
    /**
     * 数据提交区域
     */
    private View submitArea;
    /**
     * 图标
     */
	private ImageView iconView;
    /**
     * 提示回调
     */
	private final AwardDialogListener listener;

    /**
     * context supplies the themed Dialog window, while hostContext is kept apart and used only to
     * load skin drawables; AwardDialogFactory passes the same context for both.
     */
    AwardDialog(Context context, Context hostContext, int mode, String message,
                AwardDialogListener listener) {
        super(context, R.style.LuckyDialog);
        this.hostContext = hostContext;
        this.mode = mode;
        this.message = message;
        this.listener = listener;
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lucky_award_dialog);
        // Exposes this instance through the package-visible field that SubmitClickListener hands
        // to onSubmit; it stays null until onCreate has run.
        dialog = this;
        //标题
        titleText = (TextView) findViewById(R.id.lucky_award_dialog_title);
		//手机输入框
        phoneInput = (EditText) findViewById(R.id.lucky_award_dialog_edit);
        //提交区域
        submitArea = findViewById(R.id.lucky_award_dialog_submit_area);
        //图标
        iconView = (ImageView) findViewById(R.id.lucky_award_dialog_icon);
        // Index 3 is lucky_award_dialog_title.png; in mode 3 it is replaced below by index 18, the
        // thank-you image.
        iconView.setImageDrawable(LuckyResources.getDrawable(hostContext, LuckyImageNames.imageNames[3]));
        //背景
        findViewById(R.id.lucky_award_dialog_content).setBackgroundDrawable(LuckyResources.getDrawable(hostContext, LuckyImageNames.imageNames[2]));
        //关闭按钮图标
        Drawable closeDrawable = LuckyResources.getDrawableWithState(hostContext, LuckyImageNames.imageNames[9], LuckyImageNames.imageNames[10]);
    	((ImageView)findViewById(R.id.lucky_award_dialog_close)).setImageDrawable(closeDrawable);
    	//手机输入框背景
    	phoneInput.setBackgroundDrawable(LuckyResources.getDrawable(hostContext, LuckyImageNames.imageNames[15]));
    	//感谢图片
		((ImageView)findViewById(R.id.lucky_award_dialog_look_luck_img)).setImageDrawable(LuckyResources.getDrawable(hostContext, LuckyImageNames.imageNames[18]));
		//分享按钮图标
		Drawable shareDrawable = LuckyResources.getDrawableWithState(hostContext, LuckyImageNames.imageNames[16], LuckyImageNames.imageNames[17]);
    	((ImageView)findViewById(R.id.lucky_award_dialog_share)).setImageDrawable(shareDrawable);
    	//查看运气按钮图标
		Drawable lookLuckDrawable = LuckyResources.getDrawableWithState(hostContext, LuckyImageNames.imageNames[13], LuckyImageNames.imageNames[14]);
    	((ImageView)findViewById(R.id.lucky_award_dialog_look_luck)).setImageDrawable(lookLuckDrawable);
    	//提交按钮图标
		Drawable confirmDrawable = LuckyResources.getDrawableWithState(hostContext, LuckyImageNames.imageNames[11], LuckyImageNames.imageNames[12]);
    	((ImageView)findViewById(R.id.lucky_award_dialog_confirm)).setImageDrawable(confirmDrawable);
    	
    	// Modes 1 and 3 hide both the phone entry and the submit area, and mode 2 shows both. Any
    	// other value leaves the visibility set by the layout.
    	if (mode == 1) {
            phoneInput.setVisibility(View.GONE);
            submitArea.setVisibility(View.GONE);
        } else if (mode == 2) {
            phoneInput.setVisibility(View.VISIBLE);
            submitArea.setVisibility(View.VISIBLE);
        } else if (mode == 3) {
            phoneInput.setVisibility(View.GONE);
            iconView.setImageDrawable(LuckyResources.getDrawable(hostContext, LuckyImageNames.imageNames[18]));
            submitArea.setVisibility(View.GONE);
        }
    	
        titleText.setText(message);
        // The share view calls onConfirm and the look-luck view calls onShare, through
        // ConfirmClickListener and ShareClickListener. The confirm view submits the typed phone
        // number, and none of these three closes the dialog.
        findViewById(R.id.lucky_award_dialog_share).setOnClickListener(new ConfirmClickListener(this, listener));
        findViewById(R.id.lucky_award_dialog_look_luck).setOnClickListener(new ShareClickListener(this, listener));
        findViewById(R.id.lucky_award_dialog_confirm).setOnClickListener(new SubmitClickListener(this, listener));
        findViewById(R.id.lucky_award_dialog_close).setOnClickListener(new DismissClickListener(this));
    }
}
