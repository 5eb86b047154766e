/*
 * Builds the recommended-app list from assets/channel_recommend.xml, one RecommendItem per child
 * of recommend_list. Each item takes its package, activity, name, icon and APK path from the apk
 * element and its home-screen placement from the launcher element. The x and y values there may be
 * plain numbers or edge placeholders such as "${align-right-1}", which are resolved and clamped
 * against the grid size from SettingsStore. Items missing required fields are logged and dropped.
 * prepareAssets then copies local APKs to recommendDir and icons to private storage, and drops
 * items whose APK copy fails, before loaded is set.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.xml.XmlNode;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 类名称：RecommendLoader
 * 类描述：加载推荐列表信息
 */
final class RecommendLoader {

    /**
     * Local APKs are copied here, under the root directory from ContextHolder, by prepareAssets.
     */
    public static final String recommendDir = ContextHolder.getRootDir() + "/recommend/";
    /**
     * Set only when loadRecommendList reaches its end; an early null return leaves it unchanged.
     */
    public static boolean loaded = false;

    //占位相关变量
    public static String alignRegex = "^\\$\\{(align-right|align-left|align-top|align-bottom){1}(\\s*(\\+|\\-){1}\\s*(\\d+))?\\}$";
    public static String alignLeft = "align-left";
    public static String alignRight = "align-right";
    public static String alignTop = "align-top";
    public static String alignBottom = "align-bottom";
    /**
     * Matches forms such as "${align-left}", "${align-right + 2}" or "${align-bottom-1}": group 1
     * is the edge, group 2 the whole offset, group 3 its sign and group 4 its digits.
     */
    private static Pattern alignPattern = Pattern.compile(alignRegex);

    /**
     * 加载推荐列表信息
     * 
     * @param context
     * @return ArrayList<RecommendItem>
     */
    public static ArrayList<RecommendItem> loadRecommendList(Context context) {
        // Lines are joined without separators; a read failure is only logged, and whatever was
        // read, possibly nothing, is still parsed.
        StringBuilder sbContent = new StringBuilder();
        BufferedReader bufferReader = null;
        try {
            final AssetManager assetManager = context.getAssets();
            bufferReader = new BufferedReader(new InputStreamReader(assetManager.open("channel_recommend.xml")));
            String line;
            while ((line = bufferReader.readLine()) != null) {
                sbContent.append(line);
            }
        } catch (IOException e) {
            Log.i("RecommendWrapper", "load assets/channel_recommend.xml ioException.");
        } finally {
            try {
                if (bufferReader != null) {
                    bufferReader.close();
                }
            } catch (IOException e) {
            }
        }
        XmlNode root = XmlNode.parse(sbContent.toString());
        XmlNode recommends = root != null ? root.child("recommend_list") : null;
        // Returns null, not an empty list, when the XML cannot be parsed or has no recommend_list
        // children.
        if (recommends == null || recommends.children() == null) {
            return null;
        }
        final ArrayList<RecommendItem> list = new ArrayList<RecommendItem>();
        final Vector<XmlNode> recommendChildren = recommends.children();
        for (int i = 0; i < recommendChildren.size(); i++) {
            final XmlNode xmlRecommend = recommendChildren.get(i);
            if (xmlRecommend == null) {
                continue;
            }
            // Attributes missing from the apk element stay null and are caught by the
            // required-field checks below.
            final RecommendItem item = new RecommendItem();
            final XmlNode xmlApk = xmlRecommend.child("apk");
            if (xmlApk != null) {
                item.packageName = xmlApk.attr("package_name", null);
                item.mainActivity = xmlApk.attr("main_activity", null);
                item.applicationName = xmlApk.attr("app_name", null);
                item.applicationEnName = xmlApk.attr("app_enname", null);
                item.applicationIcon = xmlApk.attr("app_icon", null);
                XmlNode xmlApkPath = xmlApk.child("apk_path");
                if (xmlApkPath != null) {
                    item.apkPath = xmlApkPath.text();
                    item.apkPathSrc = xmlApkPath.attr("src");
                }
            }
            final XmlNode xmlLauncher = xmlRecommend.child("launcher");
            if (xmlLauncher != null) {
                try {
                    // A non-numeric screen leaves item.screen at its default, and the 1 to 5 check
                    // below decides whether the item survives.
                    item.screen = Integer.parseInt(xmlLauncher.attr("screen", "-1"));
                } catch (Exception e) {
                }

                //特殊处理占位参数 x,y
                final int launcherCols = SettingsStore.getInstance().getColumnCount();
                String xStr = xmlLauncher.attr("x", "-1");
                int xInt = -1;
                MatchResult xMatchResult = null;
                Matcher xMatcher = alignPattern.matcher(xStr);
                if (xMatcher != null && xMatcher.matches()) {
                    xMatchResult = xMatcher.toMatchResult();
                    String xAlign = null;
                    String xAddSub = null;
                    String xOpr = null;
                    String xAddSubValue = null;
                    if (xMatchResult != null) {
                        xAlign = xMatchResult.group(1);
                        xAddSub = xMatchResult.group(2);
                        xOpr = xMatchResult.group(3);
                        xAddSubValue = xMatchResult.group(4);
                    }
                    if (xAlign != null) {
                        if (xAlign.equals(alignLeft)) xInt = 0;
                        if (xAlign.equals(alignRight)) xInt = launcherCols - 1;
                    }
                    if (xAddSub != null) {
                        // This offset parse sits outside any try, so a digit string too large for
                        // an int throws NumberFormatException out of loadRecommendList.
                        if (xOpr.equals("+")) xInt += Integer.parseInt(xAddSubValue);
                        if (xOpr.equals("-")) xInt -= Integer.parseInt(xAddSubValue);
                    }
                    // The computed column replaces the placeholder text for the parse below.
                    xStr = String.valueOf(xInt);
                }
                try {
                    // Out-of-range columns are clamped to the nearest edge. With 4 columns, x = 7
                    // becomes 3 and x = -2 becomes 0. A non-numeric x is only printed, and item.cellX
                    // keeps its default.
                    item.cellX = Integer.parseInt(xStr);
                    //超出部分显示在边缘
                    if ((item.cellX + 1) > launcherCols) {
                        item.cellX = launcherCols - 1;
                    }
                    if (item.cellX < 0) {
                        item.cellX = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // y is resolved the same way against the row count with align-top and
                // align-bottom. With 5 rows, "${align-bottom-1}" gives 4 - 1 = 3, and a plain y of
                // 9 is clamped to 4.
                final int launcherRows = SettingsStore.getInstance().getRowCount();
                String yStr = xmlLauncher.attr("y", "-1");
                int yInt = -1;
                MatchResult yMatchResult = null;
                Matcher yMatcher = alignPattern.matcher(yStr);
                if (yMatcher != null && yMatcher.matches()) {
                    yMatchResult = yMatcher.toMatchResult();
                    String yAlign = null;
                    String yAddSub = null;
                    String yOpr = null;
                    String yAddSubValue = null;
                    if (yMatchResult != null) {
                        yAlign = yMatchResult.group(1);
                        yAddSub = yMatchResult.group(2);
                        yOpr = yMatchResult.group(3);
                        yAddSubValue = yMatchResult.group(4);
                    }
                    if (yAlign != null) {
                        if (yAlign.equals(alignTop)) yInt = 0;
                        if (yAlign.equals(alignBottom)) yInt = launcherRows - 1;
                    }
                    if (yAddSub != null) {
                        if (yOpr.equals("+")) yInt += Integer.parseInt(yAddSubValue);
                        if (yOpr.equals("-")) yInt -= Integer.parseInt(yAddSubValue);
                    }
                    yStr = String.valueOf(yInt);
                }
                try {
                    item.cellY = Integer.parseInt(yStr);
                    //超出部分显示在边缘
                    if ((item.cellY + 1) > launcherRows) {
                        item.cellY = launcherRows - 1;
                    }
                    if (item.cellY < 0) {
                        item.cellY = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Spans default to -1 when absent or non-numeric and are not checked below.
                    item.spanX = Integer.parseInt(xmlLauncher.attr("span_x", "-1"));
                } catch (Exception e) {
                }
                try {
                    item.spanY = Integer.parseInt(xmlLauncher.attr("span_y", "-1"));
                } catch (Exception e) {
                }
            }
            // Every check runs, so errors can hold several messages, such as "-<app_name> is
            // required-<app_icon> is required", and any message at all rejects the item.
            if (item.packageName == null || item.packageName.equals("")) {
                item.errors.append("-<package_name> is required");
            }
            if (item.mainActivity == null || item.mainActivity.equals("")) {
                item.errors.append("-<main_activity> is required");
            }
            if (item.applicationName == null || item.applicationName.equals("")) {
                item.errors.append("-<app_name> is required");
            }
            if (item.applicationIcon == null || item.applicationIcon.equals("")) {
                item.errors.append("-<app_icon> is required");
            }
            if (item.apkPath == null || item.apkPath.equals("")) {
                item.errors.append("-<apk_path> is required");
            }
            // The accepted sources are those isApkSrcValid allows, which the message lists as
            // local, http and dhttp.
            if (!item.isApkSrcValid()) {
                item.errors.append("-<apk_path src> options:local|http|dhttp");
            }
            // screen must be 1 to 5 inclusive; 0 or 6 is rejected.
            if (item.screen <= 0 || item.screen > 5) {
                item.errors.append("-<screen> options:1~5");
            }
            if (item.cellX < 0) {
                item.errors.append("-<x> value must gt -1");
            }
            if (item.cellY < 0) {
                item.errors.append("-<y> value must gt -1");
            }
            // i + 1 gives the entry's one-based position among the recommend_list children in the
            // log.
            if (item.errors.length() > 0) {
                Log.i("RecommendWrapper", "load " + (i + 1) + " recommend error:" + item.errors.toString());
            } else {
                list.add(item);
            }
        }
        // May shrink list by removing items whose APK copy fails.
        RecommendLoader.prepareAssets(context, list);
        RecommendLoader.loaded = true;
        return list;
    }

    /**
     * 处理APK_SRC与ICON Copy资源
     * 
     * @param context
     * @param items
     */
    private static void prepareAssets(Context context, ArrayList<RecommendItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final RecommendItem item = items.get(i);
            if (item == null) {
                continue;
            }
            // Only "local" APKs are copied, and only while the SD card is mounted; otherwise
            // nothing is copied and no error is recorded.
            if (item.apkPathSrc.equals("local") && DeviceUtils.isSdCardMounted()) {
                FileUtil.makeDirs(recommendDir);
                // Any earlier copy is deleted first so the file is rewritten from the asset.
                FileUtil.deleteFile(recommendDir + item.apkPath);
                InputStream is = null;
                try {
                    is = context.getAssets().open(item.apkPath);
                    FileUtil.writeStreamToFile(is, recommendDir + item.apkPath);
                } catch (IOException e) {
                    // The recorded error makes the check below remove the item.
                    item.errors.append("-<apk_path> local asset copy failed");
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e1) {
                        }
                    }
                }
            }

            // The icon is copied for every item whatever its APK source; a failed icon copy is
            // only logged, so it never removes an item.
            copyAssetToFile(context, item);
            if (item.errors.length() > 0) {
                Log.i("RecommendWrapper", "prepare recommend assets error:" + item.errors.toString());
                // Stepping i back keeps the element that shifts into index i from being skipped.
                // With items A, B, C and B failing at i = 1, C moves to index 1, i becomes 0 and
                // then 1, so C is still processed.
                items.remove(i);
                i--;
            }
        }
    }

    /**
     * 拷贝打包在APK中的ICON文件到应用私有文件目录
     * 
     * @param context
     * @param item RecommendItem
     */
    private static void copyAssetToFile(Context context, RecommendItem item) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getAssets().open(item.applicationIcon);
            // The icon is written under the same name as its asset path, inside the app's private
            // files directory, which only the launcher reads (the platform refuses world-readable files).
            os = context.openFileOutput(item.applicationIcon, Context.MODE_PRIVATE);
            // The icon is copied 1024 bytes at a time until read returns -1.
            final byte[] buf = new byte[1024];
            int readLen = 0;
            while ((readLen = is.read(buf)) != -1) {
                os.write(buf, 0, readLen);
            }
            os.flush();
        } catch (IOException e) {
            // A failed copy is only logged and leaves item.errors unchanged.
            Log.i("RecommendWrapper", "copy recommend icon error:" + item.applicationIcon);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                }
            }
            // Each stream is closed in its own try, so a failure closing the input does not keep
            // the output open.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e2) {
                }
            }
        }
    }

}
