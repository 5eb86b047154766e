/*
 * Shows a one-time promotional popup for the launcher's channel and the bubble hint that follows
 * it. checkHint gates on shouldShowHint. showHintDialog then picks the channel's button text,
 * target intent, bubble key and backgrounds, records the popup as shown in HintPreferences, and
 * wires its two buttons to HintIntentClickListener and HintCloseClickListener. Both listeners lead
 * to showBubbleHint, and reset clears the stored flag so the popup can appear again.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.uri.ShopIntentFactory;

/**
 * 提示弹窗管理器
 */
public final class HintPopupHelper {

    /**
     * 是否需要显示提示弹窗
     */
    public static boolean shouldShowHint() {
        // True only when the channel flag is on and the channel is one of the four that
        // showHintDialog handles; the theme shop is tested first there, so it wins if several
        // match.
        return ChannelUtil.channelHintEnabled && (ChannelUtil.isThemeShopChannel()
                || ChannelUtil.isWallpaperChannel()
                || ChannelUtil.isRingChannel()
                || ChannelUtil.isLockScreenChannel());
    }

    /**
     * 显示提示弹窗
     */
    public static void showHintDialog() {
        // The stored flag makes the popup show at most once until reset is called.
        if (HintPreferences.getInstance().isPopupHintShown()) {
            return;
        }
        Context context = AppContextHolder.getApplicationContext();
        View popupView = View.inflate(context, R.layout.semhomeu_shownhints, null);

        // 文案、广告图
        String popButText = null;
        Intent intent = null;

        // 背景图
        int backgroundResource = 0;
        int popButBackgroundResource = 0;

        // 气泡 key
        String bubbleKey = null;

        // At most one branch fills the text, intent, bubble key and both background ids; if none
        // matches, the intent stays null.
        if (ChannelUtil.isThemeShopChannel()) {
            popButText = context.getString(R.string.app_name_theme_shop);

            intent = ShopIntentFactory.shopMainIntent(context);

            bubbleKey = context.getString(R.string.semhomeu_shop_bubble_key);

            backgroundResource = R.drawable.semhomeu_shownhints_bg;
            popButBackgroundResource = R.drawable.semhomeu_shownhints_pop_but_yellow_bg_selector;
        } else if (ChannelUtil.isWallpaperChannel()) {
            popButText = context.getString(R.string.app_name_wallpaper);

            intent = ShopIntentFactory.wallpaperIntent(context, 0);

            bubbleKey = context.getString(R.string.semhomeu_wallpaper_bubble_key);

            backgroundResource = R.drawable.semhomeu_shownhints_bg1;
            popButBackgroundResource = R.drawable.semhomeu_shownhints_pop_but_green_bg_selector;
        } else if (ChannelUtil.isRingChannel()) {
            popButText = context.getString(R.string.app_name_ring);

            intent = ShopIntentFactory.onlineRingIntent(context, 0);

            bubbleKey = context.getString(R.string.semhomeu_onlinering_bubble_key);

            backgroundResource = R.drawable.semhomeu_shownhints_bg4;
            popButBackgroundResource = R.drawable.semhomeu_shownhints_pop_but_red_bg_selector;
        } else if (ChannelUtil.isLockScreenChannel()) {
            popButText = context.getString(R.string.app_name_lock_screen);

            intent = ShopIntentFactory.moduleListIntent(context, 80001, "widget@lockscreen", context.getString(R.string.shop_main_module_title_lock));

            bubbleKey = context.getString(R.string.semhomeu_lock_screen_bubble_key);

            backgroundResource = R.drawable.semhomeu_shownhints_bg3;
            popButBackgroundResource = R.drawable.semhomeu_shownhints_pop_but_blue_bg_selector;
        }

        // Returning before the flag is written leaves the popup eligible for a later call.
        if (intent == null) {
            return;
        }
        // The flag is saved before the dialog is built, so a failure further down still counts the
        // popup as shown.
        HintPreferences.getInstance().setPopupHintShown();

        // 背景图
        View header = popupView.findViewById(R.id.header);
        header.setBackgroundResource(backgroundResource);

        // 弹窗按钮
        TextView popBut = (TextView) popupView.findViewById(R.id.shownhints_but_pop);

        // 广告文案
        popBut.setText(popButText);

        // 背景图
        popBut.setBackgroundResource(popButBackgroundResource);

        // 根据屏幕宽度，改变按钮宽度
        int metrics[] = ScreenUtil.getScreenSize();
        // The button width depends on the short screen side: 480 or less gives 100 dp, up to 800
        // gives 120 dp (a 720-wide screen gets 120 dp), and wider screens keep the layout's width.
        if (metrics[0] <= 480) {
            ViewGroup.LayoutParams layoutParams = popBut.getLayoutParams();
            layoutParams.width = ScreenUtil.dipToPx(context, 100);
        } else if (metrics[0] <= 800) {
            ViewGroup.LayoutParams layoutParams = popBut.getLayoutParams();
            layoutParams.width = ScreenUtil.dipToPx(context, 120);
        }

        // 设置弹窗
        OverlayDialog popup = new OverlayDialog(AppContextHolder.getActivityContext());
        // The dialog is attached to the activity context and sized to the long screen side, while
        // the click listeners keep the application context for starting the target screen.
        popup.showView(popupView, ScreenUtil.getScreenSize()[1], false);
        popBut.setOnClickListener(new HintIntentClickListener(context, intent, popup, bubbleKey));
        popupView.findViewById(R.id.shownhints_but_close).setOnClickListener(new HintCloseClickListener(popup, bubbleKey));
    }

    static void showBubbleHint(String bubbleKey) {
        if (!HintPreferences.getInstance().isBubbleHintShown()) {
            BubbleManager.getInstance();
            // The bubble is registered under the name ThemeShopMainActivity with the key passed
            // in, whichever channel supplied that key.
            BubbleManager.showBubble("ThemeShopMainActivity", bubbleKey);

            HintPreferences.getInstance().setPopupHintShown();
        }
    }

    /** Shows the channel's hint popup when the channel has one and it was not shown yet. */
    public static void checkHint() {
        if (shouldShowHint()) {
            showHintDialog();
        }
    }

    /** The hint popup may show again (a new theme was applied). */
    public static void reset() {
        HintPreferences.getInstance().resetPopupHint();
    }
}
