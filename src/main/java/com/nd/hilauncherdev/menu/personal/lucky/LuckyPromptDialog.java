/*
 * Builds a full-screen prompt dialog whose images come from the downloaded lucky resource set, and
 * wires its four buttons. onCreate inflates the layout and loads every image through
 * LuckyResources using resContext. It then shows or hides the input row by mode and sets the
 * message as the title. Finally it attaches listeners: the OK and cancel buttons call the shared
 * DrawCallback, the second OK button goes to DialogNeutralClickListener and the close icon to
 * DialogDismissClickListener.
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

final class LuckyPromptDialog extends Dialog {

	/**
	 * Holds resContext, not the context passed to the Dialog constructor; it is used only to load
	 * images.
	 */
	private final Context context;
	/**
	 * Set to this dialog in onCreate and read by the click listeners, so it is null until onCreate
	 * runs.
	 */
	Dialog dialog;
	private TextView titleView;
	/**
	 * Package-visible; this is the text field that is shown only in mode 2.
	 */
	EditText inputField;
	private View inputContainer;
	private ImageView iconView;
	private final int mode;
	private final String message;
	private final DrawCallback listener;

	LuckyPromptDialog(Context context, Context resContext, int mode, String message,
			DrawCallback listener) {
        // The fullscreen style is applied through the host context, while images load through
        // resContext.
        super(context, R.style.dialog_fullscreen);
        this.context = resContext;
        this.mode = mode;
        this.message = message;
        this.listener = listener;
    }

    @Override
	protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lucky_dialog_custom);
        this.dialog = this;
        this.titleView = ((TextView) findViewById(R.id.prompt_title));
        this.inputField = ((EditText) findViewById(R.id.prompt_edit));
        this.inputContainer = findViewById(R.id.prompt_edit_layout);

        iconView = ((ImageView) findViewById(R.id.prompt_icon));
        iconView.setImageDrawable(LuckyResources.loadDrawable(this.context, LuckyImageNames.imageNames[3]));//加载图标
        (findViewById(R.id.bg_child)).setBackgroundDrawable(LuckyResources.loadDrawable(
                this.context, LuckyImageNames.imageNames[2]));//加载背景

        // loadDrawablePair combines a normal and a focused image into one drawable, so the close,
        // OK, cancel and second OK buttons switch between two images by state.
        Drawable local = LuckyResources.loadDrawablePair(this.context,
                LuckyImageNames.imageNames[9], LuckyImageNames.imageNames[10]);

        ((ImageView) findViewById(R.id.dialog_close_icon)).setImageDrawable(local);//加载关闭按钮

        this.inputField.setBackgroundDrawable(LuckyResources.loadDrawable(
                this.context, LuckyImageNames.imageNames[15]));//加载输入框

        ((ImageView) findViewById(R.id.dialog_ing_icon)).setImageDrawable(
                LuckyResources.loadDrawable(this.context, LuckyImageNames.imageNames[18]));//加载填写奖品图标

        local = LuckyResources.loadDrawablePair(this.context,
                LuckyImageNames.imageNames[16], LuckyImageNames.imageNames[17]);

        ((ImageView) findViewById(R.id.dialog_ok_icon)).setImageDrawable(local);//加载确定按钮
        local = LuckyResources.loadDrawablePair(this.context,
                LuckyImageNames.imageNames[13], LuckyImageNames.imageNames[14]);

        ((ImageView) findViewById(R.id.dialog_cancel_icon)).setImageDrawable(local);//加载取消按钮

        local = LuckyResources.loadDrawablePair(this.context,
                LuckyImageNames.imageNames[11], LuckyImageNames.imageNames[12]);

        ((ImageView) findViewById(R.id.dialog_ok_icon2)).setImageDrawable(local);//加载确定图标

        // Mode 1 hides the input and mode 2 shows it. Mode 3 hides it and swaps the top icon for
        // index 18, the same image as dialog_ing_icon. Any other mode keeps the layout's own
        // visibility.
        if (this.mode == 1) {
            this.inputField.setVisibility(View.GONE);
            this.inputContainer.setVisibility(View.GONE);
        }else if(this.mode == 2){
            this.inputField.setVisibility(View.VISIBLE);
            this.inputContainer.setVisibility(View.VISIBLE);
        } else if (this.mode == 3) {
            this.inputField.setVisibility(View.GONE);
            this.iconView.setImageDrawable(LuckyResources.loadDrawable(this.context,
                    LuckyImageNames.imageNames[18]));

            this.inputContainer.setVisibility(View.GONE);
        }
        this.titleView.setText(this.message);

        (findViewById(R.id.dialog_ok_icon)).setOnClickListener(
                new DialogOkClickListener(this,this.listener));

        (findViewById(R.id.dialog_cancel_icon)).setOnClickListener(new DialogCancelClickListener(this, this.listener));

        (findViewById(R.id.dialog_ok_icon2)).setOnClickListener(new DialogNeutralClickListener(this, this.listener));

        (findViewById(R.id.dialog_close_icon)).setOnClickListener(new DialogDismissClickListener(this));
    }
}
