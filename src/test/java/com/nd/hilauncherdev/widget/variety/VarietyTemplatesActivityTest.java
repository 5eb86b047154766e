package com.nd.hilauncherdev.widget.variety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.WorkspaceDropHandler;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.view.icon.receiver.LauncherIconViewReceiver;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VarietyTemplatesActivityTest {
    /** A view of the workspace's screens that carries the template tag, or null. */
    private static View withTemplate(View view) {
        if (view.getTag(2130903556) != null) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withTemplate(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static VarietyWidget varietyWidget(View view) {
        if (view instanceof VarietyWidget) {
            return (VarietyWidget) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VarietyWidget found = varietyWidget(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The variety widget added from the widget list opens its style picker, which lists the
     * built-in templates of assets/variety_widget (v1, v2); the one picked is placed on the screen.
     */
    @Test
    public void addingTheWidgetPicksABuiltInTemplateAndPlacesIt() throws Exception {
        // the download service is bound as on a phone (Robolectric hands a null binder otherwise)
        DownloadServiceBinding.handOut();
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        waitForLoading(launcher);
        VarietyTemplatesActivity picker = pickTheSecondTemplate(launcher);
        View placed = withTemplate(launcher.getWorkspace2());
        assertTrue(placed instanceof VarietyWidget);
        Template picked = (Template) picker.templates.get(1);
        String iden = TemplateStore.buildTemplateJson(picked.key, "assets");
        assertEquals(iden, placed.getTag(2130903556));

        // the launcher restarts: the widget comes back from the favorites with its template
        home.pause().stop().destroy();
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForLoading(restarted);
        VarietyWidget back = varietyWidget(restarted.getWorkspace2());
        assertTrue(back != null);
        waitForTemplate(back, iden);
        assertEquals(iden, back.layout.query);
    }

    /** The placed widget's icons hear the icon refresh that the icon mask screen sends when a mask is applied. */
    @Test
    public void thePlacedWidgetsIconsListenForTheIconRefresh() throws Exception {
        DownloadServiceBinding.handOut();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForLoading(launcher);
        pickTheSecondTemplate(launcher);
        VarietyWidget widget = varietyWidget(launcher.getWorkspace2());
        for (int i = 0; i < 2000 && widget.layout.getChildCount() == 0; i++) { // the icons are laid out from the store's template
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(widget.layout.getChildAt(0) instanceof VarietyIconView);
        boolean heard = false;
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(HiBroadcastReceiver.REFRESH_ICON_ACTION))) {
            heard |= receiver instanceof LauncherIconViewReceiver;
        }
        assertTrue("an icon of the widget is registered for the icon refresh", heard);
    }

    /**
     * The variety widget dropped on the home screen's page from the widget list: its style picker opens with the
     * built-in templates of assets/variety_widget (v1, v2) and the second is picked; the picker, closed again.
     */
    private static VarietyTemplatesActivity pickTheSecondTemplate(Launcher launcher) throws InterruptedException {
        WidgetInfo variety = null;
        for (Object widget : DynamicApkChecker.getInstance().getWidgets()) {
            if (((WidgetInfo) widget).getTargetClass() == VarietyTemplatesActivity.class) {
                variety = (WidgetInfo) widget;
            }
        }
        Workspace workspace = launcher.getWorkspace2();
        workspace.createDropHandler(null); // as a drag's start does, then the drop's placement
        ((WorkspaceDropHandler) workspace.dropHandler).placeItemAt(workspace.getCurrentCellLayout(), variety, new int[] {0, 0});
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(VarietyTemplatesActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<VarietyTemplatesActivity> picker = Robolectric.buildActivity(VarietyTemplatesActivity.class, opened).setup();
        GridView grid = picker.get().findViewById(R.id.templates_gridview);
        for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) { // read on the program's own executor
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        picker.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return picker.get();
    }

    private static void waitForLoading(Launcher launcher) throws InterruptedException {
        for (int i = 0; i < 100 && !launcher.isLoadingDone(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The widget's store is read and written on the program's serial executor. */
    private static void waitForTemplate(VarietyWidget widget, String iden) throws InterruptedException {
        for (int i = 0; i < 200 && !iden.equals(widget.layout.query); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
