/*
 * Page indicator bar that takes its drawables from the theme or from app resources, according to
 * the themed flag and the indicator light style setting. It reloads them whenever
 * ThemeChangeNotifier reports a change while the view is attached. Every branch fills only the
 * first slot of the three-entry dot array. Single-line mode therefore draws the line and the
 * indicator but no section segments.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.settings.SettingsManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assit.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.assit.ThemeDrawables;

public class LineLightbar extends BaseLineLightbar {
    public LineLightbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineLightbar(Context context) {
        super(context);
    }

    public LineLightbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void init() {
        onChanged();
    }

    /** Takes the drawables again, e.g. after the drawer's layout changed. */
    public final void reset() {
        onChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removal on detach, so a detached bar gets no theme callbacks.
        ThemeChangeNotifier.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeNotifier.getInstance().removeListener(this);
    }

    @Override
    public final void onChanged() {
        Drawable indicatorDrawable;
        // When unthemed the bar is always a single line, with the theme's line drawable and the
        // launcher light icon as the sliding indicator.
        if (!this.themed) {
            setSingleLine(true);
            indicatorDrawable = ThemeManager.getInstance().getThemeDrawable("launcher_light_line");
            Drawable[] themedDrawable = new Drawable[3];
            themedDrawable[0] = indicatorDrawable;
            indicatorDrawable = ThemeDrawables.getLauncherLightIcon(getContext());
            setDotDrawables(themedDrawable);
            setIndicatorDrawable(indicatorDrawable);
            return;
        }
        SettingsManager.getInstance();
        int style = SettingsManager.getIndicatorLightStyle();
        // Styles other than 0 and 1 use theme drawables and keep whatever mode the bar is already
        // in. Because singleLine starts true, the bar switches to dots only if something set it
        // false earlier.
        if (style != 0 && style != 1) {
            // Applied first but replaced below in single-line mode. A null from the theme keeps
            // the previous indicator, because setIndicatorDrawable ignores null.
            indicatorDrawable = ThemeManager.getInstance().getLightbarDrawable();
            setIndicatorDrawable(indicatorDrawable);
            if (isSingleLine()) {
                setSingleLine(true);
                Drawable lineDrawable = ThemeManager.getInstance().getThemeDrawable("launcher_light_line");
                indicatorDrawable = ThemeDrawables.getLauncherLightIcon(getContext());
                Drawable[] themedDrawable = new Drawable[3];
                themedDrawable[0] = lineDrawable;
                LineLightbar.this.setDotDrawables(themedDrawable);
                LineLightbar.this.setIndicatorDrawable(indicatorDrawable);
                return;
            }
            setSingleLine(false);
            Drawable normalDot = ThemeManager.getInstance().getThemeDrawable("launcher_light_normal");
            Drawable selectedDot = ThemeManager.getInstance().getThemeDrawable("launcher_light_selected");
            Drawable[] themedDrawable = new Drawable[3];
            themedDrawable[0] = normalDot;
            setDotDrawables(themedDrawable);
            setIndicatorDrawable(selectedDot);
            return;
        }
        Drawable[] themedDrawable;
        // Style 0 draws a single line from bundled resources; style 1, reached by falling through,
        // draws dots.
        if (style == 0) {
            setSingleLine(true);
            indicatorDrawable = getResources().getDrawable(R.drawable.launcher_light_normal);
            Drawable selectedDot = getResources().getDrawable(R.drawable.home_menu_guide_search_icon);
            themedDrawable = new Drawable[3];
            themedDrawable[0] = indicatorDrawable;
            setDotDrawables(themedDrawable);
            setIndicatorDrawable(selectedDot);
            return;
        }
        setSingleLine(false);
        indicatorDrawable = getResources().getDrawable(R.drawable.launcher_menu_phone_choose_num);
        Drawable selectedDot = getResources().getDrawable(R.drawable.launcher_menu_presonal_assist_icon);
        themedDrawable = new Drawable[3];
        themedDrawable[0] = indicatorDrawable;
        setDotDrawables(themedDrawable);
        setIndicatorDrawable(selectedDot);
    }
}
