/*
 * Tests WidgetInfoActivity, the page for a single widget from the shop, through its intent extras
 * and the files it finds in the widget folders. Each test calls DownloadServiceBinding.handOut
 * before building the activity. One test leaves an apk in WIDGET_DOWNLOAD_DIR to check that the
 * page offers an install rather than a download. Another starts a WidgetShopStandInServer, points
 * HttpRequest.SERVER_PROPERTY at it, and follows a download into WIDGET_DOWNLOAD_DIR and then a
 * move into WIDGET_PACKAGE_DIR. The apk, the property and the server are removed in finally
 * blocks.
 */
package com.nd.hilauncherdev.widget.shop.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.widget.shop.server.WidgetShopStandInServer;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import android.content.Context;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetInfoActivityTest {
    /** A widget's page, opened from the shop's list, shows its description and size and a dot per preview. */
    private static WidgetInfoActivity pageOfTheClock() {
        // the download service is bound as on a phone (Robolectric hands a null binder otherwise)
        DownloadServiceBinding.handOut();
        // The extras match what the shop list passes. size and desc appear as text, and each name
        // in previews becomes one dot, so there are two dots here.
        Intent intent = new Intent().putExtra("name", "Clock").putExtra("packagename", "com.example.clock")
                .putExtra("size", "120K").putExtra("desc", "A big clock").putExtra("version", 3)
                .putExtra("needinstall", false)
                .putStringArrayListExtra("previews", new ArrayList<>(Arrays.asList("a.png", "b.png")));
        // setup() runs the lifecycle through resume, so the views are filled before the asserts.
        return Robolectric.buildActivity(WidgetInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheWidgetTheShopListHandsOn() {
        Activity activity = pageOfTheClock();

        assertEquals("A big clock", ((TextView) activity.findViewById(R.id.desc)).getText().toString());
        assertEquals("120K", ((TextView) activity.findViewById(R.id.size)).getText().toString());
        // Two previews give two dots.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.dotgroup)).getChildCount());
    }

    /** An apk that this page downloaded and that is not installed yet is offered for install, not downloaded again. */
    @Test
    public void aDownloadedApkIsOfferedForInstall() throws Exception {
        // The file name is the package name plus .apk, inside WIDGET_DOWNLOAD_DIR, where the page
        // is expected to find a download it made earlier.
        File apk = new File(AppContextHolder.WIDGET_DOWNLOAD_DIR + "com.example.clock.apk");
        apk.getParentFile().mkdirs();
        // 3000 zero bytes give the file a nonzero length.
        Files.write(apk.toPath(), new byte[3000]);
        DownloadServiceBinding.handOut();
        // This intent has no needinstall, size or desc extras, only the name, package, version and
        // one preview.
        Intent intent = new Intent().putExtra("name", "Clock").putExtra("packagename", "com.example.clock")
                .putExtra("version", 3).putStringArrayListExtra("previews", new ArrayList<>(Arrays.asList("a.png")));
        try {
            // The bottom layout starts visible, and the page hides it once the state is known. The
            // loop below waits up to 2000 × 10 ms for that.
            WidgetInfoActivity page = Robolectric.buildActivity(WidgetInfoActivity.class, intent).setup().get();
            for (int i = 0; i < 2000 && page.bottomLayout.getVisibility() == View.VISIBLE; i++) { // the state is read off the main thread
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The offer to install appears in the error container, and the installed container
            // stays hidden.
            assertEquals(View.VISIBLE, page.errorContainer.getVisibility());
            assertEquals(View.GONE, page.installedContainer.getVisibility());
        } finally {
            // Deleted even if an assert fails, so the apk does not change what later tests find.
            apk.delete();
        }
    }

    /** Install downloads the widget's plugin from the shop (a stand-in on this machine); "install now" then installs it. */
    @Test
    public void installDownloadsTheWidgetAndInstallNowInstallsIt() throws Exception {
        WidgetShopStandInServer server = new WidgetShopStandInServer();
        WidgetShopStandInServer.Widget clock = new WidgetShopStandInServer.Widget("com.example.clock", "Clock", "5");
        // The payload is 3000 bytes, so the downloaded file's length can be checked against it.
        clock.file = new byte[3000];
        server.addWidget(clock);
        // The app's requests go to this server until the finally block clears the property.
        System.setProperty(HttpRequest.SERVER_PROPERTY, server.start());
        // a phone with its SD card in and half its memory free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2 GB in total and 1 GB free. The 2L and 1L literals keep the shifts in long, because 2
        // << 30 would overflow int.
        memory.totalMem = 2L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        try {
            WidgetInfoActivity page = pageOfTheClock();
            page.findViewById(R.id.install).performClick();
            String installNow = page.getString(R.string.widget_shop_install_now);
            // Waits up to about 3 s until the secondary button reads "install now", which marks
            // the end of the download.
            for (int i = 0; i < 300 && !installNow.equals(page.secondaryButton.getText().toString()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(installNow, page.secondaryButton.getText().toString());
            assertEquals(View.VISIBLE, page.errorContainer.getVisibility());
            // The download lands as the package name plus .jar in WIDGET_DOWNLOAD_DIR, holding the
            // same 3000 bytes the server serves.
            File downloaded = new File(AppContextHolder.WIDGET_DOWNLOAD_DIR + "com.example.clock.jar");
            assertEquals(3000, downloaded.length());

            page.secondaryButton.performClick(); // install now: the plugin moves into the widget folder
            // Waits until the jar has left the download folder, which shows that the move has run.
            for (int i = 0; i < 300 && downloaded.exists(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The file has the same length at its destination, so it was moved whole.
            assertEquals(3000, new File(AppContextHolder.WIDGET_PACKAGE_DIR + "com.example.clock.jar").length());
        } finally {
            // Cleared even when an assert fails, so later tests do not reach this server.
            System.clearProperty(HttpRequest.SERVER_PROPERTY);
            server.stop();
        }
    }
}
