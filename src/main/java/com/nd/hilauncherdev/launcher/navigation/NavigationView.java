/*
 * Hosts a navigation panel whose real view is loaded from a plugin jar, and forwards launcher
 * events to that view by reflection. createPluginView installs the plugin if needed, builds a
 * DexClassLoader and PluginContext, and instantiates the plugin's view class. If that fails, it
 * deletes the jar, reinstalls it and tries once more. attachToLauncher puts the plugin view inside
 * this layout, hands it the launcher activity and adds this layout to the workspace, after which
 * the attached flag makes later calls return early. Every forwarded call looks up a method by name
 * on the plugin view's class, does nothing while pluginView is null, and only prints failures.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.app.callback.CallbackRegistry;
import com.nd.hilauncherdev.app.callback.NavigationCallback;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.ResultsCallback;
import com.nd.hilauncherdev.drawer.view.searchbox.model.HotWord;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.dynamic.PluginContext;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.support.LauncherListener;
import com.nd.hilauncherdev.widget.baidu.MarqueeController;
import com.nd.hilauncherdev.widget.baidu.MarqueeView;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 桌面的导航面板，内容由导航插件来实现
 */
public class NavigationView extends RelativeLayout implements NavigationCallback, ResultsCallback, LauncherListener {
    /**
     * Set by attachActivity; handleBackKey only leaves navigation when this is a Launcher.
     */
    private Activity activity;
    /**
     * Null until attachToLauncher gets a view from createPluginView; every reflective call is
     * skipped while it is null.
     */
    public View pluginView;
    private MarqueeController marqueeScroller;
    private MarqueeView marqueeView;
    /**
     * A no-argument Handler binds to the Looper of the thread that inflates this view, so the
     * delayed upgrade task runs on that thread.
     */
    private Handler handler = new Handler();
    Context mContext;

    /**
     * Only markAttached sets this, and nothing in this class clears it, so attachToLauncher can
     * succeed at most once per instance.
     */
    private boolean attached = false;

    /**
     * The launcher and its workspace must already exist when this view is inflated, because the
     * constructor registers with them before anything else.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // 注册到Launcher的监听列表中
        AppContextHolder.getLauncher().workspace.addListener(0, (LauncherListener) this);
        refreshMarquee();
    }

    public final void attachActivity(Activity activity) {
        this.activity = activity;
        // Failures are only printed; with no plugin view, setActivity is skipped.
        try {
            // 通过Java反射的方式来调用插件导航面板的Java代码
            Class<?> pClass = pluginView != null ? pluginView.getClass() : null;
            if (pClass != null) {
                // getDeclaredMethod only finds methods declared directly on the plugin's class,
                // not inherited ones, so the plugin class itself must declare
                // setActivity(Activity).
                Method method = pClass.getDeclaredMethod("setActivity", Activity.class);
                method.invoke(pluginView, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 向回调注册中心注册当前面板
        CallbackRegistry.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 从回调注册中心注销当前面板
        CallbackRegistry.getInstance().unregister(this);
    }

    /**
     * Each plugin call catches its own exception, so a missing onBackKeyDown still lets
     * hideVideoView run, and leaving navigation happens before either.
     */
    public final void handleBackKey() {
        //在点击导航面板中的返回键时操作
        if (activity instanceof Launcher) {
            ((Launcher) activity).getWorkspaceLayer().leaveNavigation();
        }
        invokePluginMethod("onBackKeyDown");
        invokePluginMethod("hideVideoView");
    }

    public final boolean isAttached() {
        return attached;
    }

    public final void markAttached() {
        this.attached = true;
    }

    /**
     * Search results arriving through this callback are ignored.
     */
    @Override
    public final void onResults(List results) {
    }

    @Override
    public final void refreshTextPaint() {
        invokePluginMethod("refreshPaintAndView");
    }

    // 空实现的静态回调
    public static void onPanelOpen() {
    }

    public static void onPanelClose() {
    }

    public static void onPanelPause() {
    }

    public static void onPanelResume() {
    }

    public static void onPanelScroll() {
    }

    public static void onPanelReset() {
    }

    public static void onPanelRelease() {
    }

    /**
     * 导航面板的可视化
     */
    public final void onShow() {
        invokePluginMethod("onShow");
    }

    /**
     * Only the Baidu edition uses the marquee. The view and controller are created on the first
     * call and reused, so each later call from refreshSiteDetail only schedules another refresh
     * 1500 ms ahead.
     */
    private void refreshMarquee() {
        if (AppContextHolder.isBaiduEdition()) {
            if (marqueeView == null) {
                marqueeView = new MarqueeView(mContext);
            }
            if (marqueeScroller == null) {
                marqueeScroller = new MarqueeController(mContext, marqueeView, null);
            }
            marqueeScroller.scheduleRefresh(1500L);
        }
    }

    @Override
    public final void hideVideo() {
        invokePluginMethod("hideVideoView");
    }

    /**
     * Looks up a public no-argument method with the given name. A missing method or an exception
     * thrown inside the plugin is printed and swallowed, so callers never see it.
     */
    private void invokePluginMethod(String methodName) {
        try {
            // The Class is taken from pluginView itself, so it matches the loader it was created from.
            Class<?> pClass = pluginView != null ? pluginView.getClass() : null;
            if (pClass != null) {
                Method method = pClass.getDeclaredMethod(methodName);
                method.invoke(pluginView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshSiteDetail() {
        invokePluginMethod("updateAndRefreshSiteDetail");
        refreshMarquee();
    }

    /**
     * Copies the text (as word) and the subtitle (as url) into HotWord objects so the plugin receives plain values; the
     * unchecked cast means a list of anything other than SearchItem fails with ClassCastException
     * outside the try.
     */
    public final void setHotWords(List words) {
        List<HotWord> result = new ArrayList<HotWord>();
        List<SearchItem> items = words;
        // An empty list still reaches the plugin as an empty result.
        for (int i = 0; i < items.size(); i++) {
            SearchItem item = items.get(i);
            HotWord hotWord = new HotWord();
            hotWord.word = item.text;
            hotWord.url = item.subtitle;
            result.add(hotWord);
        }

        try {
            Class<?> pClass = pluginView != null ? pluginView.getClass() : null;
            if (pClass != null) {
                // The parameter type must match List exactly, so the plugin has to declare
                // setHotWordView(List).
                Method method = pClass.getDeclaredMethod("setHotWordView", List.class);
                method.invoke(pluginView, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onLauncherStart() {
        invokePluginMethod("onLauncherStart");
        // The upgrade task is posted 4 seconds later with this view. Every call posts another
        // task, and earlier ones are not cancelled.
        handler.postDelayed(new PluginUpgradeTask(this), 4000L);
    }

    // 以插件上下文创建插件中的导航面板View，失败时删除jar重新安装后再试一次
    public static View createPluginView(Launcher activity) {
        // The plugin directory is joined to the file name with no separator, so PLUGIN_DIR has to
        // end with one.
        String jar = (new StringBuilder(String.valueOf(ContextHolder.PLUGIN_DIR))).append("com.nd.hilauncherdev.plugin.navigation").append(".jar").toString();
        // The result of this install is not checked here; if it did not produce a loadable jar,
        // the exception below starts the delete-and-reinstall path.
        if (!AppInstallUtil.isPluginInstalled(activity, ContextHolder.PLUGIN_DIR, "com.nd.hilauncherdev.plugin.navigation")) {
            PluginActivityHelper.installPlugin(activity, ShopTypes.MYPHONE_TYPE, "com.nd.hilauncherdev.plugin.navigation", (new StringBuilder(String.valueOf("com.nd.hilauncherdev.plugin.navigation"))).append(".jar").toString());
        }
        View view = null;
        try {
            // Each call builds a fresh class loader, so classes from a previous load are not
            // reused.
            DexClassLoader classLoader = PluginContext.createClassLoader(jar, PluginActivityHelper.getOptimizedDir(activity, "com.nd.hilauncherdev.plugin.navigation"), PluginActivityHelper.getLibraryPath(activity, "com.nd.hilauncherdev.plugin.navigation"), null);
            PluginContext context = new PluginContext(activity, jar, "com.nd.hilauncherdev.plugin.navigation", classLoader);
            Class<?> pClass = classLoader.loadClass("com.nd.hilauncherdev.plugin.navigation.widget.NavigationView");
            // The plugin class needs a public constructor taking exactly one Context. It receives
            // the PluginContext, not the launcher.
            Constructor constructor = pClass.getConstructor(new Class[]{Context.class});
            view = (View) constructor.newInstance(new Object[]{context});
        } catch (Exception e) {
            e.printStackTrace();
            // The second attempt repeats the same steps after removing the jar, so a corrupt file
            // is replaced by a fresh install.
            try {
                File file = new File(jar);
                file.delete();
                PluginActivityHelper.installPlugin(activity, ShopTypes.MYPHONE_TYPE, "com.nd.hilauncherdev.plugin.navigation", (new StringBuilder(String.valueOf("com.nd.hilauncherdev.plugin.navigation"))).append(".jar").toString());
                DexClassLoader classLoader = PluginContext.createClassLoader(jar, PluginActivityHelper.getOptimizedDir(activity, "com.nd.hilauncherdev.plugin.navigation"), PluginActivityHelper.getLibraryPath(activity, "com.nd.hilauncherdev.plugin.navigation"), null);
                PluginContext context = new PluginContext(activity, jar, "com.nd.hilauncherdev.plugin.navigation", classLoader);
                Class<?> pClass = classLoader.loadClass("com.nd.hilauncherdev.plugin.navigation.widget.NavigationView");
                Constructor constructor = pClass.getConstructor(new Class[]{Context.class});
                view = (View) constructor.newInstance(new Object[]{context});
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Null when both attempts fail; attachToLauncher checks for this.
        return view;
    }

    /**
     * 将插件导航面板添加到Launcher中，只添加一次
     */
    public static void attachToLauncher() {
        try {
            // If the launcher has no navigation view yet, the resulting exception is caught and
            // printed below.
            NavigationView navigationView = AppContextHolder.getLauncher().getNavigationView();
            if (navigationView.isAttached())
                return;
            View pluginView = NavigationView.createPluginView(AppContextHolder.getLauncher());
            if (pluginView != null) {
                // 添加的是一个导航面板的View对象
                navigationView.addView(pluginView);
                // This must be set before attachActivity, which reads pluginView to find
                // setActivity.
                navigationView.pluginView = pluginView;
                navigationView.attachActivity((Activity) AppContextHolder.getLauncher());
                // 将导航面板的View添加到WorkSpace页面中
                AppContextHolder.getLauncher().getWorkspace().addView(navigationView);
                // Marked last, so a null plugin view leaves the panel unattached and a later call
                // can try again.
                navigationView.markAttached();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
