package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * Colour dialog for the icon name text: a row of colour swatches; a picked one is stored as the
 * app name colour. Each swatch has a grey edge, so that white shows on the white dialog; the selected
 * colour's swatch is drawn larger, with a thicker, darker edge. The nine fit a 360 dp phone's dialog.
 */
public final class ColorPickerDialog {

	static final int[] COLORS = { Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, Color.YELLOW, Color.GREEN,
			Color.CYAN, Color.BLUE, Color.MAGENTA };

	final Context context;
	CustomDialog dialog;
	private int selectedColor = Color.WHITE;

	public ColorPickerDialog(Context context) {
		this.context = context;
	}

	public void setSelectedColor(int color) {
		this.selectedColor = color;
	}

	public CustomDialog buildDialog() {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		int side = ScreenUtil.dipToPx(context, 24);
		int margin = ScreenUtil.dipToPx(context, 4);
		for (int color : COLORS) {
			boolean chosen = color == selectedColor;
			View swatch = new View(context);
			GradientDrawable shape = new GradientDrawable();
			shape.setColor(color);
			shape.setStroke(ScreenUtil.dipToPx(context, chosen ? 3 : 1), chosen ? Color.DKGRAY : Color.GRAY);
			swatch.setBackgroundDrawable(shape);
			int s = chosen ? side + 2 * margin : side;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(s, s);
			params.setMargins(margin, margin, margin, margin);
			swatch.setOnClickListener(new ColorClickListener(this, color));
			row.addView(swatch, params);
		}
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitleResource(R.string.settings_font_app_color);
		builder.setCustomView(row);
		dialog = builder.create();
		return dialog;
	}
}
