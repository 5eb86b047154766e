package com.nd.hilauncherdev.launcher.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;
import com.nd.hilauncherdev.framework.effect.SequenceTables;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The edit panel of the home screen: its effect tabs list the effects, and a picked one is applied. */
@RunWith(RobolectricTestRunner.class)
public class LauncherEditViewTest {
    @Test
    public void theSlideEffectTabListsEffectsAndAPickedOneIsApplied() throws InterruptedException {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 100 && !launcher.isLoadingDone(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        launcher.ensureEditView();
        LauncherEditView edit = launcher.editView;
        edit.showPage("effect");
        assertTrue(launcher.isEditMode());
        assertEquals(View.VISIBLE, edit.topBar.getVisibility());

        ((View) edit.slideTab.getParent()).performClick();
        assertEquals("slide_screen_effect", edit.slidingAdapter.getTag());
        assertFalse(edit.slidingAdapter.getDataList().isEmpty());
        BasePickerItem effect = (BasePickerItem) edit.slidingAdapter.getDataList().get(1);
        edit.onItemClick(null, 1, edit.slidingAdapter);
        assertEquals(SequenceTables.sequence[effect.index], SettingsStore.getScreenEffects());
    }
}
