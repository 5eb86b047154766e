/*
 * Dispatches theme request broadcasts by action string: installing a theme package from a path,
 * applying a theme by id or by name, applying a theme's modules or a single module, and deleting a
 * theme. Installation runs on a cached executor through ThemeAptInstallTask, and the other
 * branches run on the receiving thread. Several branches answer with broadcasts, either
 * ThemeUtils.ACTION_THEME_CHANGED or an install response that carries serverThemeID and themeid.
 * The static helper sends a theme.delete.downlog request with a theme id, and that request also
 * reaches stopped packages.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppCache;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.module.ThemeListItem;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理主题操作相关的广播请求
 */
public class OnlineThemeOperateAssit
        extends HiBroadcastStaticReceiver {

    @Override
    public final void handleReceive(Context context, Intent intent) {

        // Intents with no action, or with an action not listed below, are ignored.
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();

        if (action == null) {
            return;
        }

        // The task reads aptPath and serverThemeID from this same intent on a worker thread.
        if ("com.baidu.android.launcher.request.theme.apt.install".equals(action)) {
            // 安装指定路径的主题包，并且刷新主题列表
            ExecutorPools.executeCached(new ThemeAptInstallTask(this, intent, context));
        } else if ("com.baidu.android.launcher.request.theme.apk.install_apply".equals(action)) {
            // 应用指定主题包id
            String themeid = intent.getStringExtra("themeid");
            // A missing or empty themeid does nothing; otherwise the Launcher gets the id in a
            // "from" extra, so id 12 becomes "pandatheme:12".
            if (!StringUtils.isEmpty(themeid)) {

                // 启动Launcher并传入要应用的主题id
                Intent hiIntent = new Intent();
                hiIntent.setClass(context, Launcher.class);
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                hiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hiIntent.putExtra("from", "pandatheme:" + themeid);
                context.startActivity(hiIntent);

                context.sendBroadcast(new Intent(ThemeUtils.ACTION_THEME_CHANGED));

            }

        } else if ("com.baidu.android.launcher.request.theme.apply".equals(action)) {
            // 应用主题
            if (AppContextHolder.isBusy()) {
                // While the app reports it is busy, the request is rejected with a long toast and
                // no theme is applied.
                Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.theme_anything_doingnow), Toast.LENGTH_LONG).show();
                return;
            }
            String themeid = intent.getStringExtra("themeid");
            // 若为"-1"则按主题名查找主题id
            String themeName = intent.getStringExtra("themeName");
            String serverThemeId = intent.getStringExtra("serverThemeID");

            if (!StringUtils.isEmpty(themeid)) {

                // When themeid is "-1" and a name is given, the local id is found by name; if one
                // is found, the same response as an install is broadcast so the requester learns
                // the local id.
                if ("-1".equals(themeid) && !StringUtils.isEmpty(themeName)) {
                    themeid = ThemeManager.getInstance().findThemeIdByName(AppContextHolder.getContext(), themeName);

                    if (!StringUtils.isEmpty(themeid)) {
                        Intent rspIntent = new Intent("com.baidu.android.launcher.response.theme.apt.install");
                        rspIntent.putExtra("serverThemeID", serverThemeId);
                        rspIntent.putExtra("themeid", themeid);
                        AppContextHolder.getContext().sendBroadcast(rspIntent);
                    }
                }

                ThemeHelper.applyThemeSimple(AppContextHolder.getContext(), themeid, true, true);

                // For any serverThemeID other than these two, null included, the download alert is
                // shown for the applied theme.
                if (!"519632".equals(serverThemeId) && !"588592".equals(serverThemeId)) {
                    // 需要显示下游应用信息
                    ThemeAppCache.showThemeAppDownAlert(AppContextHolder.getContext(), themeid);
                }
            }
        } else if ("com.baidu.android.launcher.request.theme.module.apply".equals(action)) {
            // 当主题包被应用的时候，把该主题里面的模块设置应用
            try {
                String themeid = intent.getStringExtra("themeid");
                // The unchecked cast and any failure while applying are caught and only printed,
                // so a malformed extra leaves things unchanged.
                List<ThemeListItem> listMod = (List<ThemeListItem>) intent.getSerializableExtra("theme_modules");
                if (listMod != null) {
                    ThemeManager.getInstance().applyModules(AppContextHolder.getContext(), listMod, themeid, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("com.baidu.android.launcher.request.module.apply".equals(action)) {
            // 应用单独的模块
            String moduleId = intent.getStringExtra("moduleid");
            String moduleKey = intent.getStringExtra("modulekey");

            // 校验参数
            if (TextUtils.isEmpty(moduleId) || TextUtils.isEmpty(moduleKey)) {
                return;
            }

            // 应用
            ThemeListItem mod = new ThemeListItem();
            mod.setModuleId(moduleId);
            mod.setModuleKey(moduleKey);
            mod.setModuleType(1);
            List<ThemeListItem> applyList = new ArrayList<ThemeListItem>();
            applyList.add(mod);
            ThemeManager.getInstance().applyModules(AppContextHolder.getContext(), applyList, null, true);

            // 通知模块列表刷新
            AppContextHolder.getContext().sendBroadcast(new Intent("nd.panda.module.list.refresh"));

        } else if ("com.baidu.android.launcher.request.theme.delete".equals(action)) {
        	// 删除主题
        	String themeid = intent.getStringExtra("themeid");
			if(!StringUtils.isEmpty(themeid)) {
				
				// ThemeManager2 is initialised before its current id is read; when the theme being
				// deleted is the one in use, theme "0" is applied first, then the package is
				// deleted and ACTION_THEME_CHANGED is broadcast.
				ThemeManager2.initialize(AppContextHolder.getAppContext());
				if(themeid.equals(ThemeManager2.getCurrentThemeId())) {

                    // 先应用默认主题
                    ThemeHelper.applyThemeSimple(AppContextHolder.getContext(), "0", true, false);

                }
				// 删除指定的主题包
				ThemeManager.getInstance().deleteTheme(AppContextHolder.getContext(), themeid);
				
				// 广播通知主题变化
				context.sendBroadcast(new Intent(ThemeUtils.ACTION_THEME_CHANGED));
			}
        }

    }

    public static void sendThemeDeleteDownlog(String themeid) {
        
        // An empty id sends nothing; FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps
        // get the broadcast.
        if(!StringUtils.isEmpty(themeid)) {
            Intent intent = new Intent("com.baidu.android.launcher.request.theme.delete.downlog");
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.putExtra("themeid", themeid);
            AppContextHolder.getContext().sendBroadcast(intent);
        }
    }

    /** A theme was deleted from the launcher: the shop forgets its download. */
    public static void onThemeRemoved(String themeid) {
        // Delegates directly, so the same empty-id rule applies.
        sendThemeDeleteDownlog(themeid);
    }
}
