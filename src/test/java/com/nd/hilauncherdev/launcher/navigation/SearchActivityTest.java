package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The navigation screen's search: typed text finds an installed app; a keyword opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void typingPartOfAnAppsNameSuggestsTheApp() {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        ActivityInfo info = packages.addActivityIfNotPresent(notes);
        info.nonLocalizedLabel = "Notepad";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(notes, filter);
        AppDataFactory.getInstance().loadAppList(RuntimeEnvironment.getApplication());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchInput.setText("notep");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SearchResult first = (SearchResult) activity.searchWebTab.suggestionAdapter.getItem(0);
        assertEquals("Notepad", String.valueOf(first.text));
    }

    @Test
    public void aKeywordGivenAtStartOpensTheBrowserOnIt() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyword", "red fox")).setup().get();
        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PandahomeBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("red fox", browser.getStringExtra("open_search_word"));
    }
}
