package com.nd.hilauncherdev.menu.personal.profile;

import android.graphics.Bitmap;

/**
 * 头像结果处理接口
 * @see PersonalCenterManager#loadLocalAvatar(Context, AvatarResultListener)
 */
public interface AvatarResultListener {

	/**
	 * 头像结果
	 */
	void onAvatarResult(PersonalStatus resut,Bitmap bitmap);
}
