/*
 * Invisible MIUI-styled chooser for the home intent, used to measure where the "always" button and
 * the default item sit on screen. onCreate loads the system resolver's resources and the MIUI
 * dialog theme, builds a ResolverListAdapter over the incoming intent with the component cleared,
 * shows it in a grid, and sets the decor view's alpha to 0. The first onWindowFocusChanged records
 * the button and item rectangles plus the guide text, sends a delayed message to messageHandler
 * and finishes. Every finish goes through LauncherGuide.returnToHome with the failed flag, so any
 * failure during setup or measuring shows the error toast.
 */
package com.nd.hilauncherdev.kitset.resolver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.android.internal.app.AlertController;
import com.miui.internal.app.AlertActivity;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ResolverActivityMi extends AlertActivity implements AdapterView.OnItemClickListener{

    private ResolverListAdapter adapter;
    private Button alwaysButton;
    private AbsListView listView;
    /**
     * Indices 0 and 1 take the on-screen x and y, and index 2 stores the button height.
     */
    private int[] buttonLocation = new int[3];
    private int[] itemLocation = new int[2];

    int defaultIndex;
    Rect itemRect;
    Rect buttonRect;
    String guideText;
    /**
     * Passed to returnToHome in finish, where true triggers the error toast.
     */
    boolean failed = false; // 是否失败

    private int columnCount;
    private int largeIconDensity;
    int largeIconSize;
    PackageManager packageManager;
    Resources resources;
    /**
     * Set true once the title loads, and set back to false when no button bar is found.
     */
    boolean ready;

    boolean resolved;
    // 防止onWindowFocusChanged()调用两次
    boolean positioned;

    final Runnable positionTask = new ResolverPositionTask(this);
    /**
     * Message 0 is sent to this handler 200 ms after measuring.
     */
    Handler messageHandler = new TipsStartHandler(positionTask);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            packageManager = getPackageManager();
            // Resources come from the system resolver package so its strings and ids can be looked
            // up; if this throws, resources stays null and the title lookup below fails in the
            // inner try, which marks failure and finishes.
            resources = packageManager.getResourcesForActivity(
                    new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            // A result of 0 from getMiuiThemeResId leaves the default theme in place.
            setTheme(getMiuiThemeResId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setTheme must run before super.onCreate builds the window for the MIUI theme to apply.
        super.onCreate(savedInstanceState);

        try {
            // A null resources field, from the earlier failed lookup, throws here and lands in the
            // catch that marks failure.
            String title = resources.getText(
                    resources.getIdentifier("android_whichApplication", "string", "android.miui")).toString();

            Intent intent = new Intent(getIntent());
            ready = true;
            columnCount = 3;
            // The copied intent still names this activity. Clearing the component lets the adapter
            // resolve every home candidate instead.
            intent.setComponent(null);
            AlertController.AlertParams mAlertParams = this.mAlertParams;
            mAlertParams.mTitle = title;

            // 获取桌面大图标的密度和尺寸
            ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
            // A missing method makes these results null, and unboxing them throws, which marks
            // failure.
            Object r = invokeHiddenMethod(am, am.getClass().getName(), "getLauncherLargeIconDensity", null, null);
            Object iconSize = invokeHiddenMethod(am, am.getClass().getName(), "getLauncherLargeIconSize", null, null);
            largeIconDensity = (Integer)r;
            largeIconSize = (Integer)iconSize;
            adapter = new ResolverListAdapter(this, this, intent, defaultIndex);
            int count = adapter.getCount();

            // With one candidate or none there is no choice to guide. Finishing here leaves failed
            // false, so no toast is shown.
            if(defaultIndex >= 0){
                if(count <= 1){
                    finish();
                    return;
                } else {
                    mAlertParams.mView = getLayoutInflater().inflate(R.layout.miui_resolver_list, null);
                    listView = (AbsListView)mAlertParams.mView.findViewById(R.id.resolver_list);
                    ((AdapterView)listView).setAdapter(adapter);
                    updateColumns();
                }
            }

            setupAlert();
            int windowId = resources.getIdentifier("content", "id", "android");

            if(windowId > 0){
                // The decor view is taken as the content view's grandparent. Alpha 0 hides it
                // while it is still laid out, so positions can still be measured.
                View decor = (View)findViewById(windowId).getParent().getParent();
                invokeHiddenMethod(decor, "android.view.View", "setAlpha", new Class[]{Float.TYPE},
                        new Object[]{Float.valueOf(0.0F)});
            } else
                finish();

            ViewGroup buttonBar = (ViewGroup)findViewById(R.id.button_bar);

            // Without the bar, alwaysButton stays null and onWindowFocusChanged fails, setting
            // failed.
            if(buttonBar != null){
                buttonBar.setVisibility(View.VISIBLE);
                alwaysButton = (Button)buttonBar.findViewById(R.id.button_always);
            } else {
                ready = false;
            }

            Log.e("asd", "my resolove oncreate");
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
            finish();
        }
    }

    /**
     * Columns equal min(items, 3). For example, 2 candidates give 2 columns and 5 give 3. Non-grid
     * list views are left as they are.
     */
    final void updateColumns(){
        int itemCount = adapter.getCount();

        if(listView instanceof GridView){
            ((GridView)listView).setNumColumns(Math.min(itemCount, columnCount));
        }
    }

    /**
     * Calls getDrawableForDensity(id, largeIconDensity) by reflection and returns null on any
     * failure.
     */
    private Drawable loadDrawableForDensity(Resources res, int res_id){
        Drawable d = null;

        try{
            Class params[] = {Integer.TYPE, Integer.TYPE};
            Object values[] = {Integer.valueOf(res_id), Integer.valueOf(largeIconDensity)};
            d = (Drawable)invokeHiddenMethod(res, res.getClass().getName(),
                    "getDrawableForDensity", params, values);
        } catch(Exception e) {}

        return d;
    }

    /**
     * Tries the resolvePackageName icon first, then the activity's icon resource, and finally
     * loadIcon. A missing package is logged and falls back to loadIcon.
     */
    final Drawable getIconDrawable(ResolveInfo ri){
        Drawable d;

        try {
            if(ri.resolvePackageName != null && ri.icon != 0){
                Resources res = packageManager.getResourcesForApplication(ri.resolvePackageName);
                d = loadDrawableForDensity(res, ri.icon);

                if(d != null) return d;
            }

            int iconRes = ri.getIconResource();

            if(iconRes != 0){
                Resources res = packageManager.getResourcesForApplication(ri.activityInfo.packageName);
                d = loadDrawableForDensity(res, iconRes);

                if(d != null) return d;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("asd", "Couldn't find resources for package", e);
        }

        return ri.loadIcon(packageManager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the candidate list when the activity comes back, since installed launchers may
        // have changed.
        adapter.reload();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Intent intent = getIntent();
        int flags = intent.getFlags();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("zhou","onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, success included, so the user is always sent home afterwards.
        LauncherGuide.returnToHome(this, failed);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(positioned){
            super.onWindowFocusChanged(hasFocus);
            return;
        }

        positioned = true;

        try {
            // 获取“总是”按钮位置
            alwaysButton.getLocationOnScreen(buttonLocation);
            // Height is recorded but not used in buttonRect.
            buttonLocation[2] = alwaysButton.getHeight();
            guideText = getResources().getString(R.string.resovler_label_guide_layer);
            buttonRect = new Rect();
            buttonRect.left = buttonLocation[0];
            buttonRect.top = buttonLocation[1];
            buttonRect.right = buttonRect.left + alwaysButton.getWidth();
            // The rectangle's height is a fixed 100 dp from the button top, not the measured
            // height.
            buttonRect.bottom = buttonRect.top + ScreenUtil.dipToPx(this, 100.0F);

            // getChildAt returns null when that index is not a laid-out child, and the
            // NullPointerException that follows marks failure.
            View selectedView = listView.getChildAt(adapter.getDefaultIndex());
            selectedView.getLocationOnScreen(itemLocation);
            itemRect = new Rect();
            itemRect.left = itemLocation[0];
            itemRect.top = itemLocation[1];
            itemRect.right = itemRect.left + selectedView.getWidth();
            itemRect.bottom = itemRect.top + selectedView.getHeight();

            super.onWindowFocusChanged(hasFocus);
            // The message is sent before finish. The activity does not wait for the delayed work.
            messageHandler.sendEmptyMessageDelayed(0, 200L);
            finish();
        } catch (Exception e) {
            Log.e("zhou", "获取位置时出错");
            e.printStackTrace();
            failed = true;
            finish();
        }
    }

    /**
     * Same lookup-and-invoke helper as in LauncherGuide: any exception yields null.
     */
    private static Object invokeHiddenMethod(Object self, String pkg, String method, Class params[],
                                             Object values[]){
        Object result = null;

        try{
            Class c = Class.forName(pkg);
            Method m = c.getDeclaredMethod(method, params);
            result = m.invoke(self, values);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Looks for the public field Theme_Light_Dialog_Alert in miui.R$style. It returns 0 when the
     * class or the field is absent.
     */
    private static int getMiuiThemeResId(){
        int result = 0;

        try {
            Class clz = Class.forName("miui.R$style");
            Field fs[]= clz.getFields();

            for(int i = 0; i < fs.length; i++){
                Field f = fs[i];

                if(f.getName().equals("Theme_Light_Dialog_Alert")){
                    result = f.getInt(null);
                    break;
                }
            }
        } catch(Exception e) {}

        return result;
    }
}
