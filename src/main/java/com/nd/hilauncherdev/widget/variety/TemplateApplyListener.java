/*
 * Applies the dialog's current gesture as a template when clicked. With no gesture it only shows a
 * short toast. Otherwise it swaps the drawing overlay for the preview view, sized to the overlay
 * and placed at freshly reset offsets. It then clears the overlay and tells the dialog the
 * template was applied.
 */
package com.nd.hilauncherdev.widget.variety;

import android.view.View;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.ToastUtils;

final class TemplateApplyListener implements View.OnClickListener {

	final VarietyDialog dialog;

	TemplateApplyListener(VarietyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
        if (this.dialog.gesture == null) {
            ToastUtils.showShortToast(LauncherHelper.getAppContext(), 2131429789);
            return;
        }

        this.dialog.setVisibilityState(0, 1, 1);
        this.dialog.gestureOverlay.getWidth();
        this.dialog.gestureOverlay.getHeight();
        // Must run before setPreview, which reads offsetX and offsetY straight after.
        this.dialog.resetOffset();
        this.dialog.displayView.setPreview(this.dialog.offsetX,
                this.dialog.offsetY, this.dialog.gestureOverlay.getWidth(),
                this.dialog.gestureOverlay.getHeight(),
                ScreenUtil.dipToPx(LauncherHelper.getAppContext(), 15.0F));
        this.dialog.displayView.reset();
        this.dialog.displayView.setImage(this.dialog.gesture);
        this.dialog.displayView.setVisibility(View.VISIBLE);
        this.dialog.gestureOverlay.setVisibility(View.GONE);
        // The overlay is hidden first, so clearing it changes nothing on screen.
        this.dialog.gestureOverlay.clear(false);
        this.dialog.showHintText(2131429790);
        this.dialog.onTemplateApplied();
    }
}
