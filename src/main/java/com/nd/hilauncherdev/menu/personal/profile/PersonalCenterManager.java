/*
 * Static entry point for the personal profile feature. It starts the crop activity, launches the
 * async tasks that load avatars and fetch or save user info, and keeps the shared current
 * PersonalInfo. UserInfoFetchTask sets currentInfo, so applyInfo and refreshAvatar depend on a
 * successful fetch having run first, and clearCurrentInfo drops it again.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.shop.ShopUtils;

/**
 * 个人中心管理器
 */
public final class PersonalCenterManager {

	/**资源目录**/
    public static final String baseDir = ShopUtils.baseDir;

    /**自定义头像存储目录**/
    public static final String customIconDir = ShopUtils.customIconDir; 
    
    /**当前使用的个人信息对象**/
    static PersonalInfo currentInfo = null;
    
    /**
     * 获取当前使用的对象
     */
	public static PersonalInfo getCurrentInfo() {
		return currentInfo;
	}
	
	/**
	 * 发起启动图片裁剪
	 */
    public static void startCrop(Activity activity, Uri cropUri){
    	// The result comes back to the activity's onActivityResult with request code 1003. The
    	// extras ask for a 1:1 crop at least 200 wide, and pass the directory and file name that
    	// getCustomIconPath joins.
    	Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("CUSTOM_ICON", true);
        bundle.putFloat("CUSTOM_ICON_ASPECT", (float)1);
        bundle.putFloat("CUSTOM_ICON_MINWIDTH", 200);
        bundle.putParcelable("CUSTOM_URI", cropUri);
        bundle.putString("CUSTOM_ICON_PATH",customIconDir);
        bundle.putString("CUSTOM_ICON_NAME", "personal_head_img_custom.png");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1003);
    }
    
    /**
     * 加载本地头像
     */
    public static void loadLocalAvatar(Context context,AvatarResultListener listener) {
    	LocalAvatarLoadTask localAvatarLoadTask = new LocalAvatarLoadTask(context,listener);
    	// The empty array only fills the varargs; LocalAvatarLoadTask ignores its parameters.
    	localAvatarLoadTask.execute(new Uri[0]);
    }
    
    /**
     * 发起获取个人信息的过程，并异步返回结果
     */
    public static void fetchUserInfo(Context context,StatusCallback callback){
    	UserInfoFetchTask userInfoFetchTask = new UserInfoFetchTask(context,callback);
    	// Returns at once; the outcome arrives later through callback.onStatusChanged.
    	userInfoFetchTask.execute(new String[0]);
    }
    
    /**
     * 保存个人信息
     */
    public static void saveUserInfo(Context context, 
    		StatusCallback callback,
    		PersonalInfo info,
    		PageRef before, 
    		PageRef after){
    	UserInfoSaveTask userInfoSaveTask = new UserInfoSaveTask(context,info,before,after,callback);
    	// The before and after pages may be null; the task then sends null page ids.
    	userInfoSaveTask.execute();
    }

    /**
     * 应用一个值对象的属性
     * @param info 个人信息对象
     */
	public static void applyInfo(PersonalInfo info) {
		// Merges field by field, and a null in info keeps the current value: for example, a null
		// age with a current age of 30 leaves 30. currentInfo must already be set, or this line
		// throws NullPointerException. avatarKey is not copied.
		currentInfo.nickname = info.nickname==null?currentInfo.nickname:info.nickname;
		currentInfo.setSex(info.sex==null?currentInfo.sex:info.sex);
		currentInfo.setAge(info.age==null?currentInfo.age:info.age);
		currentInfo.setHeight( info.height==null?currentInfo.height:info.height);
		currentInfo.setWeight( info.weight==null?currentInfo.weight:info.weight);
		currentInfo.signature = info.signature==null?currentInfo.signature:info.signature;
		currentInfo.location = info.location==null?currentInfo.location:info.location;
		currentInfo.avatarUrl = info.avatarUrl==null?currentInfo.avatarUrl:info.avatarUrl;
		
	}

	/**
	 * 清空当前对象
	 */
	public static void clearCurrentInfo() {
		currentInfo=null;
	}
	
	 /**
	  * 刷新本地头像数据
	  */
    public static void refreshAvatar(Context context,AvatarResultListener listener) {
    	// Does nothing before a fetch has set currentInfo; otherwise passes the avatar key as the
    	// task's only parameter.
    	if(currentInfo!=null){
    		RemoteAvatarTask task = new RemoteAvatarTask(context,listener);
    		task.execute(new String[]{PersonalCenterManager.currentInfo.avatarKey});
    	}
    }
    
    public static String getCustomIconPath(){
    	return customIconDir + "personal_head_img_custom.png";
    }
}
