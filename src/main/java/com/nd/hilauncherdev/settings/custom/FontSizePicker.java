/*
 * Builds a dialog for choosing the app-name text size: a numeric label above a seek bar, then a
 * row of save, cancel and reset buttons. show reads the stored size from SettingsManager into
 * currentSize. IconSizeSeekListener maps seek bar progress 0..(maxSize - minSize) onto
 * minSize..maxSize and writes currentSize and the label back here. The button listeners all share
 * this object's dialog, seek bar and currentSize, so show must run before any of them is clicked;
 * save persists currentSize, cancel dismisses and reset moves the seek bar.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.Preference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CommonDialog;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.settings.SettingsManager;

/**
* 抽取字体大小设置
*/
public final class FontSizePicker {

	/**
	 * Assigned only in show and null before it, so listeners calling getDialog().dismiss() rely on
	 * show having run.
	 */
	private CommonDialog dialog;
	private Preference preference;

	/**
	 * Package-visible because the seek and reset listeners add or subtract it to convert between
	 * progress and size.
	 */
	int minSize = 10;
	private int maxSize = 80;
	Context context;

	/**
	 * Size being edited: seeded from settings in show, overwritten on each seek bar change, and
	 * persisted only by the save listener.
	 */
	int currentSize;
	SeekBar sizeSeekBar;
	TextView sizeLabel;

	public FontSizePicker(Context context) {
		this.context = context;
	}

	public CommonDialog getDialog() {
		return dialog;
	}

	/**
	 * Each call builds a new view tree and dialog, replacing the dialog field, and returns it;
	 * nothing here displays it.
	 */
	public CommonDialog show(Preference preference) {
		this.preference = preference;
		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		builder.setTitle(R.string.st_setting_tab_desktop_change_font_size_title);
		SettingsManager settingsManger = SettingsManager.getInstance();
		currentSize = settingsManger.getAppNameSize();

		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		LinearLayout mainLayout = new LinearLayout(context);
		// Width is 300dp converted to pixels.
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ScreenUtil.dipToPx(context, 300f),
				LayoutParams.WRAP_CONTENT));
		// Padding and the margins below are raw pixels, unlike the dp-based width.
		mainLayout.setPadding(0, 10, 10, 0);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		sizeLabel = new TextView(context);
		sizeLabel.setTextColor(Color.BLACK);
		sizeLabel.setText(currentSize + "");
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(15, 0, 0, 5);
		sizeLabel.setLayoutParams(layoutParams);
		mainLayout.addView(sizeLabel);

		sizeSeekBar = (SeekBar) View.inflate(context,
				R.layout.st_detail_option_style_drawable_seekbar, null);
		// With the default bounds, progress runs 0..70 and a progress of p means size 10 + p.
		sizeSeekBar.setMax(maxSize - minSize);
		sizeSeekBar.setOnSeekBarChangeListener(new IconSizeSeekListener(this));
		// The listener is attached first so this initial position also goes through it and can add
		// the reset marker to the label. The seek bar clamps out-of-range values: a stored 5 gives
		// progress -5, clamped to 0, which is no change, so no callback fires and currentSize
		// stays 5.
		sizeSeekBar.setProgress(currentSize - minSize);

		layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(15, 0, 20, 15);
		sizeSeekBar.setLayoutParams(layoutParams);
		mainLayout.addView(sizeSeekBar);

		// 对话框按钮绘制
		LinearLayout dlgButtonLayout = new LinearLayout(context);
		dlgButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// One params object shared by all three buttons; weight 1 on each gives them equal widths.
		LayoutParams lLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lLayoutParams.gravity = Gravity.BOTTOM;
		lLayoutParams.weight = 1F;
		Resources res = context.getResources();

		// Each listener is created once and moves with its label if the buttons are rearranged
		// below.
		SaveSizeClickListener saveClick = new SaveSizeClickListener(this, preference);
		CancelSizeClickListener cancelClick = new CancelSizeClickListener(this);
		ResetSizeClickListener resetClick = new ResetSizeClickListener(this);

		Button saveBtn = new Button(context);// 按钮更新
		saveBtn.setTextColor(res.getColor(R.color.st_common_btn_color2));
		saveBtn.setBackgroundResource(R.drawable.st_common_btn);
		saveBtn.setHeight(res.getDimensionPixelSize(R.dimen.st_base_dialog_btn_height));
		saveBtn.setText(R.string.st_setting_menu_save);
		saveBtn.setOnClickListener(saveClick);
		saveBtn.setLayoutParams(lLayoutParams);

		Button cancelBtn = new Button(context);// 取消按钮
		cancelBtn.setTextColor(res.getColor(R.color.st_common_btn_color2));
		cancelBtn.setBackgroundResource(R.drawable.st_common_btn);
		cancelBtn.setHeight(res.getDimensionPixelSize(R.dimen.st_base_dialog_btn_height));
		cancelBtn.setText(R.string.st_main_dlg_cancel);
		cancelBtn.setOnClickListener(cancelClick);
		cancelBtn.setLayoutParams(lLayoutParams);

		Button resetBtn = new Button(context);// 重置按钮
		resetBtn.setTextColor(res.getColor(R.color.st_common_btn_color2));
		resetBtn.setBackgroundResource(R.drawable.st_common_btn);
		resetBtn.setHeight(res.getDimensionPixelSize(R.dimen.st_base_dialog_btn_height));
		resetBtn.setText(R.string.st_gif_detailwidget_reset_btn_name);
		resetBtn.setOnClickListener(resetClick);
		resetBtn.setLayoutParams(lLayoutParams);
		// From API level 14, the three buttons trade text and listener so the row reads cancel,
		// reset, save from left to right instead of save, cancel, reset. Label and listener move
		// together, so each button still does what its text says.
		if (NetworkUtils.getApiLevel() >= 14) {
			saveBtn.setText(R.string.st_main_dlg_cancel);
			saveBtn.setOnClickListener(cancelClick);
			cancelBtn.setText(R.string.st_gif_detailwidget_reset_btn_name);
			cancelBtn.setOnClickListener(resetClick);
			resetBtn.setText(R.string.st_setting_menu_save);
			resetBtn.setOnClickListener(saveClick);
		}
		dlgButtonLayout.addView(saveBtn);
		dlgButtonLayout.addView(cancelBtn);
		dlgButtonLayout.addView(resetBtn);
		RelativeLayout.LayoutParams floatParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		floatParams.addRule(RelativeLayout.ABOVE, dlgButtonLayout.getId());
		// -1 equals RelativeLayout.TRUE, which turns the horizontal centring rule on.
		floatParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		relativeLayout.addView(mainLayout, floatParams);

		RelativeLayout.LayoutParams fParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The button row is pinned to the bottom of the relative layout.
		fParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		relativeLayout.addView(dlgButtonLayout, fParams);

		builder.setCustomView(relativeLayout);

		// Stored before returning so the button listeners can reach it through getDialog.
		dialog = builder.create();

		return dialog;
	}

	/**
	 * Only updates the field; the seek bar and label are not moved to match.
	 */
	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;

	}

	public Context getContext() {
		return context;
	}
}
