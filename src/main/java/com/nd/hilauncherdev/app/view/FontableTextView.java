/*
 * TextView that applies the shared typeface and sets its own height from its font's line spacing.
 * It does this in each constructor and again on setTextWithFont. While attached, it listens for
 * the app-name refresh broadcast through a FontableTextReceiver. That receiver is unregistered and
 * cleared on detach.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.TypefaceUtil;

/**
 * I can set the height custormly.
 * 可以根据字体的大小设置控件的高度
 */
public class FontableTextView extends TextView {

    private FontableTextReceiver receiver;

    public FontableTextView(Context context) {
        super(context);
        applyFontAndHeight();
    }

    public FontableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAndHeight();
    }

    public FontableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAndHeight();
    }

    final void applyFontAndHeight() {
        setTypeface(TypefaceUtil.getTypeface());
        float fontSize = getTextSize();
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        // getFontMetricsInt(null) returns the recommended line spacing in pixels for a plain Paint
        // at this text size.
        int minHeight = paint.getFontMetricsInt(null);
        int currentHeight = getPaint().getFontMetricsInt(null);
        // The larger of the two spacings wins. For example, 20 and 22 give 22, so the height
        // becomes 22 + 17 = 39.
        currentHeight = Math.max(minHeight, currentHeight);

        // fixed extra space around the text line
        setHeight(currentHeight + 17);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        receiver = new FontableTextReceiver(this);
        IntentFilter filter = new IntentFilter("nd.panda.action.internal.refresh.app.name");
        getContext().registerReceiver(receiver, filter);
    }

    public final void setTextWithFont(CharSequence text) {
        // The font and height are refreshed before the text is set, so a changed typeface or size
        // is measured first.
        applyFontAndHeight();
        super.setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
