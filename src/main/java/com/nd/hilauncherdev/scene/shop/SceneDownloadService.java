/*
 * Downloads scene packages in the background and reports their state. onStart records each new
 * download URL in sceneExtras, queues a DownloadTask, and starts a DownloadThread on a cached
 * executor unless workerRunning is set. The static broadcast helpers update SceneRepository and
 * send a state intent: 1 from broadcastDownloading, 3 from broadcastProgress, 2 from
 * broadcastInstalled, 4 from broadcastError. downloadFile resumes into a ".temp" file with an HTTP
 * Range request, reconnects up to 10 times, and renames the file once the expected length is
 * reached. The static collections are shared by the service, the worker and callers of removeTask
 * and cancelDownTask; removing a URL from sceneExtras pauses its running download.
 */
package com.nd.hilauncherdev.scene.shop;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.down.DownloadNotification;

public class SceneDownloadService extends Service {
	/**
	 * Scene ids reported as downloading; its size minus one is the "remaining" count shown in the
	 * progress notification, and only removeTask takes ids out.
	 */
	static Set downloadingIds = Collections.synchronizedSet(new HashSet());
	Context context;
    /**
     * Checked in onStart before a new worker is started.
     */
    boolean workerRunning = false;
	Handler handler = new Handler();
	
	static final String downloadDir = ShopUtils.DOWNLOAD_DIR;
	/**
	 * Holds the DownloadTask objects queued by onStart.
	 */
	static ConcurrentLinkedQueue taskQueue = new ConcurrentLinkedQueue();
	
	/**
	 * Keyed by download URL, with the value {resId, sceneId, sceneName}; the key marks the URL as
	 * active, and downloadFile returns "pause" once it is gone.
	 */
	static ConcurrentHashMap sceneExtras = new ConcurrentHashMap();
	
	// 下载临时文件记录对象
	static Map tempFilePaths = Collections.synchronizedMap(new HashMap());
	
	/**
	 * Dropping the URL from sceneExtras makes a running downloadFile stop at its next read; the
	 * scene id also leaves downloadingIds.
	 */
	public static void removeTask(String down_url, String sceneId){
		if(taskQueue.contains(down_url))
		    taskQueue.remove(down_url);
		if(sceneExtras.containsKey(down_url))
		    sceneExtras.remove(down_url);
		downloadingIds.remove(sceneId);
	}
	
	/**
	 * Also resets the scene to READY and deletes the partial ".temp" file recorded for it, so a
	 * later download starts from byte 0.
	 */
	public static void cancelDownTask(String down_url, String sceneId){
		removeTask(down_url, sceneId);
		DownloadState state = DownloadState.READY;
        SceneRepository.getInstance().setState(sceneId, state);
		// 删除临时文件
        String tmpFilePath = (String)tempFilePaths.get(sceneId);
		// If no temp path was recorded, new File(null) throws NullPointerException, and the empty
		// catch swallows it.
		try{
			File file = new File(tmpFilePath);
			if(file != null && file.exists()){
				file.delete();
			}
		}catch(Exception e){
		}
		tempFilePaths.remove(sceneId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Runs only as a started service; binding returns no binder.
		return null;
	}

	@Override
	public void onCreate() {
		this.setForeground(true);
		context = this;
	}

	@Override
    public void onStart(Intent intent, int startId) {
        // The intent is null when the system restarts the service after its process was killed.
        if (intent != null) {
        	
        	String sceneId = intent.getStringExtra("sceneId");
        	String resId = intent.getStringExtra("resId");
        	String sceneName = intent.getStringExtra("sceneName");
        	
        	String downloadUrl = intent.getStringExtra("downloadUrl");
        	String filePath = intent.getStringExtra("fileName");
        	
        	SceneFileType installType = (SceneFileType)intent.getSerializableExtra("installType");
        	// A missing install type defaults to APT.
        	if (installType == null)
        		installType = SceneFileType.APT;
        	
        	// Add task to queue
            if (downloadUrl != null && !sceneExtras.containsKey(downloadUrl)) {
            	
            	sceneExtras.put(downloadUrl, new Object[]{
            			resId, sceneId, sceneName
            	});
            	
            	DownloadTask task = new DownloadTask(this, downloadUrl, filePath, installType);
                taskQueue.add(task);
                
                // 默认文件名称
	            String fileName = TextUtils.isEmpty(filePath) ? getFileName(downloadUrl) : filePath;
	            
	            // Names without ".apt" in any case get a "downloading" broadcast; for example
	            // "pack.APT" lowercases to "pack.apt" and instead starts with progress 0.
	            if (fileName.toLowerCase().indexOf(".apt") == -1) {
	                broadcastDownloading(context, sceneId);
	            } else {
	                broadcastProgress(context, sceneId, 0);
	            }
                
                // Starts a worker on the cached pool only when none is flagged as running.
                if (!workerRunning) {
                	ExecutorPools.executeCached(new DownloadThread(this));
                }
                
            }
        }
    }
    
    /**
     * Marks the scene as downloading in both downloadingIds and the repository, then broadcasts
     * state 1.
     */
    static void broadcastDownloading(Context context, String sceneId) {
        downloadingIds.add(sceneId);
        SceneRepository.getInstance().setState(sceneId, DownloadState.DOWNLOADING);
        Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.download.state");
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("state", 1);    
        context.sendBroadcast(intent);
    }
    
    /**
     * Completion is reported as progress 100 with state 3, not as state 2.
     */
    static void broadcastComplete(Context context, String sceneId) {
        broadcastProgress(context, sceneId, 100);
    }
    
    static void broadcastProgress(Context context, String sceneId, int progress) {
        downloadingIds.add(sceneId);
        SceneRepository.getInstance().setState(sceneId, DownloadState.DOWNLOADING);
        Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.download.state");
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("state", 3);
        intent.putExtra("progress", progress);
        context.sendBroadcast(intent);
    }
    
    /**
     * State 2 carries the file and install paths; only APT installs turn the online scene into a
     * local one in the repository.
     */
    static void broadcastInstalled(Context context, String sceneId, String themeId, String filePath,
            String installPath, SceneFileType installType) {
        SceneRepository.getInstance().setState(sceneId, DownloadState.COMPLETED);
        if (installType == SceneFileType.APT) {
            SceneRepository.getInstance().convertToLocalScene(sceneId, themeId, installPath);
        }
        Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.download.state");
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("themeId", themeId);
        intent.putExtra("state", 2);
        intent.putExtra("filePath", filePath);
        intent.putExtra("installed", true);
        intent.putExtra("installPath", installPath);
        context.sendBroadcast(intent);
    }
    
    /**
     * Resets the scene to READY and broadcasts state 4; the id stays in downloadingIds.
     */
    static void broadcastError(Context context, String sceneId) {
        SceneRepository.getInstance().setState(sceneId, DownloadState.READY);
        Intent intent = new Intent("com.nd.hilauncherdev.scene.shop.download.state");
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("state", 4);
        context.sendBroadcast(intent);
    }
    
    static String getFileName(String downuri) {
        String fileName = null;
        int pos = downuri.lastIndexOf('/') + 1;
        try {
            fileName = downuri.substring(pos);
        } catch (Exception e) {
        }
        return fileName;
    }
    
    /**
     * Returns the saved file path, "pause" when the URL was removed from sceneExtras, or null on
     * failure or once all retries are used up. title goes into the notification text, and intent
     * is the notification's click target.
     */
    static String downloadFile(Context context, String sceneId, String url, String filePath, String title,
            PendingIntent intent) {
        
        HttpURLConnection httpUrl = null;
        String downloadUrl = url;
        //当url包含有aspx和ashx字样时，要获取其文件名称
        if (downloadUrl.contains(".aspx") || downloadUrl.contains(".ashx")) {
            HttpClient client = null;
            try {
                BasicHttpParams params = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(params, 10000);
                HttpConnectionParams.setSoTimeout(params, 10000);
                HttpConnectionParams.setSocketBufferSize(params, 8192);
                // Redirects are not followed, so the Location header can be read from the first
                // response.
                HttpClientParams.setRedirecting(params, false);
                client = new DefaultHttpClient(params);
                downloadUrl = downloadUrl.replaceAll(" ", "%20");//有的手机获取的downloadUrl包含空格，需组换为“%20”
                HttpGet request = new HttpGet(HttpRequest.buildUrl(downloadUrl));
                HttpResponse response = client.execute(request);
                Header locationHeader = response.getFirstHeader("Location");
                if (locationHeader != null) {
                    downloadUrl = locationHeader.getValue();
                    String fileName = getFileName(downloadUrl);
                    if (fileName != null) {
                        filePath = new StringBuilder(String.valueOf(downloadDir)).append(fileName).toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while resolving the redirect ends the download with null.
                return null;
            } finally {
                if (client != null) {
                    // Shutting down releases the client's connections even when execute threw.
                    client.getConnectionManager().shutdown();
                }
            }
        }
        
        // 循环判断，保证下载完整.
        int tryCount = 0;
        // At most 10 reconnects per call.
        int tryMaxCount = 10;
        boolean needTry = false;
        RandomAccessFile tempFile = null;
        long expectSize = 0;
        long totalSize = 0;
        long updateTotalSize = 0;
        long lastUpdateSize = 0;
        File saveFile = null;
        File fileTmp = null;
        InputStream input = null;
        int updateSize = 8192;
        long lastTime = 0;
        
        try {
            saveFile = new File(filePath);
            // Partial data is written to "<path>.temp"; the final name appears only after a
            // complete download, through rename.
            String tmpFilePath = filePath + ".temp";
            
            fileTmp = new File(tmpFilePath);
            // Recorded so cancelDownTask can delete the partial file.
            tempFilePaths.put(sceneId, tmpFilePath);
            
            // The length of an existing temp file is the resume offset; a newly created file
            // starts at 0.
            expectSize = prepareTempFile(tmpFilePath);
            httpUrl = openConnection2(HttpRequest.buildUrl(downloadUrl));
            // Asks only for the bytes after the offset; for example, 4096 bytes already on disk
            // sends "bytes=4096-".
            httpUrl.setRequestProperty("RANGE", "bytes=" + expectSize + "-");
            httpUrl.connect();
            
            // The content length covers what remains after the offset, so adding it gives the full
            // size; for example, 4096 + 6144 = 10240.
            totalSize = expectSize + httpUrl.getContentLength();
            tempFile = new RandomAccessFile(tmpFilePath, "rw");
            // Seeking to the offset makes new bytes follow the partial data already on disk.
            tempFile.seek(expectSize);
            input = httpUrl.getInputStream();
            
            byte[] b = new byte[updateSize];
            int count = 0;
            while (true) {
                if (needTry && tryCount >= tryMaxCount) {
                    tempFile.close();
                    return null;
                }
                // Reconnect: the temp file's length is read again as the new offset and the file
                // seeks there, so bytes written before the drop are kept.
                if (needTry && tryCount < tryMaxCount) {
                    try {
                        tryCount++;
                        httpUrl = openConnection2(HttpRequest.buildUrl(downloadUrl));
                        expectSize = prepareTempFile(tmpFilePath);
                        httpUrl.setRequestProperty("RANGE", "bytes=" + expectSize + "-");
                        httpUrl.connect();
                        input = httpUrl.getInputStream();
                        tempFile.seek(expectSize);
                        needTry = false;
                    } catch (Exception e) {
                        needTry = true;
                    } finally {
                        // Waits one second after a failed attempt and closes the broken stream;
                        // the inner finally returns null once the last attempt has failed.
                        if (needTry) {
                            try {
                                Thread.sleep(1000L);
                                input.close();
                                httpUrl.disconnect();
                            } catch (Exception e) {
                            } finally {
                                if (needTry && tryCount >= tryMaxCount) {
                                    tempFile.close();
                                    return null;
                                }
                            }
                        }
                    }
                    // Restarts the loop, so the next pass either retries again or reads from the
                    // new stream.
                    continue;
                }
                try {
                	// Checked before every read; cancelDownTask and removeTask pause the download
                	// by dropping the URL.
                	if (!sceneExtras.containsKey(url)) {
                		tempFile.close();
                		return "pause";
                	}
                    count = input.read(b, 0, updateSize);
                    if (count > 0) {
                        tempFile.write(b, 0, count);
                        updateTotalSize += count;
                        expectSize += count;
                        // Progress is updated every 2048 bytes or at the last byte, and the
                        // notification and broadcast at most once a second or at 100; for example
                        // 5120*100/10240 gives 50.
                        if (updateTotalSize - lastUpdateSize >= 2048 
                                || expectSize == totalSize) {
                            lastUpdateSize = updateTotalSize;
                            try {
                                int progress = (int) (expectSize * 100 / totalSize);
                                if ((System.currentTimeMillis() - lastTime) > 1000 || progress == 100) {
                                    // Other scenes still in downloadingIds are added to the
                                    // notification text as the remaining count.
                                    int surplus = downloadingIds.size() - 1;
                                    String progressFormat = context.getResources().getString(R.string.scene_download_progress);
                                    String taskDesc = TextUtils.isEmpty(title)? "" : "\"" + title + "\"";
                                    DownloadNotification.showProgressNotification(context, 
                                            String.format(progressFormat, taskDesc) + 
                                            ( surplus > 0?  String.format(context.getResources().getString(R.string.scene_download_surplus), surplus):"" ), intent, progress);
                                    lastTime = System.currentTimeMillis();
                                
                                    // 广播进度
                                    broadcastProgress(context, sceneId, progress);
                                }
                                // Updates the cached online SceneInfo directly, so screens that
                                // read it see the current progress and state.
                                SceneInfo sceneInfo = SceneRepository.getInstance().getOnlineScene(sceneId);
                                if (sceneInfo != null) {
                                    sceneInfo.progress = progress;
                                    
                                    if (progress == 100) {
                                        sceneInfo.state = DownloadState.COMPLETED;
                                    } else {
                                        sceneInfo.state = DownloadState.DOWNLOADING;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Finished when the byte count reaches the expected total; the temp file
                        // is then renamed to the final path.
                        if (expectSize == totalSize) {
                            tempFile.close();
                            fileTmp.renameTo(saveFile);
                            break;
                        }
                        // If the worker thread is interrupted, the download stops; the
                        // InterruptedException skips the retry path and reaches the outer catch,
                        // which deletes the temp file.
                        if (!Thread.currentThread().isAlive() 
                                || Thread.currentThread().isInterrupted()) {
                            throw new InterruptedException();
                        }
                    } else if (count < 0 && httpUrl.getContentLength() < 0) {
                        tempFile.close();
                        fileTmp.renameTo(saveFile);
                        break;
                    } else {
                        // A zero-byte read, or the end of the stream before the known length,
                        // triggers a reconnect.
                        needTry = true;
                    }
                } catch (InterruptedException e) {
                    // 线程被中断时不再重试,交由外层处理
                    throw e;
                } catch (Exception e) {
                    // A read or write error also triggers a reconnect instead of failing at once.
                    needTry = true;
                } finally {
                    if (needTry) {
                        try {
                            Thread.sleep(1000L);
                            if (input != null) {
                                input.close();
                            }
                            if (httpUrl != null) httpUrl.disconnect();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure closes and deletes the temp file, so the next download of this
            // file starts from zero.
            FileUtil.close(tempFile);
            if (fileTmp != null && fileTmp.exists()) {
                fileTmp.delete();
            }
            return null;
        } finally {
            if (httpUrl != null) httpUrl.disconnect();
        }
        return filePath;
    }

    /**
     * Returns an unconnected connection with 30-second connect and read timeouts, or null if
     * opening fails; the caller's next call on null throws, and that is handled as a failure.
     */
    private static HttpURLConnection openConnection2(String url) {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
        } catch (Exception e) {
            if (conn != null)
                conn.disconnect();
        }
        return conn;
    }
    
    /**
     * Creates the temp file if it is missing and returns 0; otherwise returns its current length
     * as the resume offset. If creating the file fails, the error is printed and 0 is still
     * returned.
     */
    private static long prepareTempFile(String tmpFile) {
        long expectSize = 0;
        File file = ensureParentDir(tmpFile);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            expectSize = file.length();
        }
        return expectSize;
    }
    
    /**
     * Creates any missing parent directories with mkdirs and returns a File for the path; the file
     * itself is not created.
     */
    private static File ensureParentDir(String filePath) {
        File file = new File(filePath);
        String parent = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator));
        File parentFile = new File(parent);
        if(!parentFile.exists()){
            File parentTmp = SceneDownloadService.ensureParentDir(parentFile.getPath());
            parentFile.mkdirs();
        }
        return file;
    }
    
    /**
     * Builds a PendingIntent that opens the detail activity for one scene; request code 0 with
     * FLAG_UPDATE_CURRENT makes a newer call replace the extras of an earlier pending intent.
     */
    PendingIntent createDetailIntent(String sceneId, String resId) {
        Intent intent = new Intent(context, SceneShopDetailActivity.class);
        intent.putExtra("com.nd.hilauncherdev.scene.shop.detail.sceneId", sceneId);
        intent.putExtra("com.nd.hilauncherdev.scene.shop.detail.resId", resId);
        intent.putExtra("detail_single", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
