package com.nd.hilauncherdev.launcher.screens.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PreviewScreensTest {

    /** The preview's cell of a screen (type 0) or its "add a screen" cell (type 1). */
    private static View cell(PreviewController preview, int type, int screen) {
        ViewGroup pages = (ViewGroup) preview.rootView.findViewById(R.id.sliding_view);
        for (int p = 0; p < pages.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                PreviewScreenItem item = (PreviewScreenItem) page.getChildAt(i).getTag();
                if (item != null && item.getType() == type && (type == 1 || item.getScreenIndex() == screen)) {
                    return page.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no cell " + type + "/" + screen);
    }

    @Test
    public void thePreviewAddsDeletesAndSwitchesHomeScreens() {
        DownloadServiceBinding.handOut();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Workspace workspace = launcher.getWorkspace2();
        int screens = workspace.getChildCount();
        PreviewController preview = launcher.getPreviewManager();
        workspace.onDragReset(); // the pinch that opens the preview
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isShowing());

        preview.onItemClick(cell(preview, 1, 0), screens, null);
        assertEquals(screens + 1, workspace.getChildCount());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        cell(preview, 0, screens).findViewById(R.id.del_btn).performClick();
        assertEquals(screens, workspace.getChildCount());

        preview.onItemClick(cell(preview, 0, 1), 1, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isShowing());
        assertEquals(1, workspace.getCurrentScreen());
    }
}
