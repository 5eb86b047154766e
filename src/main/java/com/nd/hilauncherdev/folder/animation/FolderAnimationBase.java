/*
 * Defines the shared shape of a folder animation, bound to one launcher whose drag layer it caches
 * when constructed. Subclasses prepare, start, finish and reset the animation and supply the view
 * to add to the drag layer; the update, start and end callbacks do nothing unless overridden.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.View;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.screens.DragLayer;

public abstract class FolderAnimationBase {
	
	protected View anchorView;
	
	protected DragLayer dragLayer;
	
	public BaseLauncher launcher2;
	
	
	protected FolderAnimationBase(BaseLauncher launcher){
		this.launcher2 = launcher;
		// The drag layer is read once here, so later changes to the launcher's drag layer are not
		// seen, and a null launcher fails on this line.
		this.dragLayer = launcher2.getDragLayer();
	}
	
	/**
	 * 准备动画（初始化值等操作）
	 */
	abstract public void prepareAnimation();
	
	/**
	 * 开始动画
	 */
	abstract public void startAnimation();
	
	/**
	 * 结束动画
	 */
	abstract public void finishAnimation();
	
	
	/**
	 * 更新回调
	 */
	public void onAnimationUpdate(){
		
	}
	
	
	/**
	 * 开始回调
	 */
	public void onAnimationStart(){
		
	}
	
	/**
	 * 结束回调
	 */
	public void onAnimationEnd(){
		
	}
	
	/**
	 * 获取添加到DragLayer的ContentView
	 */
	abstract public View getContentView();
	
	/**
	 * 重置一些数据
	 */
	abstract public void resetAnimation();

}
