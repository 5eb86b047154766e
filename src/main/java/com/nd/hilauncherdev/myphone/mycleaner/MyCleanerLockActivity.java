/*
 * Activity whose initViews only calls startTransfer with a fixed package name and jar name.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

/**
 * 优化大师目录之：自锁屏起多久加速
 * 主界面右上角“自锁屏起多久加速”文字处点击触发
 */
public class MyCleanerLockActivity extends BaseTransferActivity {

	@Override
	public final void initViews() {

		startTransfer("com.vellano.launcher.assist", "com.vellano.launcher.assist.jar");
	}
}
