/*
 * Sets up local servers and their address before anything runs, then walks the launcher's
 * activities. The address that startStandIns returns goes into the launcher.server system property
 * before the first activity is built. Each hop builds the activity named by the current intent,
 * prints its decor view tree through print, and takes the intent that activity started as the next
 * hop.
 */
package com.nd.android.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.nd.hilauncherdev.drawer.view.searchbox.server.SearchStandInServer;
import com.nd.hilauncherdev.myphone.distribute.server.PluginStandInServer;
import com.nd.hilauncherdev.net.ConfigStandInServer;
import com.nd.hilauncherdev.net.ContentStandInServer;
import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.scene.server.SceneStandInServer;
import com.nd.hilauncherdev.push.server.PushStandInServer;
import com.nd.hilauncherdev.shop.server.ShopStandInServer;
import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import com.nd.hilauncherdev.widget.feedback.FeedbackStandInServer;
import com.nd.hilauncherdev.widget.shop.server.WidgetShopStandInServer;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start (README.md): sets the stand-ins of the launcher's servers going at one address, each
 * with a few items, starts the manifest's MAIN/LAUNCHER activity in Robolectric, follows the
 * activities that it hands on to, and prints each one that comes up with its view tree.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the first activity is built, so any code reading the property during startup
        // already sees the servers' address.
        System.setProperty("launcher.server", startStandIns());
        System.out.println("the servers' stand-ins: " + System.getProperty("launcher.server"));
        DownloadServiceBinding.handOut(); // the system's part: a bound service answers with its binder
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) takes the first match; with no MAIN/LAUNCHER activity for the package the list is
        // empty and this throws IndexOutOfBoundsException.
        ResolveInfo start = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        // Gives the intent an explicit component, which the loop reads as the class to build.
        intent.setClassName(context, start.activityInfo.name);
        // At most five hops; the walk also stops when an activity starts nothing, since
        // getNextStartedActivity then returns null.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // A named class that is not an Activity makes asSubclass throw ClassCastException,
                // which ends the test with an error.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("handed on to " + name + ", which is not in the build yet");
                // Ends the walk without failing the test.
                return;
            }
            // setup runs create, start, postCreate, resume and visible, so the printed tree is the
            // one the user would see.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // An activity that hands on and finishes during onCreate is still printed, marked
            // finished, with whatever tree it built.
            System.out.println("activity: " + name + (activity.isFinishing() ? " (finished)" : " (running)"));
            print(activity.getWindow().getDecorView(), "  ");
            // Only intents started through this activity are seen; null here ends the loop.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    /** The stand-ins (stubs/) of the launcher's servers, with their items; answers their address. */
    private static String startStandIns() throws Exception {
        // Theme "1" is given a real theme package built by ThemeManagerTest.themeFile, today's
        // date, one app and one comment; theme "2" gets a price of 200 instead.
        ShopStandInServer.Theme blue = new ShopStandInServer.Theme("1", "Blue sky", "amy", "1", 5);
        blue.file = Files.readAllBytes(Paths.get(ThemeManagerTest.themeFile(RuntimeEnvironment.getApplication(), "blue", "")));
        // Locale.US keeps the date digits ASCII whatever the default locale is.
        blue.day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        blue.apps.add(new ShopStandInServer.App("org.example.weather", "Weather"));
        blue.comments.add(new ShopStandInServer.Comment("amy", "Calm colours", 5));
        ShopStandInServer.Theme gold = new ShopStandInServer.Theme("2", "Gold", "bob", "1", 9);
        gold.price = 200;
        ShopStandInServer shop = new ShopStandInServer(Arrays.asList(blue, gold), "", 0, "", new byte[0]);
        shop.addTag(1, "Calm", 10, "Styles");
        shop.addModuleType(1, "Icons", "icons");
        shop.addModule(1, 1, "Round icons");
        // Like every server here, its items are added before start is called.
        shop.start();
        new SceneStandInServer(Arrays.asList(new SceneStandInServer.Scene("beach", "11", "Beach"))).start();
        new FeedbackStandInServer().start();
        WidgetShopStandInServer widgets = new WidgetShopStandInServer();
        widgets.addCategory("1", "Clocks");
        widgets.addWidget(new WidgetShopStandInServer.Widget("org.example.clock", "Big clock", "1"));
        widgets.start();
        SearchStandInServer search = new SearchStandInServer();
        search.words.add(new SearchStandInServer.Word("weather", "1"));
        search.apps.add(new SearchStandInServer.App("org.example.weather", "Weather"));
        search.videos.add(new SearchStandInServer.Video("Sea stories", "tv"));
        search.start();
        ContentStandInServer content = new ContentStandInServer();
        content.promotions.add("Spring sale");
        content.products.add(new ContentStandInServer.Product("Kettle", 30));
        content.cases.add(new ContentStandInServer.Cases("Shanghai"));
        content.filters.add(new ContentStandInServer.Filter("1", "Sepia"));
        ContentStandInServer.Wallpaper sky = new ContentStandInServer.Wallpaper(1, "1");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // A 1 by 1 blue PNG, encoded at run time, supplies the wallpaper's picture bytes.
        Bitmap.createBitmap(new int[] {Color.BLUE}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        sky.picture = picture.toByteArray();
        content.wallpapers.add(sky);
        content.start();
        PluginStandInServer plugins = new PluginStandInServer();
        plugins.addPlugin(new PluginStandInServer.Plugin("com.baidu.launcher.plugin", "App manager"));
        plugins.start();
        PushStandInServer push = new PushStandInServer();
        push.messages.add(new PushStandInServer.Message(1, "notify", "New themes this week"));
        push.start();
        ConfigStandInServer config = new ConfigStandInServer();
        // The FloatView value is kept as a text string with unquoted keys and single quotes,
        // exactly as written.
        config.configs.put("FloatView", "{version:1,themeshop:{messageID:1,messageTitle:'Spring themes',IsShowFloat:1}}");
        config.values.put("TicketPresellDays", "20");
        config.checkpoints.add("12306|Beijing");
        config.start();
        // Serves one HTML page, encoded as UTF-8, at the given path; its return value is the
        // address startStandIns hands back.
        return LauncherStandInServer.serve("/appfaqs/launcher/201412092258349.shtml",
                "<html><body><h1>Presents: questions and answers</h1></body></html>".getBytes("UTF-8"));
    }

    /**
     * Prints one line per view, depth first, each level indented two more spaces than its parent.
     */
    private static void print(View view, String indent) {
        // Views without an id report View.NO_ID (-1), so only positive ids print, in hex; an id of
        // 0x7f0a0012 prints as #7f0a0012.
        String id = view.getId() > 0 ? " #" + Integer.toHexString(view.getId()) : "";
        // Buttons and edit fields are TextView subclasses, so they also print their text in
        // quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses into each child in order, so siblings print in drawing order under their
            // parent.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
