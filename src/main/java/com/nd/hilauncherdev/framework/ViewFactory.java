/*
 * Static factories build CustomDialog instances through DialogBuilder, and inflate placeholder
 * views for empty or failed lists. The many dialog methods are delegation chains that end in four
 * builders. createConfirmDialog (one button) and createDialogWithView (two buttons) finish with
 * create(), while createDialogWithButtons and createAndShowDialogWithView finish with
 * createExtended(). When no cancel listener is given, the two-button builders still attach a
 * do-nothing listener to the right button. The two view builders inflate a layout and fill it; for
 * a RelativeLayout parent, or a LinearLayout parent for errors, they also add the view and replace
 * its layout params.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.WarningInfoTextView;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 创建常用的视图View，针对Android View体系的Dialog
 */
public class ViewFactory {

    // Confirm Dialog
    // ===========================================================================================================================================================

    /**
     * 创建带有一个“确定”按钮的提示框
     */
    public static CustomDialog createConfirmDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener confirmListener) {
        // Only the left button is set, labelled from the confirm string resource; no right button
        // is added.
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setTitle(title).setMessage(message).setLeftButtonResource(R.string.common_button_confirm, confirmListener);
        return dialogBuilder.create();
    }

    // Two Buttons Dialog
    // ===========================================================================================================================================================

    /**
     * 创建一个包含两个按钮的简单的View为纯文言提示框
     */
    public static CustomDialog createSimpleDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener confirmListener) {
        // Passes a null cancel listener, so the right button ends up with the no-op listener set
        // in createDialogWithView.
        return createTwoButtonDialog(context, title, message, confirmListener, null);
    }

    /**
     * 创建显示有确定取消按钮的提示框
     */
    public static CustomDialog createTwoButtonDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        // Identical to createConfirmCancelDialog called with the same arguments.
        return createConfirmCancelDialog(context, title, message, confirmListener, cancelListener);
    }

    /**
     * 创建显示有确定取消按钮的提示框
     */
    public static CustomDialog createConfirmCancelDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        // Labels come from the confirm and cancel string resources; the confirm listener goes on
        // the left button and the cancel listener on the right.
        return createTextButtonDialog(context, title, message, context.getText(R.string.common_button_confirm),
                context.getText(R.string.common_button_cancel), confirmListener, cancelListener);
    }

    /**
     * 创建一个只有文字按钮的提示框
     */
    public static CustomDialog createTextButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        // Passes a null custom view, so only the title, the message and the two text buttons are
        // set.
        return createDialogWithView(context, title, message, null, leftButtonName, rightButtonName, confirmListener, cancelListener);
    }

    /**
     * 创建一个包含两个按钮的简单的View为Customview提示框，支持两个按钮
     */
    public static CustomDialog createDialogWithView(Context context, CharSequence title, CharSequence message, View customView, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        // Builds through create(), unlike createDialogWithButtons, which applies the same settings
        // but finishes with createExtended().
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setTitle(title).setMessage(message).setCustomView(customView).setLeftButton(leftButtonName, confirmListener);
        // A null cancelListener is swapped for NoOpConfirmListener, whose onClick does nothing, so
        // the right button is still added with a listener attached.
        if (cancelListener != null) {
            dialogBuilder.setRightButton(rightButtonName, cancelListener);
        } else {
            dialogBuilder.setRightButton(rightButtonName, new NoOpConfirmListener());
        }
        return dialogBuilder.create();
    }

    /**
     * 创建一个包含两个按钮的简单的CustomDialog为纯文字提示框
     */
    public static CustomDialog createDialogWithButtons(Context context, CharSequence title, CharSequence message, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        // No custom view is set, and the result comes from createExtended() rather than create().
        dialogBuilder.setTitle(title).setMessage(message).setCustomView((View) null).setLeftButton(leftButtonName, confirmListener);
        if (cancelListener != null) {
            dialogBuilder.setRightButton(rightButtonName, cancelListener);
        } else {
            dialogBuilder.setRightButton(rightButtonName, new NoOpCancelListener());
        }
        return dialogBuilder.createExtended();
    }

    /**
     * 创建一个包含两个按钮的扩展的CustomDialog为customview提示框
     */
    public static CustomDialog createAndShowDialogWithView(Context context, CharSequence title, CharSequence message, View customView, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setTitle(title).setMessage(message).setCustomView(customView).setLeftButton(leftButtonName, confirmListener);
        if (cancelListener != null) {
            dialogBuilder.setRightButton(rightButtonName, cancelListener);
        } else {
            // With no cancel listener, an EmptyClickListener is attached to the right button
            // instead.
            dialogBuilder.setRightButton(rightButtonName, new EmptyClickListener());
        }
        // Only this builder calls showTopBar and hideContent before createExtended(); nothing here
        // calls show on the dialog.
        dialogBuilder.showTopBar();
        dialogBuilder.hideContent();
        return dialogBuilder.createExtended();
    }

    // Other names the callers use for the dialogs above
    // ===========================================================================================================================================================

    public static CustomDialog createSingleButtonDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener confirmListener) {
        // Same one-button dialog as the four-argument createConfirmDialog.
        return createConfirmDialog(context, title, message, confirmListener);
    }

    public static CustomDialog createMessageDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener confirmListener) {
        // Another name for the one-button createConfirmDialog.
        return createConfirmDialog(context, title, message, confirmListener);
    }

    public static CustomDialog createDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener confirmListener) {
        // Gives two buttons labelled confirm and cancel through createSimpleDialog, with the right
        // button wired to a no-op listener.
        return createSimpleDialog(context, title, message, confirmListener);
    }

    /**
     * Adding a cancel listener argument turns the one-button createConfirmDialog into the
     * two-button chain that ends in createDialogWithView.
     */
    public static CustomDialog createConfirmDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        return createTwoButtonDialog(context, title, message, confirmListener, cancelListener);
    }

    /**
     * Custom labels are routed to createDialogWithButtons, so the dialog is built with
     * createExtended(), not create().
     */
    public static CustomDialog createDialog(Context context, CharSequence title, CharSequence message, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        return createDialogWithButtons(context, title, message, leftButtonName, rightButtonName, confirmListener, cancelListener);
    }

    /**
     * Takes the same route as the seven-argument createDialog: createDialogWithButtons, then
     * createExtended().
     */
    public static CustomDialog createConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        return createDialogWithButtons(context, title, message, leftButtonName, rightButtonName, confirmListener, cancelListener);
    }

    /**
     * Custom labels go through createTextButtonDialog, which ends in create(); the createDialog
     * overload with the same parameters ends in createExtended() instead.
     */
    public static CustomDialog createButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        return createTextButtonDialog(context, title, message, leftButtonName, rightButtonName, confirmListener, cancelListener);
    }

    /**
     * Identical to createButtonDialog.
     */
    public static CustomDialog createLabeledDialog(Context context, CharSequence title, CharSequence message, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        return createTextButtonDialog(context, title, message, leftButtonName, rightButtonName, confirmListener, cancelListener);
    }

    /**
     * Custom view overload, forwarded unchanged to createDialogWithView.
     */
    public static CustomDialog createDialog(Context context, CharSequence title, CharSequence message, View customView, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        return createDialogWithView(context, title, message, customView, leftButtonName, rightButtonName, confirmListener, cancelListener);
    }

    /**
     * Identical to the eight-argument createDialog.
     */
    public static CustomDialog createCustomViewDialog(Context context, CharSequence title, CharSequence message, View customView, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        return createDialogWithView(context, title, message, customView, leftButtonName, rightButtonName, confirmListener, cancelListener);
    }

    /**
     * Dialogs with an icon id: the dialogs show no icon, and the callers pass -1.
     */
    public static CustomDialog createDialog(Context context, int iconId, CharSequence title, CharSequence message, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        // iconId is never read; the call equals createTextButtonDialog with the remaining
        // arguments.
        return createTextButtonDialog(context, title, message, leftButtonName, rightButtonName, confirmListener, cancelListener);
    }

    public static CustomDialog createHintDialog(Context context, int iconId, CharSequence title, CharSequence message, CharSequence leftButtonName, CharSequence rightButtonName, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        // Same as the icon overload of createDialog above.
        return createTextButtonDialog(context, title, message, leftButtonName, rightButtonName, confirmListener, cancelListener);
    }

    public static View createEmptyHintView(Context context, View rootLayout, int titleTextId, int contentTipId) {
        // Alias for createNoDataView.
        return createNoDataView(context, rootLayout, titleTextId, contentTipId);
    }

    // No Data View
    // ===========================================================================================================================================================

    /**
     * 创建无数据提示View
     *
     * @param context      上下文
     * @param rootLayout   父容器
     * @param titleTextId  顶部标题文字
     * @param contentTipId 底部提示文字
     */
    public static View createNoDataView(Context context, View rootLayout, int titleTextId, int contentTipId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's XML layout params are not applied and
        // getLayoutParams() returns null until the view is added to a parent.
        View rootView = inflater.inflate(R.layout.framework_viewfactory_info_view, null);

        TextView titleTextView = (TextView) rootView.findViewById(R.id.framework_viewfactory_no_data_title);
        TextView contentTipTextView = (TextView) rootView.findViewById(R.id.framework_viewfactory_no_data_textview);

        // A non-positive title id falls back to the common tip string: 0 or -1 both show
        // R.string.common_tip, while any id above 0 is used as given.
        titleTextView.setText(titleTextId > 0 ? titleTextId : R.string.common_tip);
        // Unlike the title, contentTipId has no fallback and must name a string resource.
        contentTipTextView.setText(contentTipId);

        // With a null parent, or any parent that is not a RelativeLayout, the view is returned
        // unattached and without layout params.
        if (rootLayout != null && rootLayout instanceof RelativeLayout) {
            RelativeLayout parentLayout = (RelativeLayout) rootLayout;//相对布局父控件

            // addView has to come first: it gives the child default RelativeLayout params, and the
            // copy constructor below reads its width and height from them.
            parentLayout.addView(rootView);
            //设置子view的参数
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rootView.getLayoutParams());
            // The top margin comes from a dimension resource; the side margins are 15 passed
            // through ScreenUtil.dipToPx.
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.myphone_info_view_margin_top);
            layoutParams.rightMargin = ScreenUtil.dipToPx(context, 15);
            layoutParams.leftMargin = ScreenUtil.dipToPx(context, 15);
            // Pinned to the parent's top edge and centred horizontally.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rootView.setLayoutParams(layoutParams);
        }
        return rootView;
    }

    // Failed Data View
    // ===========================================================================================================================================================

    /**
     * 创建提示错误信息View
     *
     * @param context     上下文
     * @param rootLayout  父容器
     * @param failureType 未获取到数据的原因分类
     */
    public static View createErrorView(Context context, View rootLayout, int failureType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so its layout params stay null until addView below.
        View rootView = inflater.inflate(R.layout.framework_viewfactory_err_info_view, null);
        ImageView errImg = (ImageView) rootView.findViewById(R.id.framework_viewfactory_err_img);
        WarningInfoTextView errTextView = (WarningInfoTextView) rootView.findViewById(R.id.framework_viewfactory_err_textview);

        // failureType picks the image, the text and an optional button for the values 0 to 5; any
        // other value matches no case and leaves the image and text as inflated.
        switch (failureType) {
            case 0:
                errImg.setBackgroundResource(R.drawable.framwork_viewfactory_err_info_img);
                errTextView.setText(R.string.frame_viewfacotry_err_info_text);
                break;
            case 1:
                errImg.setBackgroundResource(R.drawable.framwork_viewfactory_load_data_img);
                // Only this case uses setWarning with a plain String, and every other case
                // uses setText with a resource id.
                errTextView.setWarning(context.getResources().getText(R.string.frame_viewfacotry_data_load_text).toString());
                break;
            case 2:
                // Cases 2 and 5 share the search-empty image but show different strings.
                errImg.setBackgroundResource(R.drawable.frame_viewfacotry_search_null_img);
                errTextView.setText(R.string.frame_viewfacotry_search_null);
                break;
            case 3:
                errImg.setBackgroundResource(R.drawable.frame_viewfacotry_net_slowly_img);
                errTextView.setText(R.string.frame_viewfacotry_net_slowly_text);
                // Only cases 3 and 4 touch the error button, making it visible.
                Button errBtn1 = (Button) rootView.findViewById(R.id.framework_viewfactory_err_btn);
                errBtn1.setVisibility(View.VISIBLE);
                errBtn1.setText(R.string.frame_viewfacotry_net_slowly_reflesh_btn);
                // No click listener is set here; instead the button is stored as the returned
                // view's tag, where getTag() plus a cast to Button can reach it.
                rootView.setTag(errBtn1);
                break;
            case 4:
                errImg.setBackgroundResource(R.drawable.frame_viewfacotry_net_break_img);
                errTextView.setText(R.string.frame_viewfacotry_net_break_text);
                Button errBtn = (Button) rootView.findViewById(R.id.framework_viewfactory_err_btn);
                errBtn.setVisibility(View.VISIBLE);
                // Case 4's button opens the system wireless settings through
                // NetworkSettingsClickListener and is not stored as a tag.
                errBtn.setOnClickListener(new NetworkSettingsClickListener(context));
                break;
            case 5:
                errImg.setBackgroundResource(R.drawable.frame_viewfacotry_search_null_img);
                errTextView.setText(R.string.frame_viewfacotry_download_null);
                break;
        }

        // Only RelativeLayout and LinearLayout parents get the view added; for a null or any other
        // parent it is returned detached.
        if (rootLayout != null) {
            if (rootLayout instanceof RelativeLayout) {
                RelativeLayout parentLayout = (RelativeLayout) rootLayout;//相对布局父控件
                // addView runs before getLayoutParams() is read, because that call returns null
                // after a parentless inflate; the copied params keep the default size.
                parentLayout.addView(rootView);
                //设置子view的参数
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rootView.getLayoutParams());
                // Centred both ways inside the RelativeLayout.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rootView.setLayoutParams(layoutParams);

            } else if (rootLayout instanceof LinearLayout) {
                LinearLayout parentLayout = (LinearLayout) rootLayout;//线性布局父控件
                parentLayout.addView(rootView);
                //设置子view的参数
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rootView.getLayoutParams());
                // In a LinearLayout the view only gets a top margin of 50 passed through
                // ScreenUtil.dipToPx, with no centring rule.
                layoutParams.topMargin = ScreenUtil.dipToPx(context, 50);
                rootView.setLayoutParams(layoutParams);
            }
        }

        return rootView;
    }

}
