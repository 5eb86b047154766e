/*
 * Builds and styles the drawer's tab bar of three checked tabs (app, widget and my phone) inside
 * DrawerMainView. bindViews must run before applyTheme, because it looks up the container and tabs
 * that applyTheme restyles. bindViews also gives each tab one shared TabClickListener. applyTheme
 * uses theme drawables when ThemeManager supplies them and falls back to bundled resources
 * otherwise.
 */
package com.nd.hilauncherdev.drawer.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.theme.ThemeManager;

final class TabBarHolder {
    public ViewGroup container;
    public CheckedTextView appTab;
    public CheckedTextView widgetTab;
    public CheckedTextView myPhoneTab;
    TextView labelView;
    final DrawerMainView mainView;
    /**
     * Created once in the constructor and shared by all three tabs; TabClickListener tells the
     * tabs apart by comparing the clicked view with the tab fields.
     */
    private View.OnClickListener tabClickListener;

    TabBarHolder(final DrawerMainView mainView) {
        this.mainView = mainView;
        this.tabClickListener = new TabClickListener(this);
    }

    public final void bindViews() {
        this.container = (ViewGroup) this.mainView.findViewById(R.id.mPandaBoxTab);
        // With the drawer disabled the whole bar is hidden, otherwise only the
        // my-phone tab may be.
        if (!DrawerMainView.isDrawerEnabled()) {
            this.container.setVisibility(View.GONE);
        } else if (!DrawerMainView.isMyPhoneEnabled()) {
            this.mainView.findViewById(R.id.mPandaMyPhoneTab).setVisibility(View.GONE);
        }
        // The bar background is set whichever visibility branch ran, so a hidden bar is styled
        // too.
        this.container.setBackgroundResource(R.drawable.panda_box_tab_bar_bg);
        this.appTab = (CheckedTextView) this.mainView.findViewById(R.id.mPandaBoxAppTab);
        this.widgetTab = (CheckedTextView) this.mainView.findViewById(R.id.mPandaWidgetTab);
        this.myPhoneTab = (CheckedTextView) this.mainView.findViewById(R.id.mPandaMyPhoneTab);
        // All three tabs are styled even when the my-phone tab or the whole bar is hidden, so
        // every tab gets its text style, padding and click listener.
        this.styleTab(this.appTab);
        this.styleTab(this.widgetTab);
        this.styleTab(this.myPhoneTab);
        this.labelView = (TextView) this.mainView.findViewById(R.id.mPandaBoxMarquee);
    }

    public final void applyTheme() {
        // A missing theme drawable means the theme has no bar background, so the bundled one is
        // restored.
        Drawable drawable = ThemeManager.getInstance().getThemeDrawable("panda_box_tab_bar_background");
        if (drawable == null) {
            this.container.setBackgroundResource(R.drawable.panda_box_tab_bar_bg);
        } else {
            this.container.setBackgroundDrawable(drawable);
        }
        Drawable pressed = ThemeManager.getInstance().getThemeDrawable("panda_box_tab_pressed_background");
        // Without a pressed drawable in the theme, each tab goes back to the bundled
        // drawer_tab_item_bg that styleTab also sets.
        if (pressed == null) {
            this.appTab.setBackgroundResource(R.drawable.drawer_tab_item_bg);
            this.widgetTab.setBackgroundResource(R.drawable.drawer_tab_item_bg);
            this.myPhoneTab.setBackgroundResource(R.drawable.drawer_tab_item_bg);
        } else {
            // One transparent drawable is shared by all three state lists as their entry under
            // state_empty.
            ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
            // Each tab gets its own state list, each built from the same pressed and transparent
            // drawables.
            StateListDrawable appTabDrawable = createPressedDrawable(pressed, transparentDrawable);
            this.appTab.setBackgroundDrawable(appTabDrawable);
            StateListDrawable widgetTabDrawable = createPressedDrawable(pressed, transparentDrawable);
            this.widgetTab.setBackgroundDrawable(widgetTabDrawable);
            StateListDrawable myPhoneTabDrawable = createPressedDrawable(pressed, transparentDrawable);
            this.myPhoneTab.setBackgroundDrawable(myPhoneTabDrawable);
        }
    }

    private void styleTab(final TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setTextColor(Color.WHITE);
        // The text shadow is offset one pixel right and down with a one-pixel radius, in a color
        // ColorUtils derives from white and 200.
        tv.setShadowLayer(1, 1, 1, ColorUtils.invertColor(200, Color.WHITE));
        tv.setBackgroundResource(R.drawable.drawer_tab_item_bg);
        // The 15 dip side padding is converted to pixels through ScreenUtil; top and bottom
        // padding stay zero.
        int padding = ScreenUtil.dipToPx(this.mainView.getContext(), 15.0F);
        tv.setPadding(padding, 0, padding, 0);
        tv.setOnClickListener(this.tabClickListener);
    }

    /**
     * Builds a state list with the transparent drawable added first under state_empty, followed by
     * the theme's pressed drawable for the pressed state and again for the checked state.
     */
    private static StateListDrawable createPressedDrawable(Drawable pressedDrawable, ColorDrawable emptyDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_empty}, emptyDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
        return drawable;
    }
}
