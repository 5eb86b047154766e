/*
 * Builds one statistics line for a downloaded ringtone from the comma-separated "data" entry and
 * the saved file's playback duration, then appends it through RingtoneStatHelper. A separate event
 * is recorded when a trailing field is exactly ringsource=16.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.apk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 记录下载铃声的统计数据
 */
final class RingtoneStatRunnable implements Runnable {

	private final BaseDownloadInfo info;
	private final Context context;

	RingtoneStatRunnable(RingtoneStatHelper helper, BaseDownloadInfo info, Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			String[] data = info.getAdditionInfo().get("data").split(",");

			StringBuffer optContent = new StringBuffer("");
			boolean isDownload = false;// 用来标记是否包含ringsource

			String fileFullPath = info.getSavedDir() + info.getSavedName();

			// MediaPlayer.create returns null when the file cannot be opened, which leaves the
			// duration at 0; the finally block releases the player either way.
			MediaPlayer mp = MediaPlayer.create(context, Uri.parse("file://" + fileFullPath));
			long duration = 0;
			try {
				if (mp != null) {
					duration = mp.getDuration();
				}
			} catch (Exception e) {
			} finally {
				if (mp != null) {
					mp.release();
				}
			}

			// Fields from index 6 onward are encoded and collected as a tail first; the tail is
			// placed after the fixed fields below.
			for (int i = 6; i < data.length; i++) {
				optContent.append("," + RingtoneStatHelper.encodeField(data[i]));
				// ringsource字段为16 属于下载
				if (data[i].trim().equals("ringsource=16"))
					isDownload = true;
			}
			// Example: the data "a,b,c,d,e,f,ringsource=16" with a 3000 ms file gives
			// a,enc(b),3000,enc(d),enc(e),enc(path),enc(ringsource=16) followed by CRLF, so fields
			// 2 and 5 are replaced by the duration and the path.
			optContent = new StringBuffer("").append(data[0]).append(",")
					.append(RingtoneStatHelper.encodeField(data[1])).append(",")
					.append(duration).append(",")// duration
					.append(RingtoneStatHelper.encodeField(data[3])).append(",")
					.append(RingtoneStatHelper.encodeField(data[4])).append(",")
					.append(RingtoneStatHelper.encodeField(fileFullPath)).append(optContent.toString()).append("\r\n");
			RingtoneStatHelper.appendRecord(new StringBuffer("").append(optContent).toString());

			if (isDownload) // 下载
				StatisticsUtil.record(context, 63100315, "xz");
		} catch (Exception e) {
		}
	}
}
