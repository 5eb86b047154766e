package com.nd.hilauncherdev.drawer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.drawer.apphide.AppHideTest;
import com.nd.hilauncherdev.drawer.upgrade.LocalAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchView;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.settings.LauncherLayoutSettingsActivity;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import com.nd.hilauncherdev.widget.shop.enhance.WidgetShopActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The drawer, opened from the home screen: it lists the installed apps, starts them, groups them (create, rename, empty, the menu's Group apps), finds them from its search box, records them for the upgrade check and shows the phone's tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerMainViewTest {
    private final ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
    private ActivityController<Launcher> home;
    private Launcher launcher;
    private DrawerMainView drawer;

    @Before
    public void openTheDrawer() throws InterruptedException {
        HomeScreenHand.installApp(notes, "Notepad");
        HomeScreenHand.installApp(new ComponentName("com.example.atlas", "com.example.atlas.Main"), "Atlas");
        start(() -> notesItem() != null);
    }

    /** The home screen started, "All apps" opened, once the drawer is loaded and lists what the test names. */
    private void start(BooleanSupplier listed) throws InterruptedException {
        AppCacheManager.refresh(); // a fresh process has no app list in memory yet
        DownloadServiceBinding.handOut();
        home = Robolectric.buildActivity(Launcher.class).setup();
        launcher = home.get();
        launcher.showDrawer(false);
        drawer = (DrawerMainView) launcher.getDrawerView();
        // the apps are loaded on the model's loader thread and bound on the main thread; the first opening's app scan
        // then lists the drawer again, with its upgrade folder: a test acts once the drawer is loaded, as a user does
        for (int i = 0; i < 400 && !(listed.getAsBoolean() && upgradeFolderListed(drawer)); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the drawer's app scan ended, showing the upgrade folder, within 20 s", listed.getAsBoolean() && upgradeFolderListed(drawer));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether the drawer lists its upgrade folder, which the first opening's app scan adds when it ends. */
    public static boolean upgradeFolderListed(DrawerMainView drawer) {
        for (Object item : drawer.getAppPage().getItems()) {
            if (item instanceof FolderInfo && ((FolderInfo) item).itemType == 2033) {
                return true;
            }
        }
        return false;
    }

    private ShortcutInfo notesItem() {
        for (Object item : drawer.getAppPage().getItems()) {
            if (item instanceof ShortcutInfo && notes.equals(((ShortcutInfo) item).componentName)) {
                return (ShortcutInfo) item;
            }
        }
        return null;
    }

    public static View iconOf(View view, Object item) {
        return HomeScreenHand.first(view, v -> v.getTag(com.nd.android.pandahome2.R.id.common_view_holder) instanceof SlidingTag
                && ((SlidingTag) v.getTag(com.nd.android.pandahome2.R.id.common_view_holder)).item == item);
    }

    @Test
    public void listsAnInstalledAppAndATapStartsIt() {
        assertTrue(drawer.isShowing());
        assertNotNull("the drawer lists the installed app", notesItem());
        iconOf(drawer, notesItem()).performClick();
        assertEquals(notes, Shadows.shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    private FolderInfo newGroup(String title, ShortcutInfo app) {
        ArrayList picked = new ArrayList();
        picked.add(new SerializableAppInfo(app));
        drawer.createFolder(new Intent().putExtra("title", title).putExtra("result", picked));
        for (Object item : drawer.getAppPage().getItems()) {
            if (item instanceof FolderInfo && title.equals(String.valueOf(((FolderInfo) item).title))) {
                return (FolderInfo) item;
            }
        }
        return null;
    }

    /** The title of a drawer row once the serial saver has changed it from the old one. */
    private static String storedTitle(long id, String old) throws InterruptedException {
        String title = old;
        for (int i = 0; i < 400 && old.equals(title); i++) {
            Thread.sleep(50);
            for (Object row : AppDataFactory.queryAppItems(RuntimeEnvironment.getApplication(), true)) {
                if (((ShortcutInfo) row).id == id) {
                    title = String.valueOf(((ShortcutInfo) row).title);
                }
            }
        }
        return title;
    }

    @Test
    public void aNewGroupTakesItsNameAndThePickedApps() {
        ShortcutInfo app = notesItem();
        FolderInfo group = newGroup("Tools", app);
        assertTrue(group.contents.contains(app));
        assertTrue(drawer.getAppPage().getItems().indexOf(app) < 0);
    }

    @Test
    public void anOpenedGroupIsRenamedAndEmptyingItPutsItsAppBack() throws InterruptedException {
        ShortcutInfo app = notesItem();
        home.pause().stop(); // the app picker covers the home screen while the group's apps are picked
        FolderInfo group = newGroup("Tools", app);
        home.restart().start().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        iconOf(drawer, group).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(group, launcher.getFolderView().getFolderInfo());

        launcher.getFolderView().renameFolder("Games"); // the rename screen's answer
        assertEquals("Games", storedTitle(group.id, "Tools"));

        launcher.getFolderView().updateItems(new ArrayList<SerializableAppInfo>()); // the app picker's answer: none
        assertTrue(drawer.getAppPage().getItems().indexOf(group) < 0);
        assertEquals(0L, notesItem().container);
        for (Object row : AppDataFactory.queryAppItems(RuntimeEnvironment.getApplication(), true)) {
            assertTrue(((ShortcutInfo) row).id != group.id);
        }
    }

    private void back() {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An app with two entries, each alone in a group of the drawer, removed from the phone: both groups leave the drawer. */
    @Test
    public void anAppRemovedFromThePhoneLeavesEachGroupThatHeldItsEntries() throws InterruptedException {
        ComponentName quick = new ComponentName("com.example.notes", "com.example.notes.Quick");
        HomeScreenHand.installApp(quick, "Quick note");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        for (int i = 0; i < 400 && !titles().contains("Quick note"); i++) {
            HomeScreenHand.idle();
        }
        newGroup("Jots", notesItem());
        for (Object item : drawer.getAppPage().getItems()) {
            if (item instanceof ShortcutInfo && quick.equals(((ShortcutInfo) item).componentName)) {
                newGroup("Drafts", (ShortcutInfo) item);
                break;
            }
        }
        assertTrue(titles().containsAll(Arrays.asList("Jots", "Drafts")));
        Shadows.shadowOf(launcher.getPackageManager()).removeActivity(notes);
        Shadows.shadowOf(launcher.getPackageManager()).removeActivity(quick);
        Shadows.shadowOf(launcher.getPackageManager()).removePackage("com.example.notes");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_DATA_REMOVED, true));
        for (int i = 0; i < 400 && (titles().contains("Jots") || titles().contains("Drafts")); i++) {
            HomeScreenHand.idle();
        }
        assertFalse("Jots, which held Notepad, is gone", titles().contains("Jots"));
        assertFalse("Drafts, which held Quick note, is gone", titles().contains("Drafts"));
    }

    @Test
    public void theBackKeyClosesAnOpenedGroupAndThenTheDrawer() {
        home.pause().stop();
        FolderInfo group = newGroup("Tools", notesItem());
        home.restart().start().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        iconOf(drawer, group).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.getFolderView().isVisible());

        back();
        assertFalse(launcher.getFolderView().isVisible());
        assertTrue(drawer.isShowing());
        back();
        assertFalse(drawer.isShowing());
    }

    /** The drawer menu's Rename, Atlas and Notepad ticked in its chooser, OK: the folder it makes. */
    private FolderInfo renameFolder() throws InterruptedException {
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what the start opened
        drawer.moreMenu.popup.getContentView().findViewById(R.id.mDrawerPopupMenuRenameSortItem).performClick();
        Intent asked = Shadows.shadowOf(launcher).getNextStartedActivity();
        AppChooseDialogActivity chooser = AppHideTest.chooser(asked);
        HomeScreenHand.tap(AppHideTest.label(chooser, "Atlas"));
        HomeScreenHand.tap(AppHideTest.label(chooser, "Notepad"));
        AppHideTest.ok(launcher, asked, chooser);
        FolderInfo folder = null;
        for (Object item : drawer.getAppPage().getItems()) {
            folder = item instanceof FolderInfo && "New folder".equals(String.valueOf(((FolderInfo) item).title)) ? (FolderInfo) item : folder;
        }
        return folder;
    }

    /** The drawer menu's Rename: two apps ticked in its chooser make a folder, which a tap opens with its apps, the first since the start, then in Classic and Compact. */
    @Test
    public void aFolderMadeWithTheDrawerMenusRenameOpensWithItsAppsInEachStyle() throws InterruptedException {
        FolderInfo folder = renameFolder();
        try {
            for (int style = 2; style >= 0; style--) { // Full screen, the default: no folder opened since the start; Compact; Classic
                if (style < 2) {
                    SettingsStore.setFolderStyle(launcher, style);
                }
                HomeScreenHand.tap(iconOf(drawer, folder));
                FolderView panel = launcher.getFolderView().getFolderView();
                assertSame(folder, panel.getFolderInfo());
                boolean shown = false;
                for (int i = 0; i < 400 && !shown; i++) { // Classic's clip opens by the wall clock, a frame at each drawing
                    Picture screen = new Picture(launcher.getWindow().getDecorView());
                    shown = screen.shows(HomeScreenHand.findIn(panel, "Atlas")) && screen.shows(HomeScreenHand.findIn(panel, "Notepad"));
                    HomeScreenHand.idle();
                }
                assertTrue("style " + style, shown);
                for (int i = 0; i < 100 && launcher.getFolderView().isVisible(); i++) {
                    back();
                    new Picture(launcher.getWindow().getDecorView());
                }
            }
        } finally {
            SettingsStore.setFolderStyle(launcher, 2);
        }
    }

    /** The shortcuts tab shows each of the launcher's own tools (my phone) with its picture and name. */
    @Test
    public void theShortcutsTabShowsEachToolOfThePhoneDrawn() {
        drawer.findViewById(R.id.mPandaMyPhoneTab).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Picture screen = new Picture(launcher.getWindow().getDecorView());
        SlidingDataSource tab = drawer.getSlidingView().getCurrentSection();
        assertEquals("myPhone", tab.getTag());
        assertTrue(tab.getItems().size() > 3);
        for (Object tool : tab.getItems()) {
            assertTrue(String.valueOf(((ShortcutInfo) tool).title), screen.shows(iconOf(drawer, tool)));
        }
    }

    @Test
    public void theFirstOpeningRecordsTheInstalledAppsForTheUpgradeCheck() throws InterruptedException {
        String title = null;
        for (int i = 0; i < 40 && title == null; i++) {
            for (Object info : AppCacheManager.getInstance().getInstalledApps(launcher)) {
                if (notes.getPackageName().equals(((LocalAppInfo) info).packageName)) {
                    title = ((LocalAppInfo) info).title;
                }
            }
            Thread.sleep(50);
        }
        assertEquals("Notepad", title);
    }

    @Test
    public void theMenuKeysSortItemShowsTheSortChoicesAndItsLayoutItemOpensTheLayoutSettings() {
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        drawer.moreMenu.popup.getContentView().findViewById(R.id.mDrawerPopupMenuSortItem).performClick();
        assertTrue(drawer.dialog.isShowing());
        drawer.dialog.dismiss();
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what the start opened
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        drawer.moreMenu.popup.getContentView().findViewById(R.id.mDrawerPopupMenuAppSetting).performClick();
        assertEquals(LauncherLayoutSettingsActivity.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** The menu key's menu shows each of its rows on one line, readable on an opaque background of the menu's own, not over the apps. */
    @Test
    public void theMenuKeysMenuShowsEachRowWholeAndReadableOnItsOwnBackground() {
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the popup's window is laid out
        View menu = drawer.moreMenu.popup.getContentView();
        Picture picture = new Picture(menu);
        int background = picture.at(menu, 0, 0);
        assertEquals("the menu's background is opaque", 0xff, background >>> 24);
        for (int row : new int[] { R.id.mDrawerPopupMenuSortItem, R.id.mDrawerPopupMenuRenameSortItem, R.id.mDrawerHideItem,
                R.id.mDrawerPopupMenuAppSetting, R.id.mDrawerPopupMenuClassifyItem }) {
            TextView text = menu.findViewById(row);
            assertEquals(text.getText().toString(), 1, text.getLineCount());
            assertEquals("the row lies on the menu's one colour", background, picture.at(text, 0, 0));
            double contrast = picture.contrast(text); // the text's strokes against the background
            assertTrue(text.getText() + ": contrast " + contrast, contrast >= 4.5); // a readable contrast for text (WCAG's AA)
        }
    }

    /** The bottom bar's buttons (open, refresh, more) show their pictures, another one while pressed, more still once tapped, and the tabs' names read on the tab bar. */
    @Test
    public void theBottomBarsButtonsAreDrawnAndTheTabsNamesRead() {
        Picture screen = new Picture(launcher.getWindow().getDecorView());
        for (int id : new int[] { R.id.bottom_bar_btn_open, R.id.bottom_bar_btn_refresh, R.id.bottom_bar_btn_more }) {
            View button = drawer.findViewById(id);
            assertTrue(button.getContentDescription().toString(), screen.shows(button));
            button.setPressed(true);
            int pressed = new Picture(launcher.getWindow().getDecorView()).at(button, button.getWidth() / 2, button.getHeight() / 2);
            button.setPressed(false);
            assertNotEquals(button.getContentDescription().toString(), screen.at(button, button.getWidth() / 2, button.getHeight() / 2), pressed);
        }
        for (int tab : new int[] { R.id.mPandaBoxAppTab, R.id.mPandaWidgetTab, R.id.mPandaMyPhoneTab }) {
            TextView text = drawer.findViewById(tab);
            double contrast = screen.inkContrast(text, new Rect(0, 0, text.getWidth(), text.getHeight()));
            assertTrue(text.getText() + ": contrast " + contrast, contrast >= 4.5);
        }
        View more = drawer.findViewById(R.id.bottom_bar_btn_more);
        HomeScreenHand.tap(more); // search opens; the button takes the quick search picture
        assertTrue("more, once tapped", new Picture(launcher.getWindow().getDecorView()).shows(more));
    }

    /** The titles of the search box's rows shown once the text is typed and the search has answered. */
    private List<String> typed(SearchView box, String text) throws InterruptedException {
        ((EditText) box.findViewById(R.id.search_input)).setText(text);
        ListView list = ((SearchResultListView) box.findViewById(R.id.search_suggestion)).getListView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.contains("Search for “" + text + "”"); i++) { // the web search's row comes last
            HomeScreenHand.idle();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
            Picture screen = new Picture(launcher.getWindow().getDecorView());
            shown.clear();
            for (int row = 0; row < list.getChildCount(); row++) {
                TextView title = list.getChildAt(row).findViewById(R.id.text2);
                if (screen.shows(title)) {
                    shown.add(title.getText().toString());
                }
            }
        }
        return shown;
    }

    /** The search button shows the box on its first press; typed text lists the matching apps; back leaves the results, the input stays. */
    @Test
    public void theSearchBoxListsTheAppsMatchingTheTypedTextAndTheBackKeyKeepsItsInput() throws InterruptedException {
        drawer.findViewById(R.id.bottom_bar_btn_more).performClick();
        SearchView box = drawer.getSearchBox();
        assertTrue(box.isSearchVisible());
        assertEquals(Arrays.asList("Notepad", "Search for “notep”"), typed(box, "notep"));
        assertEquals(Arrays.asList("Search for “zzqx”"), typed(box, "zzqx"));
        back();
        assertTrue(box.isSearchVisible());
        assertFalse(box.findViewById(R.id.search_suggestion).isShown());
        assertTrue(new Picture(launcher.getWindow().getDecorView()).shows(box.findViewById(R.id.search_input)));
    }

    /** A finger's tap on a found app's row, which holds the row's install button, starts the app. */
    @Test
    public void aFingersTapOnAFoundAppStartsIt() throws InterruptedException {
        drawer.findViewById(R.id.bottom_bar_btn_more).performClick();
        typed(drawer.getSearchBox(), "notep");
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what the start opened
        HomeScreenHand.tap(HomeScreenHand.first(drawer.getSearchBox(), v -> v instanceof TextView && "Notepad".equals(((TextView) v).getText().toString())));
        assertEquals(notes, Shadows.shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** Text with a sign that patterns use, "c++", is searched as it reads: no app matches, the web search's row shows. */
    @Test
    public void textWithPlusSignsIsSearchedAsItReads() throws InterruptedException {
        drawer.findViewById(R.id.bottom_bar_btn_more).performClick();
        assertEquals(Arrays.asList("Search for “c++”"), typed(drawer.getSearchBox(), "c++"));
    }

    /** Text typed and cleared before its search has answered: the answer, when it comes, shows no results. */
    @Test
    public void clearedTextShowsNoResultsWhenItsSearchAnswers() throws InterruptedException {
        drawer.findViewById(R.id.bottom_bar_btn_more).performClick();
        SearchView box = drawer.getSearchBox();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the search's answer waits only for the main thread
        EditText input = box.findViewById(R.id.search_input);
        input.setText("notep");
        input.setText("");
        HomeScreenHand.idle(); // the answer reaches the main thread
        assertFalse(box.findViewById(R.id.search_suggestion).isShown());
    }

    /** Right after a restart, no folder opened yet: "atl" typed in the search box, the found Atlas row's button shows Atlas in its drawer folder. */
    @Test
    public void aFoundAppsButtonShowsItInItsFolderRightAfterARestart() throws InterruptedException {
        renameFolder();
        home.pause().stop().destroy();
        start(() -> titles().contains("New folder"));
        drawer.findViewById(R.id.bottom_bar_btn_more).performClick();
        assertTrue(typed(drawer.getSearchBox(), "atl").contains("Atlas"));
        View title = HomeScreenHand.first(drawer.getSearchBox(), v -> v.getId() == R.id.text2 && "Atlas".equals(((TextView) v).getText().toString()));
        HomeScreenHand.tap(((View) title.getParent()).findViewById(R.id.action_btn));
        FolderView panel = launcher.getFolderView().getFolderView();
        assertEquals("New folder", String.valueOf(panel.getFolderInfo().title));
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            View atlas = HomeScreenHand.findIn(panel, "Atlas"); // the folder's apps are laid out as it shows
            shown = atlas != null && new Picture(launcher.getWindow().getDecorView()).shows(atlas);
            HomeScreenHand.idle();
        }
        assertTrue("Atlas is shown in its folder", shown);
    }

    /** An app with two entries comes onto the phone while the home screen is not running: after its start the drawer lists each entry once. */
    @Test
    public void anAppWithTwoEntriesInstalledWhileTheHomeScreenWasOffIsListedOnceEach() throws InterruptedException {
        home.pause().stop().destroy();
        HomeScreenHand.installApp(new ComponentName("com.example.mail", "com.example.mail.Inbox"), "Inbox");
        HomeScreenHand.installApp(new ComponentName("com.example.mail", "com.example.mail.Outbox"), "Outbox");
        start(() -> titles().contains("Inbox") && titles().contains("Outbox"));
        assertEquals(1, Collections.frequency(titles(), "Inbox"));
        assertEquals(1, Collections.frequency(titles(), "Outbox"));
    }

    /** The texts of the buttons that a view holds and its window shows. */
    private static List<String> buttonsShown(View view) {
        Picture screen = new Picture(view.getRootView());
        List<String> texts = new ArrayList<>();
        HomeScreenHand.first(view, v -> {
            if (v instanceof Button && screen.shows(v)) {
                texts.add(((Button) v).getText().toString());
            }
            return false;
        });
        return texts;
    }

    /** The drawer menu's Group apps: its dialog's Group apps groups the apps by kind, its Next offers the choice between the last backup and the apps sorted by name. */
    private Dialog groupApps() {
        launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        drawer.moreMenu.popup.getContentView().findViewById(R.id.mDrawerPopupMenuClassifyItem).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the dialog's window is laid out
        assertEquals(Arrays.asList("Group apps", "Next"), buttonsShown(first.getWindow().getDecorView()));
        return first;
    }

    /** The drawer menu's Group apps, then Next: the choice between the last backup and the apps sorted by name. */
    private Dialog groupAppsNext() {
        HomeScreenHand.tap(groupApps().findViewById(R.id.common_dialog_right_button));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("one Next, the one that starts the job", 1, Collections.frequency(buttonsShown(choice.getWindow().getDecorView()), "Next"));
        return choice;
    }

    /** The choice's apps sorted by name, then its Next: the drawer lays them out, over the bar that keeps them or drops them. */
    private View byNameBar(Dialog choice) {
        HomeScreenHand.tap(choice.findViewById(R.id.packageapp_restore_original_btn));
        HomeScreenHand.tap(choice.findViewById(R.id.common_dialog_left_button));
        assertEquals(Arrays.asList("Next", "Cancel"), buttonsShown(drawer.contentContainer));
        return drawer.contentContainer;
    }

    private void waitForTheProgress() throws InterruptedException {
        for (int i = 0; i < 400 && drawer.progressDialog.isShowing(); i++) {
            HomeScreenHand.idle();
        }
        assertFalse("the job's progress dialog was gone within 20 s", drawer.progressDialog.isShowing());
    }

    private void waitForTheBarsJob() throws InterruptedException {
        waitForTheProgress();
        assertFalse(drawer.contentContainer.isShown());
    }

    /** With no backup yet, the apps by name are laid out; the bar's Next keeps them and backs the drawer up, which the next Next offers, checked. */
    @Test
    public void groupAppsNextLaysOutTheAppsByNameAndTheBarsNextKeepsThemWithABackup() throws InterruptedException {
        Dialog choice = groupAppsNext();
        assertEquals("Backup time unknown", ((TextView) choice.findViewById(R.id.packageapp_restore_tip)).getText().toString());
        assertTrue(new Picture(choice.getWindow().getDecorView()).shows(choice.findViewById(R.id.packageapp_restore_original_btn)));
        HomeScreenHand.tap(byNameBar(choice).findViewById(R.id.use_result_now));
        waitForTheBarsJob();
        assertNotNull(notesItem());

        choice = groupAppsNext();
        assertTrue(((CheckBox) choice.findViewById(R.id.packageapp_restore_check)).isChecked());
        assertTrue(((TextView) choice.findViewById(R.id.packageapp_restore_tip)).getText().toString().startsWith("Last backup: "));
    }

    /** The bar's Cancel drops the apps laid out by name: the drawer's apps come back as they were. */
    @Test
    public void theGroupingBarsCancelPutsTheDrawersAppsBackAsTheyWere() throws InterruptedException {
        List<String> before = titles();
        View bar = byNameBar(groupAppsNext());
        HomeScreenHand.tap(bar.findViewById(R.id.restore_result_now));
        waitForTheBarsJob();
        assertEquals(before, titles());
    }

    /** The first dialog's Group apps groups the drawer's apps by kind (the category database shipped in the assets): the drawer shows a folder for each kind, over the bar that keeps or drops them. */
    @Test
    public void groupAppsPutsTheDrawersAppsIntoAFolderOfTheirKind() throws InterruptedException {
        HomeScreenHand.tap(groupApps().findViewById(R.id.common_dialog_left_button));
        waitForTheProgress();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame lays the folders out
        assertEquals(Arrays.asList("Next", "Cancel"), buttonsShown(drawer.contentContainer));
        Picture screen = new Picture(launcher.getWindow().getDecorView());
        List<String> shown = new ArrayList<>();
        for (Object item : drawer.getAppPage().getItems()) {
            if (item instanceof FolderInfo && screen.shows(iconOf(drawer, item))) {
                shown.add(String.valueOf(((FolderInfo) item).title));
            }
        }
        assertEquals("every item of the drawer is a folder shown", titles(), shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Tools", "Themes")));
        FolderInfo tools = (FolderInfo) drawer.getAppPage().getItems().get(shown.indexOf("Tools"));
        assertEquals(notes, ((ShortcutInfo) tools.contents.get(0)).componentName);
    }

    private List<String> titles() {
        return titles(drawer);
    }

    /** The titles of the drawer's apps and folders, in its order. */
    static List<String> titles(DrawerMainView drawer) {
        List<String> titles = new ArrayList<>();
        for (Object item : drawer.getAppPage().getItems()) {
            titles.add(String.valueOf(item instanceof FolderInfo ? ((FolderInfo) item).title : ((ShortcutInfo) item).title));
        }
        return titles;
    }

    /** The view of the widget tab's item of the category (5 the shop's entry, 1 a widget of the launcher's own). */
    private static View widgetOf(View view, int category) {
        return HomeScreenHand.first(view, v -> {
            Object tag = v.getTag(com.nd.android.pandahome2.R.id.common_view_holder);
            return tag instanceof SlidingTag && ((SlidingTag) tag).item instanceof WidgetInfo
                    && ((WidgetInfo) ((SlidingTag) tag).item).getCategory() == category;
        });
    }

    @Test
    public void theWidgetsTabKeepsTheShopsEntryOnceItsWidgetsAreLoadedAndTheEntryOpensTheShop() {
        drawer.findViewById(R.id.mPandaWidgetTab).performClick();
        for (int i = 0; i < 50 && widgetOf(drawer, 1) == null; i++) { // the tab's widgets are loaded after it opens
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(widgetOf(drawer, 1));
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what the start opened
        widgetOf(drawer, 5).performClick();
        assertEquals(WidgetShopActivity.class.getName(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
