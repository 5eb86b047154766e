/*
 * Same pattern as CoinInfoActivity, titled with jifenqiang_title: initViews sets the title and
 * hint, then calls startTransfer with the same package and jar names.
 */
package com.telmemex.android.jifenqiang;

import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

public class JiFenQiangActivity extends BaseTransferActivity {

	@Override
	public final void initViews() {
		setTitle(R.string.jifenqiang_title);
		setHintResId(R.string.jifenqiang_title);
		startTransfer("com.telmemex.android.jifenqiang", "com.telmemex.android.jifenqiang.jar");
	}
}
