/*
 * Builds its layout in code: a vertical column with an optional title, the message, and a row with
 * a Cancel and an OK button. The constructor ends by calling show(), so creating the dialog
 * displays it. Each button dismisses the dialog before calling its listener, so callers never need
 * to close it themselves.
 */
package com.nd.hilauncherdev.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog that asks the user to confirm: a title, a message, and OK and Cancel buttons. It
 * shows itself when made; OK runs the confirm listener, either button closes it.
 */
public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, String title, String message, View.OnClickListener confirm,
			View.OnClickListener cancel) {
		super(context);
		// This must come before setContentView. It removes the window's own title bar, since the
		// title is added as a view here instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 16 dp to pixels; for example, density 1.5 gives 24 px, and the cast drops any
		// fraction.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		// The shorter constructor passes null here, so its dialog has only the message and the
		// buttons.
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			root.addView(titleView);
		}
		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setPadding(0, pad, 0, pad);
		root.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		// Width 0 with weight 1 gives each button half the row. Cancel is added first, so it sits
		// on the start side.
		buttons.addView(button(context, android.R.string.cancel, cancel),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(button(context, android.R.string.ok, confirm),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		show();
	}

	public ConfirmDialog(Context context, String message, View.OnClickListener confirm) {
		// Cancel gets a null listener, so it only closes the dialog.
		this(context, null, message, confirm, null);
	}

	private Button button(Context context, int text, final View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because the dialog closes first, it is already gone even if the listener throws.
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		return button;
	}
}
