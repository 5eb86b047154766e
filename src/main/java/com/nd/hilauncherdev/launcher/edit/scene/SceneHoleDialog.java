/*
 * Full-screen dialog for drawing a custom hole outline and picking its points. The user draws
 * strokes on the gesture overlay and confirms them. The display view then takes the gesture and
 * accepts corner points from the confirm button, and the result is saved. The listeners share
 * state through this dialog's package-private fields. updateStepHints switches which footer
 * buttons show at each step, and showHint fades in the matching text. Instances come only from
 * showDialog, since the constructor is private.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.app.Dialog;
import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public final class SceneHoleDialog extends Dialog {

    final static int HINT_HOLE_SELECT = R.string.pick_hole_hint_step1;
    final static int HINT_HOLE_SELECTED = R.string.pick_hole_hint_step2;
    final static int HINT_HOLE_SELECT_TOOLBAR_HINT = R.string.pick_hole_toolbar_hint1;
    final static int HINT_HOLE_SELECT_CLEAR = R.string.pick_hole_toolbar_hint2;
    /**
     * Given in dp; it is converted to pixels before reaching the display view.
     */
    final static int HORIZONTAL_OFFSET = 15;

    private FooterView footer;
    Context context;
    private Animation fadeInAnimation;
    Animation fadeOutAnimation;
    View previewContainer;
    ImageView previewImage;
    DisplayView displayView;
    GestureOverlayView gestureOverlay;
    TextView hintText;
    View confirmArea;
    ImageView confirmButton;

    /**
     * The last finished overlay gesture. It is null until a stroke ends, and becomes null again on
     * clear or when a new stroke starts.
     */
    Gesture gesture;
    /**
     * Passed in by showDialog and used as the display view's starting position when the gesture is
     * confirmed.
     */
    int holeX;
    int holeY;
    PopupWindow tipPopup;
    PictureListener resultCallback;
    /**
     * Starts true so the tip popup shows only on the first confirm.
     */
    boolean tipPending = true;

    private SceneHoleDialog(final Context context, final int x, final int y) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.holeX = x;
        this.holeY = y;
    }

    /**
     * The order must match the footer labels in onCreate and indices 0 to 3 in updateStepHints:
     * back, clear, confirm gesture, save.
     */
    private View.OnClickListener[] footerListeners = {
        new DismissClickListener(this),
        new ClearGestureListener(this),
        new ConfirmGestureListener(this),
        new SaveHoleListener(this)
    };
    /**
     * Shared by the confirm area and the confirm button; it tells them apart by view identity.
     */
    private View.OnClickListener overlayClickListener = new HoleBarClickListener(this);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hole_pick_layout);
        previewImage = (ImageView)findViewById(R.id.hole_pick_preview);
        displayView = (DisplayView)findViewById(R.id.hole_pick_display);
        gestureOverlay = (GestureOverlayView)findViewById(R.id.hole_pick_gesture);
        footer = (FooterView)findViewById(R.id.hole_pick_footer);
        hintText = (TextView)findViewById(R.id.hole_pick_hint);
        previewContainer = findViewById(R.id.hole_pick_preview_container);
        confirmArea = findViewById(R.id.hole_pick_confirm);
        confirmButton = (ImageView)findViewById(R.id.hole_pick_confirm_button);
        confirmArea.setOnClickListener(overlayClickListener);
        confirmButton.setOnClickListener(overlayClickListener);
        // Multiple strokes build one gesture, and the Integer.MAX_VALUE fade offset keeps the
        // strokes on screen until they are cleared.
        gestureOverlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        gestureOverlay.addOnGestureListener(new HoleGestureListener(this));
        gestureOverlay.setFadeOffset(Integer.MAX_VALUE);
        // Starts hidden; ConfirmGestureListener shows it and hides the overlay.
        displayView.setVisibility(View.GONE);
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeInAnimation.setDuration(500);
        fadeOutAnimation.setDuration(500);
        footer.addButtons(
            new String[] {
                context.getString(R.string.footer_back),
                context.getString(R.string.pick_hole_tool),
                context.getString(R.string.pick_hole_gesture),
                context.getString(R.string.pick_hole_save)
            }, null, footerListeners);
        // First step: only the back button is visible until a stroke ends.
        updateStepHints(1, 0, 0, 0, 0);
        showHint(HINT_HOLE_SELECT_TOOLBAR_HINT);
        setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * show() runs onCreate, so the window attributes are changed afterwards. The width is set to
     * the portrait screen width, centred horizontally with no margin.
     */
    public static SceneHoleDialog showDialog(final Context context, final int x, final int y) {
        SceneHoleDialog dialog = new SceneHoleDialog(context, x, y);
        dialog.show();
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtil.getPortraitWidth(context);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.horizontalMargin = 0f;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    public final void setResultCallback(PictureListener l) {
        resultCallback = l;
    }

    /**
     * Each argument is a flag: zero hides and any other value shows. The first four control footer
     * buttons 0 to 3 in footerListeners order, and the last controls the confirm area; for
     * example, (0, 1, 0, 1, 1) shows clear, save and the confirm area. Needs onCreate to have run.
     */
    final void updateStepHints(int toolbarHint, int clearHint, int saveHint, int confirmHint,
            int confirmAreaHint) {
        footer.setButtonVisibility(0, toolbarHint == 0 ? View.GONE : View.VISIBLE);
        footer.setButtonVisibility(1, clearHint == 0 ? View.GONE : View.VISIBLE);
        footer.setButtonVisibility(2, saveHint == 0 ? View.GONE : View.VISIBLE);
        footer.setButtonVisibility(3, confirmHint == 0 ? View.GONE : View.VISIBLE);
        confirmArea.setVisibility(confirmAreaHint == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Restarts the 500 ms fade-in on the hint text and sets the new string resource; needs
     * onCreate to have run.
     */
    void showHint(int messageRes) {
        hintText.startAnimation(fadeInAnimation);
        hintText.setText(messageRes);
    }
}
