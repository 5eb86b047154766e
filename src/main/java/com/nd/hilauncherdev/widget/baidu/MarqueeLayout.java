/*
 * Dynamic text layout for the marquee with a fixed width of 16384, both line spacing terms passed
 * as 0.0F and padding included; its getLineTop never reports 0.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.DynamicLayout;
import android.text.TextPaint;
import android.text.TextUtils;

final class MarqueeLayout extends DynamicLayout
{
  final MarqueeView marqueeView;

  public MarqueeLayout(MarqueeView marqueeview, CharSequence charsequence, CharSequence charsequence1, TextPaint textpaint, android.text.Layout.Alignment alignment, TextUtils.TruncateAt truncateat)
  {
    super(charsequence, charsequence1, textpaint, 16384, alignment, 0.0F, 0.0F, true, truncateat, 0);
    marqueeView = marqueeview;
  }

  @Override
  public final int getLineTop(int i)
  {
    int j = super.getLineTop(i);
    // A top of 0 becomes 1; every other value passes through unchanged.
    if (j == 0)
      j = 1;
    return j;
  }
}
