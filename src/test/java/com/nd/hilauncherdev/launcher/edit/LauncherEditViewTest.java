/*
 * Drives the home screen's edit panel through a HomeScreenHand on a fixed 360x640 dp xhdpi screen,
 * drawn natively so Picture can check real pixels. Setup waits for the launcher to load by
 * advancing the paused main looper, then builds the edit view. Each test opens a page by name or
 * through the home menu, and runs looper time so the page animations end. It then checks what is
 * drawn and what a picked item does: a stored screen effect, a started activity, or the theme list
 * after installs requested by broadcast.
 */
package com.nd.hilauncherdev.launcher.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;
import com.nd.hilauncherdev.framework.effect.SequenceTables;
import com.nd.hilauncherdev.settings.SettingsStore;

import android.app.Application;

import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The edit panel of the home screen, drawn: its effect and wallpaper pages, and what a picked item does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherEditViewTest {
    private HomeScreenHand hand;
    private Launcher launcher;
    private LauncherEditView edit;

    @Before
    public void openTheEditPanel() throws InterruptedException {
        // Loading is awaited by sleeping 50 ms and then running 100 ms of main-looper time, for at
        // most 100 rounds. Setup goes on even if loading never reports done.
        hand = new HomeScreenHand();
        launcher = hand.launcher;
        for (int i = 0; i < 100 && !launcher.isLoadingDone(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // ensureEditView creates the panel on demand; the field edit then holds it for every test.
        launcher.ensureEditView();
        edit = launcher.editView;
    }

    @Test
    public void theSlideEffectTabListsEffectsAndAPickedOneIsApplied() {
        // Showing a page by name enters edit mode. The 600 ms of looper time lets the panel's
        // animation finish before it is drawn.
        edit.showPage("effect");
        assertTrue(launcher.isEditMode());
        assertEquals(View.VISIBLE, edit.topBar.getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(new Picture(edit).shows(edit.slideTab));

        ((View) edit.slideTab.getParent()).performClick();
        assertEquals("slide_screen_effect", edit.slidingAdapter.getTag());
        assertFalse(edit.slidingAdapter.getDataList().isEmpty());
        // Picking position 1 must store SequenceTables.sequence at that item's index as the screen
        // effect.
        BasePickerItem effect = (BasePickerItem) edit.slidingAdapter.getDataList().get(1);
        edit.onItemClick(null, 1, edit.slidingAdapter);
        assertEquals(SequenceTables.sequence[effect.index], SettingsStore.getScreenEffects());
    }

    /** Home menu, Effects, then (after back) Themes: each tile shows its picture, its name under it, and nothing below. */
    @Test
    public void theEffectAndThemeTilesShowTheirPictureAndTheirName() throws InterruptedException {
        // Each menu entry runs the same open, draw, check and close cycle. The second entry starts
        // only after the first panel has closed.
        for (int entry : new int[] { R.id.qileui_effect, R.id.qileui_quickly }) {
            hand.homeMenu(entry);
            new Picture(launcher.getWindow().getDecorView()); // the first frame starts the panel's animation, which opens its page
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Picture drawn = new Picture(edit);
            ViewGroup tiles = (ViewGroup) edit.slidingView.getChildAt(0);
            assertTrue(tiles.getChildCount() > 1);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                View name = tile.findViewById(R.id.app_picker_item_text);
                // For each tile, the icon and the name must paint pixels, and the strip from the
                // name's bottom to the tile's bottom must paint none.
                assertTrue(drawn.painted(tile.findViewById(R.id.app_picker_item_icon), null) > 0);
                assertTrue(drawn.painted(name, null) > 0);
                assertEquals(0, drawn.painted(tile, new Rect(0, name.getBottom(), tile.getWidth(), tile.getHeight())));
            }
            hand.back();
            // Closing is animated, so it is drawn frame by frame for at most 20 frames, stopping
            // once edit mode is left.
            for (int i = 0; i < 20 && launcher.isEditMode(); i++) { // the panel's closing, frame by frame
                new Picture(launcher.getWindow().getDecorView());
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
    }

    @Test
    public void themesInstalledAtOnceAreListedByNameOnTheThemePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two theme files and a zero-byte .apt are installed through the receiver, each with
        // serverThemeID equal to its index. The assertion at the end counts only titles equal to
        // Blue sky, which must appear exactly twice.
        String[] files = {ThemeManagerTest.themeFile(app, "blue", ""), ThemeManagerTest.themeFile(app, "red", ""),
                new File(app.getCacheDir(), "empty.apt").getPath()};
        new FileOutputStream(files[2]).close();
        for (int i = 0; i < files.length; i++)
            new OnlineThemeOperateAssit().onReceive(app, new Intent("com.baidu.android.launcher.request.theme.apt.install")
                    .putExtra("aptPath", files[i]).putExtra("serverThemeID", "" + i));
        // Each install answers with a response broadcast. The count restarts from zero every round
        // and stops at one answer per file, or after 600 tries 50 ms apart (about 30 seconds).
        int answers = 0;
        for (int i = 0; i < 600 && answers < files.length; i++) {
            Thread.sleep(50);
            answers = 0;
            for (Intent sent : new ArrayList<Intent>(Shadows.shadowOf(app).getBroadcastIntents())) // a copy: the install threads broadcast meanwhile
                answers += "com.baidu.android.launcher.response.theme.apt.install".equals(sent.getAction()) ? 1 : 0;
        }

        // The theme page is opened only after the install answers, so its list is read after the
        // installs have finished.
        edit.showPage("theme");
        List<String> titles = new ArrayList<String>();
        for (Object item : edit.slidingAdapter.getDataList())
            titles.add(((BasePickerItem) item).title);
        assertEquals(titles.toString(), 2, Collections.frequency(titles, "Blue sky"));
    }

    @Test
    public void theWallpaperPageCropsTheCurrentWallpaperOrOpensMyPictures() {
        // Position 0 must start the crop screen on current_wallpaper_path. Position 1 must start
        // the wallpaper activity, which is compared by class name as a string.
        edit.showPage("wallpaper");
        assertEquals("wallpaper", edit.slidingAdapter.getTag());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(new Picture(edit).shows(edit.slidingView));
        edit.onItemClick(null, 0, edit.slidingAdapter);
        Intent crop = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("current_wallpaper_path", crop.getStringExtra("image_path"));
        edit.onItemClick(null, 1, edit.slidingAdapter);
        assertEquals("com.nd.hilauncherdev.myphone.mywallpaper.WallPaperActivity",
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
