/*
 * Serves theme-management requests sent by broadcast. handleReceive reads an int type from the
 * intent and starts one new thread per request; each thread calls one handler. Handlers reply with
 * a broadcast on the manage_theme2_result action, carrying the same type number and a result of 1
 * or 0. Type 9 instead appends a line to a text file on external storage. The instance handlers
 * share the themeId and receiverContext fields and are synchronized on the receiver; the static
 * handlers take the receiver only to send replies and do not take its lock.
 */
package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.PathUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.exception.ThemeException;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ThemeManageReceiver extends HiBroadcastStaticReceiver {

    /**
     * Read once when the class loads. getThemeDetail builds each detail file path from it as
     * themeDirectory/<themeId>.xml.
     */
    static String themeDirectory = Environment.getExternalStorageDirectory() + "/nd/pandahome/themeinfo";
    //apt安装类型的主题的安装通过这个文件来文件交互 add theme时追加到最后一行
    private final String externalStorageDir = Environment.getExternalStorageDirectory() + "";
    /**
     * Written only by appendAddedRecord, one line per install attempt in the form
     * path,resultId,result.
     */
    private final String resultFileName = "aptaddedresult.txt";
    /**
     * Written by setTheme, deleteTheme and addThemeNow and then reused for their replies. Because
     * these methods are synchronized on this receiver, one of them cannot overwrite the id while
     * another is running on the same instance.
     */
    private String themeId;

    /**
     * Set on every receive and used by sendResult, sendAddResult, sendThemeCount and
     * RefreshThemesTask, so a reply goes out through whichever context arrived last.
     */
    Context receiverContext;
	
	@Override
	public final void handleReceive(Context context, Intent intent) {
		// A missing extra gives -1, which falls to default and is ignored. Every known type starts
		// its own thread, so the work leaves the receive call and the reply arrives later by
		// broadcast.
		int type = intent.getIntExtra("type", -1);
		Log.v("ThemeManageReceiver2", "ThemeManageReceiver2...type=" + type);
		// Must be assigned before any task starts, because the reply helpers and RefreshThemesTask
		// read it.
		receiverContext = context;
		switch (type) {
		case 1:
			new SetThemeTask(this, context, intent).start();
			break;
		case 2:
			new DeleteThemeTask(this, context, intent).start();
			break;
		case 3:
			new AddThemeTask(this, context, intent).start();
			break;
		case 4:
			new AddThemeNowTask(this, context, intent).start();
			break;
		case 5:
			new GetThemeTask(this, context, intent).start();
			break;
		case 6:
			new RefreshThemesTask(this).start();
			break;
		case 7:
			new GetDefaultThemeTask(this, context, intent).start();
			break;
		case 8:
			new GetThemeDetailTask(this, context, intent).start();
			break;
		case 9:
			new SyncThemeTask(this, context, intent).start();
			break;
		case 10:
			new IntentHandlerThread(this, context, intent).start();
			break;
		case 11:
			new ReceiverDispatchThread(this).start();
			break;
		default:
			break;
		}
	}

    // 应用主题
    final synchronized void setTheme(Context context, Intent intent) {
        boolean result = false;
        try {
            // A missing extra becomes "" rather than null. A present one is URL-decoded, so
            // "a%20b" becomes "a b".
            themeId = intent.getStringExtra("themeId") == null ? "" : URLDecoder.decode(intent.getStringExtra("themeId"), "utf-8");
            Log.v("ThemeManageReceiver2", "themeId:"+themeId);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        
        if (themeId == null || "".equals(themeId)) {
            Log.v("ThemeManageReceiver2", "set theme fail: themeId is null!");
        } else if (AppContextHolder.isThemeEditing()) {
            // 正处于主题编辑器编辑状态
        } else {
            ThemeManager.getInstance();
            // The theme is applied only when this check passes; otherwise result stays false.
            boolean success = ThemeManager.canApplyTheme(context, themeId);
            if (success) {
                Log.v("ThemeManageReceiver2", "set theme...");
                sendResult(1, 1, themeId);
                Log.v("ThemeManageReceiver2", "send set theme success themeId:"+themeId);
                result = true;
                ThemeHelper.applyThemeSimple(context, themeId, true, true);
            }
        }
        // The reply is type 1 with result 0 for an empty id, active theme editing or a rejected
        // theme. The id is sent decoded here, whereas deleteTheme re-encodes it.
        if(!result){
            sendResult(1, 0, themeId);
        }else{
            sendResult(1, 1, themeId);
        }
    }

    // 删除主题
    final synchronized void deleteTheme(Context context, Intent intent) {
        boolean result = false;
        try {
            themeId = intent.getStringExtra("themeId") == null ? "" : URLDecoder.decode(intent.getStringExtra("themeId"),"utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Empty ids are refused, and so is "0" (compared ignoring case). "0" is the id this method
        // switches to when the current theme is deleted.
        if (themeId == null || "".equals(themeId)) {
            Log.v("ThemeManageReceiver2", "delete theme fail: themeId is null!");
        } else if ("0".equalsIgnoreCase(themeId)) {
            Log.v("ThemeManageReceiver2", "delete theme fail: can not delete default theme!");
        } else {
                ThemeRecord themeRecord = (ThemeRecord) ThemeManager.getInstance().getCurrentTheme();
                // When the theme being deleted is the current one, theme "0" is applied before the
                // record is removed.
                if(themeRecord != null && themeId.equals(themeRecord.getThemeId())){
                    ThemeHelper.applyThemeSimple(context, "0", true, false);
                }
                
                // Deletion, the deletion log call and the list-refresh broadcast run in this
                // order. result becomes true once they return without throwing.
                ThemeManager.getInstance().deleteTheme(context, themeId);
                OnlineThemeOperateAssit.sendThemeDeleteDownlog(themeId);
                context.sendBroadcast(new Intent(ThemeUtils.ACTION_REFRESH_THEME_LIST));
                result = true;
                Log.v("ThemeManageReceiver2", "delete theme success!");
        }
        try {
            if(result){
                // The id is URL-encoded for the reply, so "a b" goes out as "a+b".
                sendResult(2, 1, URLEncoder.encode(themeId,"utf-8"));
            }else{
                sendResult(2, 0, URLEncoder.encode(themeId,"utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 添加主题
    final synchronized void addTheme(Context context, Intent intent) {
        boolean result = false;
        String path = intent.getStringExtra("path");
        // Starts empty so that early failures report an empty id.
        String resultId = "";
        if (path == null || "".equals(path)) {
            Log.v("ThemeManageReceiver2", "add theme fail: path is null!");
            try {
                sendAddResult(0, URLEncoder.encode(resultId,"utf-8"), "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return;
        }
        
        File themePackage = new File(path);
        if (!themePackage.exists()) {
            Log.v("ThemeManageReceiver2", "add theme fail: file not found!");
            sendAddResult(0, resultId, "");
            return;
        }
        
        // The id returned by installTheme decides success: null or empty means failure. The
        // refresh broadcast is sent in either case.
        resultId = ThemeManager.getInstance().installTheme(path);
        context.sendBroadcast(new Intent(ThemeUtils.ACTION_REFRESH_THEME_LIST));
        if (!"".equals(resultId) && resultId != null) {
            result = true;
            Log.v("ThemeManageReceiver2", "add theme success!");
        } else {
            Log.v("ThemeManageReceiver2", "add theme fail: exception!");
        }
        if (result) {
            try {
                // On success the same encoded id fills both the themeId and old_themeid extras.
                sendAddResult(1, URLEncoder.encode(resultId,"utf-8"), URLEncoder.encode(resultId,"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            sendAddResult(0, "", "");
        }
    }

    // 添加主题
    final synchronized void addThemeFromPath(Context context, Intent intent) {
        // Runs the same install steps as addTheme, but sends no reply broadcast. The outcome is
        // only recorded in the result file, and a missing path or missing file records nothing at
        // all.
        boolean result = false;
        String path = intent.getStringExtra("path");
        String resultId = "";
        if (path == null || "".equals(path)) {
            Log.v("ThemeManageReceiver2", "add theme fail: path is null!");
            return;
        }
        
        File themePackage = new File(path);
        if (!themePackage.exists()) {
            Log.v("ThemeManageReceiver2", "add theme fail: file not found!");
            return;
        }
        
        resultId = ThemeManager.getInstance().installTheme(path);
        context.sendBroadcast(new Intent(ThemeUtils.ACTION_REFRESH_THEME_LIST));
        if (!"".equals(resultId) && resultId != null) {
            result = true;
            Log.v("ThemeManageReceiver2", "add theme success!" + resultId);
        } else {
            Log.v("ThemeManageReceiver2", "add theme fail: exception!");
        }
        if (result) {
            // A failure still records whatever installTheme returned. A null id is concatenated as
            // the text "null", so a failed install of p with a null id writes "p,null,0".
            appendAddedRecord(path, resultId, 1);
        } else {
            appendAddedRecord(path, resultId, 0);
        }
    }
    
    //写入文件，记录主题apt安装的结果
    private int appendAddedRecord(String path, String resultId, int result) {
        // The file is opened in append mode so earlier records are kept. The method returns 0 if
        // creating or writing throws an IOException and 1 otherwise; its callers ignore the value.
        File file = new File(externalStorageDir + "/" + resultFileName);

        FileWriter fw = null;
        BufferedWriter bw = null;
        PrintWriter pw = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            /**
             * PrintWriter 可实现自动换行
             */
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            pw = new PrintWriter(bw);
            pw.println(path + "," + resultId + "," + result);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // Closing pw first flushes the buffered line through bw and fw. Closing an already
                // closed writer afterwards has no effect.
                if (pw != null) {
                    pw.close();
                }
                if (bw != null) {
                    bw.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 1;

    }

    // 添加主题并立即应用
    final synchronized void addThemeNow(Context context, Intent intent) {
        boolean result = false;
        String path = intent.getStringExtra("path");
        // Reset so that every failure reply sent before the install carries an empty id.
        themeId = "";
        if (path == null || "".equals(path)) {
            Log.v("ThemeManageReceiver2", "add theme now fail: path is null!");
            try {
                sendResult(4, 0, URLEncoder.encode(themeId,"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return;
        }
        
        // While a theme is being edited the request is refused with result 0. Control then reaches
        // the final check with result false, so nothing more is sent.
        if (AppContextHolder.isThemeEditing()) {
            // 若在创建主题状态下，则不允许添加并立即应用主题
            Log.v("ThemeManageReceiver2", "add theme now fail: path is null!");
            try {
                sendResult(4, 0, URLEncoder.encode(themeId,"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            File themePackage = new File(path);
            if (!themePackage.exists()) {
                Log.v("ThemeManageReceiver2", "add theme now fail: file not found!");
                try {
                    sendResult(4, 0, URLEncoder.encode(themeId,"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return;
            }
            
            ThemeRecord theme = null;
            try {
                // Parse, install, then apply. A ThemeException from any of these skips the
                // remaining steps and sends the failure reply inside the catch; result is left
                // false, so no success reply follows.
                theme = (ThemeRecord) ThemeParser.getInstance().parse(path);
                theme.install();
                themeId = theme.getThemeId();
                result = true;
                ThemeHelper.applyThemeSimple(context, themeId, true, false);
            } catch (ThemeException e) {
                result = false;
                e.printStackTrace();
                Log.v("ThemeManageReceiver2", "add theme now fail: exception!");
                try {
                    sendResult(4, 0, URLEncoder.encode(themeId,"utf-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Reached with result true only after the apply call has returned.
        if(result){
            try {
                sendResult(4, 1, URLEncoder.encode(themeId,"utf-8"));
                Log.v("theme", "add theme now sucess");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    // 获取主题信息
    static void getTheme(ThemeManageReceiver receiver, Context context, Intent intent) {
        // The path is echoed back as the reply's path extra, so a null or "" path is returned
        // exactly as it was given.
        String path = intent.getStringExtra("path");
        if (path == null || "".equals(path)) {
            Log.v("ThemeManageReceiver2", "get theme fail: path is null!");
            receiver.sendResult(5, 0, path);
            return;
        }
        try {
            // The third argument selects the request kind: 0 here, 1 for the default theme, 2 for
            // detail, 3 for all themes. Any exception, not just an I/O failure, becomes a type-5
            // failure reply.
            new ThemeAssitManager().persistToXml(context, path, 0, null);
            Log.v("ThemeManageReceiver2", "get theme success!");
            receiver.sendResult(5, 1, path);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("ThemeManageReceiver2", "get theme fail: exception!");
            receiver.sendResult(5, 0, path);
        }
    }

    // 获取默认主题信息，必要时从资源中释放默认主题文件
    static void getDefaultTheme(ThemeManageReceiver receiver, Context context, Intent intent) {
        String path = intent.getStringExtra("path");
        Log.v("ThemeManageReceiver2", "path is" + path);
        if (path == null || "".equals(path)) {
            Log.v("ThemeManageReceiver2", "get theme fail: path is null!");
            receiver.sendResult(7, 0, path);
            return;
        }
        try {
            new ThemeAssitManager().persistToXml(context, path, 1, null);
            String resourcePath = PathUtil.getThemeResourcePath();
            // The resource file is copied from the raw wallpaper resource only when it is missing,
            // so an existing file is never overwritten.
            if (!new File(resourcePath).exists()) {
                FileUtil.copyStream(context.getResources().openRawResource(R.drawable.wallpaper), resourcePath);
            }
            Log.v("ThemeManageReceiver2", "get theme success!");
            receiver.sendResult(7, 1, path);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("ThemeManageReceiver2", "get theme fail: exception!");
            receiver.sendResult(7, 0, path);
        }
    }

    // 获取主题详情
    static void getThemeDetail(ThemeManageReceiver receiver, Context context, Intent intent) {
        String themeId = null;
        try {
            // Unlike setTheme, a missing extra stays null here. The path is built before the
            // check, so a failure reply for a null id carries themeDirectory + "/null.xml".
            themeId = intent.getStringExtra("themeId") == null ? null : URLDecoder.decode(intent.getStringExtra("themeId"), "utf-8");
            Log.v("ThemeManageReceiver2", "getThemeDetail themeId:" + themeId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String path = themeDirectory + "/" + themeId + ".xml";
        if (themeId == null || "".equals(themeId)) {
            Log.v("ThemeManageReceiver2", "get theme fail: path is null!");
            receiver.sendResult(8, 0, path);
            return;
        }
        try {
            new ThemeAssitManager().persistToXml(context, path, 2, themeId);
            Log.v("ThemeManageReceiver2", "get theme success!");
            receiver.sendResult(8, 1, path);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("ThemeManageReceiver2", "get theme fail: exception!");
            receiver.sendResult(8, 0, path);
        }
    }

    // 获取所有主题信息
    static void getAllThemes(ThemeManageReceiver receiver, Context context, Intent intent) {
        // Same flow as getDefaultTheme, but with mode 3, and replies use type 10.
        String path = intent.getStringExtra("path");
        Log.v("ThemeManageReceiver2", "path is" + path);
        if (path == null || "".equals(path)) {
            Log.v("ThemeManageReceiver2", "get all theme fail: path is null!");
            receiver.sendResult(10, 0, path);
            return;
        }
        try {
            new ThemeAssitManager().persistToXml(context, path, 3, null);
            String resourcePath = PathUtil.getThemeResourcePath();
            if (!new File(resourcePath).exists()) {
                FileUtil.copyStream(context.getResources().openRawResource(R.drawable.wallpaper), resourcePath);
            }
            Log.v("ThemeManageReceiver2", "get all theme success!");
            receiver.sendResult(10, 1, path);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("ThemeManageReceiver2", "get all theme fail: exception!");
            receiver.sendResult(10, 0, path);
        }
    }

    // 发送主题数量
    static void sendThemeCount(ThemeManageReceiver receiver) {
        ThemeManager.getInstance();
        // One is added to the count from ThemeManager, and the reply always carries result 1 with
        // no failure path.
        int count = ThemeManager.getThemeCount() + 1;
        Intent intent = new Intent("com.nd.android.pandahome.manage_theme2_result");
        intent.putExtra("type", 11);
        intent.putExtra("result", 1);
        intent.putExtra("number", count);
        receiver.receiverContext.sendBroadcast(intent);
    }

    /**
     * Reply for type 3 only. Besides the result, it carries both the themeId and old_themeid
     * extras.
     */
    private void sendAddResult(int result, String themeId, String old_themeid) {
        Intent intent = new Intent("com.nd.android.pandahome.manage_theme2_result");
        intent.putExtra("type", 3);
        intent.putExtra("result", result);
        intent.putExtra("themeId", themeId);
        intent.putExtra("old_themeid", old_themeid);
        receiverContext.sendBroadcast(intent);
    }

    /**
     * Types 5, 7, 8 and 10 put the third argument under the path extra; every other type puts it
     * under themeId. For example, sendResult(8, 1, p) sends path=p.
     */
    private void sendResult(int type, int result, String themeId) {
        Intent intent = new Intent("com.nd.android.pandahome.manage_theme2_result");
        intent.putExtra("type", type);
        intent.putExtra("result", result);
        if(type == 5){
            intent.putExtra("path", themeId);
        }else if(type == 7){
            intent.putExtra("path", themeId);
        }else if(type == 8){
            intent.putExtra("path", themeId);
        }else if(type == 10){
            intent.putExtra("path", themeId);
        }else{
            intent.putExtra("themeId", themeId);
        }
        receiverContext.sendBroadcast(intent);
    }


    // The request threads: each runs one request off the broadcast thread.
    private static class RequestThread extends Thread {
        /**
         * Captured at construction, so run works on the values from the broadcast that created the
         * thread.
         */
        final ThemeManageReceiver receiver;
        final Context context;
        final Intent intent;

        RequestThread(ThemeManageReceiver receiver, Context context, Intent intent) {
            this.receiver = receiver;
            this.context = context;
            this.intent = intent;
        }
    }

    private static final class SetThemeTask extends RequestThread {
        SetThemeTask(ThemeManageReceiver receiver, Context context, Intent intent) {
            super(receiver, context, intent);
        }

        @Override
        public void run() {
            // This calls a synchronized instance method, so the thread waits while another
            // instance handler holds the receiver's lock.
            receiver.setTheme(context, intent);
        }
    }

    private static final class DeleteThemeTask extends RequestThread {
        DeleteThemeTask(ThemeManageReceiver receiver, Context context, Intent intent) {
            super(receiver, context, intent);
        }

        @Override
        public void run() {
            receiver.deleteTheme(context, intent);
        }
    }

    private static final class AddThemeTask extends RequestThread {
        AddThemeTask(ThemeManageReceiver receiver, Context context, Intent intent) {
            super(receiver, context, intent);
        }

        @Override
        public void run() {
            receiver.addTheme(context, intent);
        }
    }

    private static final class AddThemeNowTask extends RequestThread {
        AddThemeNowTask(ThemeManageReceiver receiver, Context context, Intent intent) {
            super(receiver, context, intent);
        }

        @Override
        public void run() {
            receiver.addThemeNow(context, intent);
        }
    }

    private static final class GetThemeTask extends RequestThread {
        GetThemeTask(ThemeManageReceiver receiver, Context context, Intent intent) {
            super(receiver, context, intent);
        }

        @Override
        public void run() {
            // A static handler, so it runs without the receiver's lock and may overlap the
            // instance handlers.
            getTheme(receiver, context, intent);
        }
    }

    private static final class GetDefaultThemeTask extends RequestThread {
        GetDefaultThemeTask(ThemeManageReceiver receiver, Context context, Intent intent) {
            super(receiver, context, intent);
        }

        @Override
        public void run() {
            getDefaultTheme(receiver, context, intent);
        }
    }

    private static final class GetThemeDetailTask extends RequestThread {
        GetThemeDetailTask(ThemeManageReceiver receiver, Context context, Intent intent) {
            super(receiver, context, intent);
        }

        @Override
        public void run() {
            getThemeDetail(receiver, context, intent);
        }
    }

    private static final class SyncThemeTask extends RequestThread {
        SyncThemeTask(ThemeManageReceiver receiver, Context context, Intent intent) {
            super(receiver, context, intent);
        }

        @Override
        public void run() {
            // Type 9 installs through the file-recording method, so the caller gets no broadcast
            // reply.
            receiver.addThemeFromPath(context, intent);
        }
    }

    /** Tells the theme lists to reload. */
    private static final class RefreshThemesTask extends RequestThread {
        RefreshThemesTask(ThemeManageReceiver receiver) {
            // Takes the receiver's current context and no intent; handleReceive sets
            // receiverContext before starting this thread.
            super(receiver, receiver.receiverContext, null);
        }

        @Override
        public void run() {
            context.sendBroadcast(new Intent(ThemeUtils.ACTION_REFRESH_THEME_LIST));
        }
    }
}
