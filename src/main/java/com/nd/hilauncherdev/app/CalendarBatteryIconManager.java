/*
 * Keeps the launcher's calendar and battery shortcut icons live by painting onto their icon
 * bitmaps. A lazily created singleton records the two managed components, the battery level last
 * drawn and the date last seen. updateIcon fills an IconRequest with a fresh mutable background
 * and paints either today's date or the battery percentage on it. onBatteryChanged takes a battery
 * intent, repaints the battery bitmap held by the icon cache and, when the date has moved, the
 * calendar one, then broadcasts ACTION_REFRESH_ICON carrying the component. Both painters read the
 * shared level and date fields, so those must be set before drawing.
 */
package com.nd.hilauncherdev.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.launcher.support.IconRequest;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.icon.ThemeIconManager;
import com.nd.hilauncherdev.theme.assist.ThemeAssist;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import java.util.Calendar;
import java.util.HashMap;

public final class CalendarBatteryIconManager {
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static CalendarBatteryIconManager instance = null;
    /** 日历组件 ComponentName */
    public final ComponentName calendarComponent;
    /** 电量组件 ComponentName */
    public final ComponentName batteryComponent;
    /**
     * The percentage printed on the battery icon; drawBatteryLevel reads this field rather than
     * taking the level as an argument, so it must be updated before drawing.
     */
    private int batteryLevel;
    /**
     * drawCalendarIcon overwrites both, and onBatteryChanged compares the live date against them
     * to decide whether the calendar icon is stale.
     */
    private int dayOfMonth, dayOfWeek;
    /**
     * Used as a set: the keys are the two managed components and the values are empty strings, so
     * only containsKey matters.
     */
    private HashMap componentMap;
    /**
     * Tags chosen by updateIcon; any other component keeps the value -1 and nothing is drawn.
     */
    private final int TYPE_CALENDAR = 1;
    private final int TYPE_BATTERY = 2;

    public static CalendarBatteryIconManager getInstance() {
        if (instance == null)
            instance = new CalendarBatteryIconManager();
        return instance;
    }

    private CalendarBatteryIconManager() {
        //日历应用名获取
        String[] strarray = ThemeIconManager.getInstance().findComponent("com.android.calendar|com.android.calendar.calendaractivity");
        // Index 0 is used as the package and index 1 as the class name; a null result selects the
        // fallback calendar.
        if (strarray != null) {
            this.calendarComponent = new ComponentName(strarray[0], strarray[1]);
        } else {
            // 默认使用Google日历
            this.calendarComponent = new ComponentName("com.google.android.calendar", "com.android.calendar.AllInOneActivity");
        }
        // The battery icon opens this launcher's own battery activity, in the application
        // context's package.
        this.batteryComponent = new ComponentName(AppContextHolder.appContext, "com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity");
        componentMap = new HashMap();
        componentMap.put(calendarComponent, "");
        componentMap.put(batteryComponent, "");
        // Level and date are seeded so that the first drawing has values before any battery intent
        // arrives.
        batteryLevel = SystemToggles.getSystemBatteryLevel();
        dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** 是否为需要动态绘制图标的Item */
    public final boolean isManagedItem(ShortcutInfo info) {
        // A missing item or intent means the item is never managed; otherwise its component
        // decides.
        if (info != null && info.intent != null)
            return isManagedComponent(info.intent.getComponent());
        return false;
    }

    /** 是否为需要动态绘制图标的组件 */
    public final boolean isManagedComponent(ComponentName component) {
        // ComponentName equality compares package and class, so a null component or any other
        // component returns false.
        return componentMap.containsKey(component);
    }

    /**
     * The calendar icon is skipped entirely when dynamic icons are disabled, but the battery icon
     * is drawn regardless of that setting.
     */
    public final void updateIcon(Context context, IconRequest request, ComponentName componet) {
        if (componet == null)
            return;
        int type = -1;
        if (componet != null) {
            if (calendarComponent.equals(componet)) {
                type = TYPE_CALENDAR;
            } else if (batteryComponent.equals(componet)) {
                type = TYPE_BATTERY;
            }
        }
        switch (type) {
            case TYPE_CALENDAR:
                if (!IconCache.isDynamicIconEnabled())
                    break;
                try {
                    if (request != null) {
                        // copy(ARGB_8888, true) makes a mutable bitmap, which Canvas needs,
                        // because a bitmap decoded this way is immutable.
                        request.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_bg).copy(Config.ARGB_8888, true);
                        request.cacheable = false;
                    }
                    // Also runs when request is null; drawCalendarIcon then returns at once, so a
                    // null request does nothing.
                    drawCalendarIcon(context, request, componet, false);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_BATTERY:
                if (request != null) {
                    request.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_bg).copy(Config.ARGB_8888, true);
                    // Lite mode always applies the icon style; the full launcher applies it only
                    // when the icon-style setting is on.
                    if(!AppContextHolder.isLiteMode()) {
                        SettingsStore.getInstance();
                        if(SettingsStore.isIconStyleEnabled())
                            request.icon = DrawableUtils.applyIconStyle(request.icon, context);
                    }else
                        request.icon = DrawableUtils.applyIconStyle(request.icon, context);
                    request.cacheable = false;
                    // Paints into request.icon in place, using the current batteryLevel field.
                    drawBatteryLevel(context, request.icon);
                }
                break;
            default:
                break;
        }
    }

    /** 刷新日历图标 */
    public final void refreshCalendarIcon(Launcher launcher) {
        // Theme state is initialised before the check; with any other theme this method does
        // nothing.
        ThemeManager2.init(launcher);
        if (ThemeManager2.isDefaultTheme()) {
            // Repaints the bitmap held by the icon cache and then broadcasts, because isSend is
            // true.
            IconRequest request = AppContextHolder.getIconCache().getIconRequest(calendarComponent);
            drawCalendarIcon(launcher, request, calendarComponent, true);
        }
    }

    /** 绘制日历图标 */
    private void drawCalendarIcon(Context context, IconRequest request, ComponentName componet, boolean isSend) {
        if (request == null || componet == null)
            return;
        int bitMapWH = request.icon.getWidth();
        int bitMapHeight = request.icon.getHeight();
        Canvas canvas = null;
        try {
            // Canvas needs a mutable bitmap; if the cached one cannot take a canvas, it is
            // replaced by a fresh mutable copy of the background.
            canvas = new Canvas(request.icon);
        } catch (Exception e) {
            e.printStackTrace();
            request.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_bg).copy(Config.ARGB_8888, true);
            request.cacheable = false;
            canvas = new Canvas(request.icon);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A zero-filled array is fully transparent ARGB, so this wipes the previous date; without
        // it, old digits would show through the transparent areas of the background.
        int[] pixels = new int[bitMapWH * bitMapHeight];
        request.icon.setPixels(pixels, 0, bitMapWH, 0, 0, bitMapWH, bitMapHeight);

        // This second decode is only read from, and it is recycled once drawing ends.
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_bg);
        canvas.drawBitmap(bit, 0, 0, new Paint());

        String[] ss = context.getResources().getStringArray(R.array.week_calendar);
        Calendar calendar = Calendar.getInstance();
        // Storing the date here stops onBatteryChanged from refreshing again until the day
        // changes.
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // week_calendar from 0: Sunday picks entry 0 and Saturday entry 6.
        String curWeek = ss[dayOfWeek - 1];
        paint.setColor(Color.WHITE);
        // Sizes scale with the bitmap against a 68-pixel reference, so a 136-pixel-wide icon gets
        // 24-pixel week text.
        paint.setTextSize((float) 12 * bitMapWH * 1.0f / 68);
        float textWidth = paint.measureText(curWeek);
        FontMetrics fm = paint.getFontMetrics();
        // The line height of the week font, less 1.5, becomes hz_h, the offset added to the day
        // number's baseline below.
        float textHeight = (int) (Math.ceil(fm.descent - fm.ascent) * 1);

        textHeight = textHeight - 1.5f;

        float hz_h = textHeight;

        String dayText = dayOfMonth + "";
        // the day's colour is named nowhere here ("" throws): white, over its black shadow
        paint.setColor(Color.WHITE);
        // Same scale: 30 × 136 / 68 gives 60-pixel day digits on a 136-pixel icon.
        paint.setTextSize((float) 30 * bitMapWH * 1.0f / 68);
        paint.setShadowLayer(0, 1, 1, Color.BLACK);
        paint.setFakeBoldText(true);//加粗
        // The width is truncated to whole pixels, and x = (width − textWidth) / 2 centres the
        // number.
        textWidth = (int) paint.measureText(dayText);
        fm = paint.getFontMetrics();

        // The baseline sits at 17% of the height plus 60% of the digits' line height, then moves
        // down by hz_h; on a 100-pixel-high icon the first term is 17.
        textHeight = (int) (bitMapHeight * 0.17f) + (int) (Math.ceil(fm.descent - fm.ascent) * 0.6f);
        canvas.drawText(dayText, (bitMapWH - textWidth) * 1.0f / 2, textHeight + hz_h, paint);

        // Only the temporary decode is recycled; request.icon stays in use.
        BitmapUtils.recycle(bit);

        //发广播
        if (isSend) {
            // Only refreshCalendarIcon asks for this broadcast, which carries the component in the
            // componentName extra.
            Intent in = new Intent(HiBroadcastReceiver.ACTION_REFRESH_ICON);
            in.putExtra("componentName", componet);
            context.sendBroadcast(in);
        }
    }

    /** 电池状态变化 */
    public final void onBatteryChanged(Launcher launcher, Intent intent) {
        batteryLevel = SystemToggles.getLevelPercent(intent);
        // lastBatteryLevel starts at -1, so the first intent carrying any non-negative level
        // always passes.
        if (lastBatteryLevel != batteryLevel) {
            lastBatteryLevel = batteryLevel;

            //电量变化时，顺便检查日期时间，如果改变则需要刷新日历图标
            int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            // The date is checked only when the level changes, so a new day reaches the calendar
            // icon at the first level change after it begins; the widget series check runs on the
            // same condition.
            if (dayOfMonth != this.dayOfMonth || dayOfWeek != this.dayOfWeek) {
                refreshCalendarIcon(launcher);
                //刷新小部件
                ThemeAssist.checkSeriesSwitch(launcher, launcher.handler);
            }

            //刷新电池图标
            IconRequest request = AppContextHolder.getIconCache().getIconRequest(batteryComponent);
            // The battery bitmap is repainted only if the cache already holds one, and only then
            // is the refresh broadcast sent.
            if (request != null && request.icon != null) {
                drawBatteryLevel(launcher, request.icon);
                Intent in = new Intent(HiBroadcastReceiver.ACTION_REFRESH_ICON);
                in.putExtra("componentName", batteryComponent);
                launcher.sendBroadcast(in);
            }
        }
    }

    /**
     * -1 means no level has been handled yet.
     */
    private int lastBatteryLevel = -1;

    /**
     * Centres batteryLevel followed by "%" on a freshly redrawn background inside the given
     * bitmap; any exception while painting is printed and swallowed.
     */
    private void drawBatteryLevel(Context context, Bitmap batteryBitmap) {
        int bitMapWH = batteryBitmap.getWidth();
        int bitMapHeight = batteryBitmap.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        paint.setColor(Color.WHITE);
        // Text size scales against a 90-pixel reference: 30 pixels on a 90-pixel icon, 40 on a
        // 120-pixel one.
        paint.setTextSize((float) 30 * bitMapWH * 1.f / 90);
        paint.setShadowLayer(3, 1, 1, Color.BLACK);
        FontMetrics fm = paint.getFontMetrics();
        float textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        String batteryText = batteryLevel + "%";
        float textWidth = paint.measureText(batteryText);
        try {
            Canvas canvas = new Canvas(batteryBitmap);
            int[] pixels = new int[bitMapWH * bitMapHeight];
            // Clears the bitmap to transparent so the previous percentage does not remain under
            // the new one.
            batteryBitmap.setPixels(pixels, 0, bitMapWH, 0, 0, bitMapWH, bitMapHeight);
            Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_bg);
            // Uses the same styling rule as updateIcon, so the redrawn background matches the icon
            // first produced there.
            if(!AppContextHolder.isLiteMode()) {
                SettingsStore.getInstance();
                if(SettingsStore.isIconStyleEnabled())
                    bit = DrawableUtils.applyIconStyle(bit, context);
            }else
                bit = DrawableUtils.applyIconStyle(bit, context);
            canvas.drawBitmap(bit, 0, 0, new Paint());
            // Baseline y = (height + textHeight) / 2 − descent centres the text box vertically; a
            // height of 90, textHeight 36 and descent 8 give 55.
            canvas.drawText(batteryText, (bitMapWH - textWidth) / 2, (bitMapHeight + textHeight) / 2 - fm.descent, paint);
            BitmapUtils.recycle(bit);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
