/*
 * Builds and controls a share popup anchored to the bottom of the screen. The constructor inflates
 * the layout, puts a paging sliding view with a dot indicator into the share container, wires up
 * the cancel button and item clicks, and creates the PopupWindow. show() dims the host activity's
 * window before displaying the popup, and the dismiss listener restores it. The subject, text and
 * image URI fields are shared with the item click listener, which reads them when a target is
 * tapped.
 */
package com.nd.hilauncherdev.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 分享弹窗
 */
public final class SharePopup {

    PopupWindow popupWindow;
    private LayoutInflater inflater;
    private Window window;

    Context context;

    String text = "";
    String subject = "";
    Uri imageUri;

    public SharePopup(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        // The context must be an Activity. Its window is kept so that showing and dismissing the
        // popup can change the window's alpha.
        window = ((Activity) context).getWindow();

        View theView = inflater.inflate(R.layout.multicut_share_layout, null);

        ViewGroup shareContainer = (ViewGroup) theView.findViewById(R.id.share_container);
        CommonLightbar mSlideIndicator = (CommonLightbar) theView.findViewById(R.id.share_slideindicator);
        mSlideIndicator.setNormalLighter(context.getResources().getDrawable(R.drawable.share_slide_indicator_normal));
        mSlideIndicator.setSelectedLighter(context.getResources().getDrawable(R.drawable.share_slide_indicator_focus));
        mSlideIndicator.setGap(ScreenUtil.dipToPx(context, 3.0F));

        CommonSlidingView mSlidingView = new SharedView(context);
        mSlidingView.setLooping(false);
        mSlidingView.setLightbar(mSlideIndicator);

        Button cancelBtn = (Button) theView.findViewById(R.id.share_cancel_btn);
        cancelBtn.setOnClickListener(new CancelClickListener(this));

        mSlidingView.setOnItemClickListener(createItemClickListener());
        shareContainer.addView(mSlidingView);

        // The popup spans the full width and has a fixed height of 280 dp, converted to pixels for
        // the current screen density.
        popupWindow = new PopupWindow(theView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(context, 280.0F));
        // The background drawable, outside touch and focus together let a tap outside the popup or
        // the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.bottom_anim_style);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * 展示
     */
    public void show(View parentView) {
        setWindowAlpha(0.7f);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole host window. show() passes 0.7 and the dismiss listener
     * passes 1.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * 设置分享内容
     */
    public SharePopup setShareContent(String subject, String body, Uri imageUri) {
        this.subject = subject;
        this.text = body;
        this.imageUri = imageUri;
        // The sliding view is looked up again as the first child of the share container, where the
        // constructor added it, and given a new click listener.
        ViewGroup rootView = (ViewGroup) ((RelativeLayout) popupWindow.getContentView()).findViewById(R.id.share_container);
        CommonSlidingView mSlidingView = (CommonSlidingView) rootView.getChildAt(0);
        mSlidingView.setOnItemClickListener(createItemClickListener());
        return this;
    }

    /**
     * 点击事件
     */
    private CommonSlidingItemClickListener createItemClickListener() {
        return new ShareItemClickListener(this);
    }

}
