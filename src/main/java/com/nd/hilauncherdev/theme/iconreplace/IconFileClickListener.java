/*
 * Handles a tap on the image grid by looking up the tapped position in the list mapped to the
 * selected bucket and, if that file still exists on disk, passing its Uri to the activity's
 * startCrop. With no selected bucket or no list for it, a toast is shown.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.FileInfo;

import java.io.File;
import java.util.List;

// 图片列表的item点击事件处理：取出当前分组中对应的文件，交给Activity处理
final class IconFileClickListener implements AdapterView.OnItemClickListener{
	
	final IconReplaceActivity activity;
	
	// 参数不能为空
	IconFileClickListener(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		if (activity.selectedBucket == null
			|| activity.bucketMap.get(activity.selectedBucket) == null) {
			Toast.makeText(activity.context, R.string.no_data_to_show, Toast.LENGTH_LONG).show();
			return;
		}
		// arg2 is the tapped position and is used directly as an index into the selected bucket's
		// list.
		FileInfo info = (FileInfo) ((java.util.List) activity.bucketMap.get(activity.selectedBucket)).get(arg2);
		
		if(info == null) {
			Toast.makeText(activity.context, R.string.no_data_to_show, Toast.LENGTH_LONG).show();
			return;
		}
		File file = new File(info.getName());
		// A file deleted since the list was built is ignored without a message.
		if(file.exists()) {
			activity.startCrop(Uri.fromFile(file));			
		}
	}
}
