/*
 * Tests the navigation search screen on a natively drawn 360x640 dp display. Some tests build
 * SearchActivity directly, first registering an extra launcher app or speech recogniser in the
 * package manager. Others reach it through searchScreen, which taps the home menu's search box and
 * builds the activity from the intent the launcher started. Checks cover app suggestions, the
 * keyword extra, the input placed above the results, the input's buttons tapped as a finger would,
 * the restored hint, and the voice popup.
 */
package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The navigation screen's search: typed text finds an installed app; a keyword opens the browser; the input stays above the results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {
    @Test
    public void typingPartOfAnAppsNameSuggestsTheApp() {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Registers com.example.notes as a launcher entry labelled Notepad, then reloads the app
        // list so the search can see it.
        ActivityInfo info = packages.addActivityIfNotPresent(notes);
        info.nonLocalizedLabel = "Notepad";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(notes, filter);
        AppDataFactory.getInstance().loadAppList(RuntimeEnvironment.getApplication());
        // AsyncTasks run inline on the calling thread, so the suggestion search ends within the
        // idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchInput.setText("notep");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The first suggestion must be the app whose label contains the typed text notep.
        SearchResult first = (SearchResult) activity.searchWebTab.suggestionAdapter.getItem(0);
        assertEquals("Notepad", String.valueOf(first.text));
    }

    @Test
    public void aKeywordGivenAtStartOpensTheBrowserOnIt() {
        // A keyword extra given at start makes the screen open the browser at once, passing the
        // word as open_search_word.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyword", "red fox")).setup().get();
        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PandahomeBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("red fox", browser.getStringExtra("open_search_word"));
    }

    /** The search screen that the home menu's search box opens. */
    private static SearchActivity searchScreen() throws InterruptedException {
        HomeScreenHand hand = new HomeScreenHand();
        while (Shadows.shadowOf(hand.launcher).getNextStartedActivity() != null); // what the start opened
        hand.homeMenu(R.id.qileui_search_edittext);
        return Robolectric.buildActivity(SearchActivity.class, Shadows.shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
    }

    /** Opened from the home menu's search box, the screen keeps its input whole above the results of a text that finds nothing. */
    @Test
    public void theHomeMenusSearchScreenKeepsItsInputAboveTheResults() throws InterruptedException {
        SearchActivity search = searchScreen();
        // The text is expected to match nothing. The results list is awaited for at most 100
        // idles.
        search.searchInput.setText("zzq");
        View results = search.findViewById(R.id.search_result_list);
        for (int i = 0; i < 100 && !results.isShown(); i++) {
            HomeScreenHand.idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the results out
        int[] input = new int[2];
        int[] list = new int[2];
        search.searchInput.getLocationInWindow(input);
        results.getLocationInWindow(list);
        // In window coordinates, the input's bottom must not pass the list's top, and both views
        // must have height. Example: an input at y 40 with height 48 ends at 88, so the list must
        // start at 88 or lower.
        assertTrue(search.searchInput.getHeight() > 0 && input[1] + search.searchInput.getHeight() <= list[1]);
        assertTrue(results.getHeight() > 0);
        assertTrue(new Picture(search.getWindow().getDecorView()).shows(search.searchInput));
    }

    /** Beside the input, each button shows and a finger's tap does its job: clear empties the input, Search opens the browser on it, back closes the screen. */
    @Test
    public void theInputsButtonsClearItSearchTheWebForItAndCloseTheScreen() throws InterruptedException {
        SearchActivity search = searchScreen();
        search.searchInput.setText("red fox");
        // The looper is idled after typing, so the clear button is checked in its state for
        // non-empty text.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View clear = search.findViewById(R.id.clear_button);
        assertTrue(new Picture(search.getWindow().getDecorView()).shows(clear));
        HomeScreenHand.tap(clear);
        assertEquals("", search.searchInput.getText().toString());

        search.searchInput.setText("red fox");
        // Tapping the search_bar view must open the browser on the typed word.
        View web = search.findViewById(R.id.search_bar);
        assertTrue(new Picture(search.getWindow().getDecorView()).shows(web));
        HomeScreenHand.tap(web);
        Intent browser = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(PandahomeBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("red fox", browser.getStringExtra("open_search_word"));

        View back = search.findViewById(R.id.back_button);
        assertTrue(new Picture(search.getWindow().getDecorView()).shows(back));
        HomeScreenHand.tap(back);
        assertTrue(search.isFinishing());
    }

    /** Emptied with the clear button, the input shows the search screen's own hint again, not the bare one. */
    @Test
    public void theClearedInputShowsTheSearchHint() throws InterruptedException {
        SearchActivity search = searchScreen();
        search.searchInput.setText("red fox");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View clear = search.findViewById(R.id.clear_button);
        assertTrue(new Picture(search.getWindow().getDecorView()).shows(clear));
        HomeScreenHand.tap(clear);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", search.searchInput.getText().toString());
        // The hint must equal the search_hint string.
        assertEquals(search.getString(R.string.search_hint), String.valueOf(search.searchInput.getHint()));
    }

    /** With a speech recogniser on the phone, the voice button shows on an empty input; a tap asks the recogniser, and what it heard is listed in the voice popup. */
    @Test
    public void theVoiceButtonListsWhatTheRecogniserHeardInTheVoicePopup() throws InterruptedException {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recognise");
        // An activity answering RECOGNIZE_SPEECH in the default category is what lets the voice
        // button show.
        packages.addActivityIfNotPresent(recogniser);
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(recogniser, filter);
        SearchActivity search = searchScreen();
        View voice = search.findViewById(R.id.voice_button);
        assertTrue(new Picture(search.getWindow().getDecorView()).shows(voice));
        HomeScreenHand.tap(voice);
        // The tap must start the recogniser for a result; its intent is then reused to deliver the
        // answer.
        Intent asked = Shadows.shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        ArrayList<String> heard = new ArrayList<>(Arrays.asList("red fox"));
        // Returns RESULT_OK with one heard phrase, then idles so the popup can show.
        Shadows.shadowOf(search).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.voiceDialog.isShowing());
        View popup = search.voiceDialog.getContentView();
        // Takes the popup's first TextView that reads red fox, which must be drawn in the popup's
        // window.
        View row = HomeScreenHand.first(popup, v -> v instanceof TextView && "red fox".equals(((TextView) v).getText().toString()));
        assertTrue(new Picture(popup.getRootView()).shows(row));
    }
}
