/*
 * Hosts a VarietyLayout as a launcher widget item and wires it to the launcher's data and events.
 * On attach, it takes its BaseItemInfo and template identifier from its own tags or its parent's
 * and binds the layout once with a VarietyDao. It also registers its callback in a static list and
 * itself as a launcher key listener, and detach undoes both registrations. The static methods fan
 * launcher events out to every callback in that list, and those taking an ItemInfo act only on
 * item type 2032. deleteWidgetData removes both the widget row and the holes stored under the
 * widget's id as their container.
 */
package com.nd.hilauncherdev.widget.variety;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class VarietyWidget extends RelativeLayout implements View.OnClickListener, KeyEventHandler {

    /**
     * Created in onFinishInflate, as is layout, so the view must be inflated from XML before it is
     * attached.
     */
    private VarietyDao dao;
    private VarietyCallback callback;

    private boolean initialized;
    BaseItemInfo itemInfo;

    VarietyLayout layout;

    /**
     * Shared by all instances. It holds the callback of each currently attached widget, with no
     * duplicates, and every dispatch method iterates it.
     */
    private static List<VarietyCallback> sWidgets = new ArrayList<VarietyCallback>();

    /**
     * Both start at -1 and are passed by dispatchResult as the first and last arguments of
     * onPageListLoaded.
     */
    static int sSpanX = -1;
    static int sSpanY = -1;

    public VarietyWidget(Context context) {
        this(context, null);
    }

    public VarietyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialized = false;

        callback = new VarietyWidgetListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOnClickListener(this);

        dao = new VarietyDao();

        layout = (VarietyLayout) findViewById(R.id.variety_layout);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The item info may sit on this view or on its parent container. Without a BaseItemInfo
        // the layout is hidden and nothing is registered.
        Object tag = getTag();
        if (tag == null)
            tag = ((View) getParent()).getTag();

        if (tag == null || !(tag instanceof BaseItemInfo)) {
            layout.setVisibility(View.GONE);
            return;
        }

        itemInfo = (BaseItemInfo) tag;

        // Reattaching does not add a second entry.
        if (callback != null && !sWidgets.contains(callback))
            sWidgets.add(callback);

        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null) {
            launcher.addFrameworkListener(this);
        }

        Object idenTag = getTag(R.layout.widget_variety);
        if (idenTag == null)
            idenTag = ((View) getParent()).getTag(R.layout.widget_variety);

        String templateIden = null;
        if (idenTag != null && (idenTag instanceof String))
            templateIden = (String) idenTag;


        // bind runs once per instance. A later reattach updates itemInfo and the registrations but
        // keeps the first binding.
        if (!initialized){
            initialized = true;
            layout.bind(dao, itemInfo, templateIden);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Leaving the list stops dispatches to a detached widget; initialized stays true.
        if (callback != null) {
            sWidgets.remove(callback);
        }

        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null)
            launcher.removeFrameworkListener(this);
    }

    /**
     * A null intent reaches no callback, and every callback gets the same "result" list extra. The
     * return value is always true.
     */
    public static boolean dispatchResult(int spanX, Intent intent) {
        if (intent != null) {
            for(VarietyCallback callback : sWidgets){
                List<?> list2 = (List<?>)intent.getSerializableExtra("result");
                callback.onPageListLoaded(sSpanX, spanX, list2, sSpanY);
            }
        }
        return true;
    }

    public static void dispatchTemplate(String iden){
        for(VarietyCallback callback : sWidgets){
            callback.onItemSelected(iden);
        }
    }

    /**
     * Holes are deleted with the app widget id as their container, matching how they are keyed per
     * widget. The short-lived DAO is closed afterwards.
     */
    public static void deleteWidgetData(ItemInfo itemInfo){
        if(itemInfo != null && itemInfo instanceof BaseItemInfo){
            if(itemInfo.itemType == 2032){
                int appWidgetId = ((BaseItemInfo)itemInfo).appWidgetId;

                VarietyDao dao = new VarietyDao();
                dao.deleteWidget(appWidgetId);
                dao.deleteHoles(appWidgetId);
                dao.closeDatabase();
            }
        }
    }

    /**
     * 打开模板列表以修改小部件样式
     */
    public static void openTemplatesEditor(ItemInfo itemInfo){
        if(itemInfo != null && itemInfo instanceof BaseItemInfo){
            if(itemInfo.itemType == 2032){
                int appWidgetId = ((BaseItemInfo)itemInfo).appWidgetId;
                // These two extras are what the templates activity reads in onCreate to apply a
                // template to this widget instead of adding a new one.
                Intent intent = new Intent(AppContextHolder.getContext(),VarietyTemplatesActivity.class);
                intent.putExtra("extra_changeStyle", true);
                intent.putExtra("extra_appWidgetId",appWidgetId);
                ActivityLauncher.startActivitySafely(AppContextHolder.getContext(),intent);
            }
        }
    }

    public static void notifyWidgetRemoved(ItemInfo itemInfo){
        if(itemInfo != null && itemInfo instanceof BaseItemInfo){
            if(itemInfo.itemType == 2032){
                int appWidgetId = ((BaseItemInfo)itemInfo).appWidgetId;
                for(VarietyCallback callback : sWidgets){
                    callback.onLoadFinished(appWidgetId);
                }
            }
        }
    }

    public static void notifyWidgetUpdated(int appWidgetId){
        for(VarietyCallback callback : sWidgets){
            callback.onRefreshRequested(appWidgetId);
        }
    }


    public static void notifyTemplateChanged(int appWidgetId, String templetMd5){
        // A null identifier is ignored before any callback runs.
        if(templetMd5==null)return;
        for(VarietyCallback callback : sWidgets){
            callback.onNameChanged(appWidgetId, templetMd5);
        }
    }

    public static boolean handleItemDrop(Template templateItem){
        // Templates with a null or empty key or storage are refused. Otherwise the first callback
        // that accepts the template ends the loop, and later callbacks are not asked.
        if(templateItem == null || templateItem.key == null || templateItem.key.equals("") ||
                templateItem.storage == null || templateItem.storage.equals(""))
            return false;

        for(VarietyCallback callback : sWidgets){
            if(callback.shouldHandle(templateItem)){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches are only observed: down records the point, and up or cancel clears the hover
        // state. super still handles every event, so the click listener fires.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.recordTouch(e);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                layout.clearHover();
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onClick(View view) {

        // Taps before a successful attach do nothing, since itemInfo is set only there.
        if (itemInfo != null) {
            layout.handleTap(itemInfo.appWidgetId);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes any key only when this widget is in edit mode and on the screen currently
        // shown, and then leaves edit mode. Otherwise the launcher keeps handling the key.
        if (itemInfo != null && layout.isInEditMode()) {
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher != null) {
                Workspace workspace = launcher.getWorkspace2();
                if (workspace != null && workspace.getCurrentScreen() == itemInfo.screen) {
                    layout.exitEditMode();
                    return true;
                }
            }
        }
        return false;
    }

}
