/*
 * CheckedTextView that can show a prompt badge in its top-right corner. Setting any non-blank tag
 * creates a PromptHelper keyed by the tag's string form. After normal drawing, draw hands the
 * canvas to that helper unless prompts are hidden app-wide. Prompt actions are forwarded to the
 * helper when one exists.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeFactory;
import com.nd.hilauncherdev.framework.view.prompt.PromptHelper;
import com.nd.hilauncherdev.framework.view.prompt.PromptView;
import com.nd.hilauncherdev.kitset.util.StringUtils;

public class PromptCheckedTextView extends CheckedTextView implements PromptView {

  private PromptHelper promptHelper;

  public PromptCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PromptCheckedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public PromptCheckedTextView(Context context) {
    super(context);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // There is no helper, and so no badge, until setPromptKey or a non-blank tag has been set.
    if (promptHelper != null) {
      if (!AppContextHolder.isPromptHidden()) {
        promptHelper.drawPrompt(canvas);
      }
    }
  }

  @Override
  public final void drawPrompt(Canvas canvas) {
    Bitmap bitmap = BadgeFactory.getInstance().getPromptBadge(getResources());
    // The badge's right edge is aligned with the view's right edge, at the top.
    canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth(), 0, null);
  }

  @Override
  public final void onPromptAction(int type) {
    if (promptHelper != null) {
      promptHelper.onPromptAction(type);
    }
  }

  @Override
  public final void setPromptKey(String key) {
    // Each call replaces the previous helper with a new one for the given key.
    promptHelper = new PromptHelper(key, this, getContext());
  }


  @Override
  public void setTag(Object key) {
    super.setTag(key);
    // A null or blank tag leaves any existing helper in place.
    if (key != null && !StringUtils.isBlank(key.toString())) {
      setPromptKey(key.toString());
    }
  }
}
