package com.nd.hilauncherdev.scene;

/**
 * 桌面场景-场景管理者状态常量类
 *
 */
public enum SceneStatus {
	/** 成功 */
	SUCCESS,
	
	/** SD卡不存在 */
	ERROR_NO_SDCARD,
	
	/** 场景不存在 */
	ERROR_SCENE_NOT_EXITS,
	
	/** 场景无效 */
	ERROR_SCENE_INVALID,
	
	/** 失败 */
	FAILED
}
