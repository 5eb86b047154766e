/*
 * Drives the launcher's screen preview. A two-finger pinch on the window opens it; the test then
 * adds a screen, deletes that same screen and switches to screen 1. Each step is checked against
 * the workspace's child count or current screen. The cell helper finds preview cells by the
 * PreviewScreenItem in each child's tag. The fingers helper builds raw multi-pointer motion events
 * at a fixed height of 300.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
        // Cells are spread over the pages of the sliding view, so every page is searched in order.
        ViewGroup pages = (ViewGroup) preview.rootView.findViewById(R.id.sliding_view);
        for (int p = 0; p < pages.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                PreviewScreenItem item = (PreviewScreenItem) page.getChildAt(i).getTag();
                // There is a single add cell, so type 1 ignores the screen index while type 0 must
                // match it; untagged children are skipped.
                if (item != null && item.getType() == type && (type == 1 || item.getScreenIndex() == screen)) {
                    return page.getChildAt(i);
                }
            }
        }
        // Failing with the type and screen shows which cell was missing.
        throw new AssertionError("no cell " + type + "/" + screen);
    }

    /** A finger event on the window: one finger at (x0, 300), or two with the second at (x1, 300). */
    private static void fingers(View window, int action, float x0, float x1) {
        // Two pointers are always built; the pointer count passed below decides whether the second
        // is read.
        MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        ids[1].id = 1;
        at[0].x = x0;
        at[1].x = x1;
        at[0].y = at[1].y = 300;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP carry one pointer, all other actions two. For example, at MOVE the fingers
        // are at 120 and 200, 80 apart, down from 240 at the second finger's landing.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void thePreviewAddsDeletesAndSwitchesHomeScreens() {
        DownloadServiceBinding.handOut();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Workspace workspace = launcher.getWorkspace2();
        int screens = workspace.getChildCount();
        PreviewController preview = launcher.getPreviewManager();
        // two fingers pinched together on the home screen open the preview
        View window = launcher.getWindow().getDecorView();
        fingers(window, MotionEvent.ACTION_DOWN, 40, 0);
        // The second finger lands at 280 with its pointer index 1 shifted into the action, 240 px
        // from the first.
        fingers(window, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 280);
        // Both fingers move inward to 120 and 200, closing the gap to 80: the pinch that opens the
        // preview.
        fingers(window, MotionEvent.ACTION_MOVE, 120, 200);
        fingers(window, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 200);
        fingers(window, MotionEvent.ACTION_UP, 120, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isShowing());

        // Position screens is just past the existing screens, where the add cell is clicked; one
        // screen is appended.
        preview.onItemClick(cell(preview, 1, 0), screens, null);
        assertEquals(screens + 1, workspace.getChildCount());
        // Runs posted work before the new screen's cell is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The new screen's index equals the old count, so this deletes exactly the screen just
        // added.
        cell(preview, 0, screens).findViewById(R.id.del_btn).performClick();
        assertEquals(screens, workspace.getChildCount());

        // Clicking screen 1's cell is expected to close the preview and make screen 1 current once
        // the looper has run.
        preview.onItemClick(cell(preview, 0, 1), 1, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isShowing());
        assertEquals(1, workspace.getCurrentScreen());
    }
}
