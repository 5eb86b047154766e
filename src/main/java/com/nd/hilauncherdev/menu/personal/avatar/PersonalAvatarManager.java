/*
 * Static entry point for the personal center. It holds the loaded profile in personalInfo and
 * starts background tasks that fetch the profile, submit edits, load the cropped custom icon and
 * download the remote one. PersonalInfoTask fills personalInfo on success, and SubmitInfoTask
 * merges accepted edits back through updatePersonalInfo. cropCustomIcon writes the image that
 * loadCustomIcon later reads from getCustomIconPath. The profile is a static field shared across
 * the process.
 */
package com.nd.hilauncherdev.menu.personal.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.shop.ShopUtils;

public final class PersonalAvatarManager {
    public static final String avatarDir = ShopUtils.avatarDir;

    public static final String customIconDir = ShopUtils.customIconDir;

    /**
     * Null until PersonalInfoTask succeeds, and null again after clearPersonalInfo; it is written
     * from that task's onPostExecute.
     */
    static PersonalInfo personalInfo = null;

    public static PersonalInfo getPersonalInfo() {
        // Returns null before a load finishes or after clearPersonalInfo.
        return personalInfo;
    }

    public static void loadPersonalInfo(Context context,
										PersonalInfoCallback callback) {
        PersonalInfoTask task = new PersonalInfoTask(
				context, callback);
        // PersonalInfoTask ignores its arguments, so an empty array is passed.
        String[] params = new String[0];
        task.execute(params);
    }

    public static void clearPersonalInfo() {
        personalInfo = null;
    }

    /**
     * Merges only the non-null fields of info into the held profile; it does nothing if no profile
     * was loaded, and fails if a field is null on both sides for sex or the birth date.
     */
    public static void updatePersonalInfo(PersonalInfo info) {
        if (personalInfo == null) {
            return;
        }
        // E.g. an info with only nickName "A" set replaces the nickname and rewrites the other
        // fields with their held values.
        personalInfo.nickName = (info.nickName == null ? personalInfo.nickName : info.nickName);
        personalInfo.setSex(info.sex == null ? personalInfo.sex.intValue() : info.sex.intValue());
        personalInfo.setBirthYear(info.birthYear == null ? personalInfo.birthYear.intValue() : info.birthYear.intValue());
        personalInfo.setBirthMonth(info.birthMonth == null ? personalInfo.birthMonth.intValue() : info.birthMonth.intValue());
        personalInfo.setBirthDay(info.birthDay == null ? personalInfo.birthDay.intValue() : info.birthDay.intValue());
        personalInfo.province = (info.province == null ? personalInfo.province : info.province);
        personalInfo.city = (info.city == null ? personalInfo.city : info.city);
        personalInfo.signature = (info.signature == null ? personalInfo.signature : info.signature);
    }

    public static void startSubmit(Context context,
								   PersonalInfoCallback callback,
								   PersonalInfo info,
								   CityInfo province, CityInfo city) {
        // province and city may be null; the task then sends null region ids.
        SubmitInfoTask task = new SubmitInfoTask(context,
				info, province, city,
				callback);
        task.execute();
    }

    public static void loadCustomIcon(Context context,
									  ImageLoadCallback callback) {
        LocalAvatarTask task = new LocalAvatarTask(context, callback);
        // LocalAvatarTask reads a fixed path, so no URI is passed.
        Uri[] uris = new Uri[0];
        task.execute(uris);
    }

    public static void downloadIcon(Context context,
									ImageLoadCallback callback) {
        // Without a loaded profile nothing starts and the callback is never called.
        if (personalInfo != null) {
            IconDownloadTask task = new IconDownloadTask(context,
					callback);
            String[] urls = new String[1];
            urls[0] = personalInfo.avatarUrl;
            task.execute(urls);
        }
    }

    public static void cropCustomIcon(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("CUSTOM_ICON", true);
        bundle.putFloat("CUSTOM_ICON_ASPECT", 1.0F);
        bundle.putFloat("CUSTOM_ICON_MINWIDTH", 200.0F);
        bundle.putParcelable("CUSTOM_URI", uri);
        // The folder and file name here must match getCustomIconPath, which loadCustomIcon reads
        // after cropping.
        bundle.putString("CUSTOM_ICON_PATH", customIconDir);
        bundle.putString("CUSTOM_ICON_NAME", "personal_head_img_custom.png");
        intent.putExtras(bundle);
        // 1003 is the request code the calling activity receives in onActivityResult.
        activity.startActivityForResult(intent, 1003);
    }

    public static String getCustomIconPath() {
        return customIconDir + "personal_head_img_custom.png";
    }

}
