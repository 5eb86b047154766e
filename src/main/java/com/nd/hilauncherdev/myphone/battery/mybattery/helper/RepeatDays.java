package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;

import com.nd.android.pandahome2.R;

import java.io.Serializable;

/**
 * 当前闹铃的重复日期

 *
 * One time switch (a row of time_inf): from startTime to endTime ("HH:mm") the mode startId is
 * used, then the mode endId; repeat is a mask of seven days, "0000000" for once; openExtra holds
 * the scheduled "onMillis~offMillis".
 */
public final class RepeatDays implements Serializable {

    public String name;
    public int id;
    public String endTime;
    public String repeat;//重复的mask

    public String startTime;
    public int startId;
    public int endId;

    public boolean open; //是否激活

    public String openExtra;
    /**
     * 重复的日期文本
     *
     * @param context the context
     * @return the repeat text
     */
    public final String getRepeatText(Context context) {
        return maskToText(context, repeat);
    }

    /**
     * 将mask转换为文本.mask中的每一位对应一天,1表示该天有效
     *
     * @param context 上下文
     * @param mask    The mask
     * @return 文本
     */
    public static String maskToText(Context context, String mask) {
        String result = "";
        if (mask == null) {
            return result;
        }
        if (mask.trim().equals("1111111")) {
            result = context.getString(R.string.schedule_everyday);
            return result;
        } else if (mask.trim().equals("0111110")) {// 周一到周五
            result = context.getString(R.string.schedule_work_day);
            return result;
        } else if (mask.trim().equals("0000000")) {
            result = context.getString(R.string.schedule_onetime);
            return result;
        }
        char[] masks = mask.toCharArray();
        String[] weeks = context.getResources().getStringArray(R.array.repeat_days);
        // A mask whose length differs from the repeat_days array yields an empty string instead of
        // a list that is out of step.
        if (masks.length != weeks.length) {
            return result;
        }
        for (int i = 0; i < masks.length; i++) {
            // Only the character '1' marks a day; the int 1 is the control character U+0001, which
            // a mask built by textToMask never contains.
            if (masks[i] == '1' || masks[i] == 1) {
                result += ", " + weeks[i];
            }
        }
        // Each match adds ", " before its day, so substring(2) drops the leading comma and
        // space. If no day is set, result is "" and substring(2) throws.
        return result.substring(2);
    }

    /**
     * 文本转mask.
     *
     * @param context 上下文
     * @param text    由"星期二, 星期天"组成
     * @return mask mask由0和1组成
     */
    public static String textToMask(Context context, String text) {
        String result = "";
        if (text == null) {
            return result;
        }
        if (context.getString(R.string.schedule_everyday).equals(text)) {
            result = "1111111";
            return result;
        } else if (context.getString(R.string.schedule_work_day).equals(text)) {// 周一到周五
            result = "0111110";
            return result;
        } else if (context.getString(R.string.schedule_onetime).trim().equals(text.trim())) {
            result = "0000000";
            return result;
        }

        String[] weeks = context.getResources().getStringArray(R.array.repeat_days);
        // The mask takes its length and order from repeat_days, so the two methods agree only
        // while that array keeps the same order.
        for (int i = 0; i < weeks.length; i++) {
            // Matching is by substring, so a day name contained in another entry of repeat_days
            // would also set that entry's bit.
            if (text.indexOf(weeks[i]) >= 0) {
                result += "1";
            } else {
                result += "0";
            }
        }
        return result;
    }

}
