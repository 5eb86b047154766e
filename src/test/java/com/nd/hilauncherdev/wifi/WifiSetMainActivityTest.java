/*
 * Robolectric tests for the Wi-Fi screen in a fixed 360x640 dp xhdpi configuration. Before each
 * test, shared singletons are reset. tapScannedNetwork then feeds the shadowed WifiManager one
 * scan result, opens WifiSetMainActivity, sends one scan-results broadcast, taps the only row and
 * builds the WifiInfoDialogActivity that the tap starts. Each test presses Connect and checks the
 * configuration saved in WifiManager: a quoted SSID and pre-shared key for a WPA2 network, key
 * management NONE for an open one, and in both cases a finishing dialog.
 */
package com.nd.hilauncherdev.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.myphone.battery.BatterySingletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WifiSetMainActivityTest {

    /**
     * Runs before each test so that objects cached in static fields by an earlier test are not
     * reused.
     */
    @Before
    public void freshSingletons() throws ReflectiveOperationException {
        BatterySingletons.reset();
        ReflectionHelpers.setStaticField(WifiStatusManager.class, "instance", null); // keeps the last test's WifiManager
    }

    @Test
    public void listsScannedNetworksAndConnectsToOneWithItsPassword() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off here, so the check in tapScannedNetwork requires the screen itself to
        // switch it on.
        wifi.setWifiEnabled(false);
        WifiInfoDialogActivity dialog = tapScannedNetwork(wifi, "Cafe", "[WPA2-PSK-CCMP][ESS]");
        ((EditText) dialog.findViewById(R.id.wifi_passwd)).setText("secret99");
        dialog.findViewById(R.id.wifi_button_connect).performClick();
        List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
        assertEquals(1, saved.size());
        // The SSID and the key are stored wrapped in double quotes, the form WifiConfiguration
        // uses for plain-text values.
        assertEquals("\"Cafe\"", saved.get(0).SSID);
        assertEquals("\"secret99\"", saved.get(0).preSharedKey);
        // isFinishing shows that the dialog closed itself after Connect.
        assertTrue(dialog.isFinishing());
    }

    /** An open network (no password) is saved and joined when the user taps it and then Connect. */
    @Test
    public void joinsAnOpenNetworkWithoutAPassword() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfoDialogActivity dialog = tapScannedNetwork(wifi, "Free", "[ESS]");
        dialog.findViewById(R.id.wifi_button_connect).performClick();
        List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
        assertEquals(1, saved.size());
        assertEquals("\"Free\"", saved.get(0).SSID);
        // The KeyMgmt.NONE bit marks the saved network as open; this network's capabilities are
        // only "[ESS]", with no security entry.
        assertTrue(saved.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(dialog.isFinishing());
    }

    /** Opens the WiFi list with one scanned network, checks its row and taps it; returns the screen that opens. */
    private static WifiInfoDialogActivity tapScannedNetwork(WifiManager wifi, String ssid, String capabilities) {
        // A single scan result with a fixed BSSID and a signal level of -50 dBm.
        ScanResult network = new ScanResult();
        network.SSID = ssid;
        network.BSSID = "00:11:22:33:44:55";
        network.capabilities = capabilities;
        network.level = -50;
        // Set before the screen is built, so its first read of the scan results already sees this
        // network.
        shadowOf(wifi).setScanResults(Arrays.asList(network));

        ActivityController<WifiSetMainActivity> screen = Robolectric.buildActivity(WifiSetMainActivity.class).setup();
        WifiSetMainActivity activity = screen.get();
        // Opening the screen must turn Wi-Fi on; the first test switches it off beforehand to
        // check this.
        assertTrue(wifi.isWifiEnabled());
        // each redraw asks for a new scan, whose result redraws again: run only the first round
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ListView list = (ListView) activity.findViewById(R.id.wifi_list);
        // Runs at most five main-looper tasks, one at a time, stopping once the list has an
        // adapter. Idling the whole looper would instead follow the endless rescan loop.
        for (int i = 0; i < 5 && list.getAdapter() == null; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        screen.pause().stop();
        assertEquals(1, list.getAdapter().getCount());
        // Builds the first row straight from the adapter, with no view to reuse, instead of
        // reading the ListView's laid-out children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(ssid, ((TextView) row.findViewById(R.id.wifi_ssid)).getText().toString());
        row.findViewById(R.id.wifi_item).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiInfoDialogActivity.class.getName(), edit.getComponent().getClassName());
        // The dialog receives the network's identity through the ssid extra.
        assertEquals(ssid, edit.getStringExtra("ssid"));
        // Built from the started intent, so the dialog sees the same extras.
        return Robolectric.buildActivity(WifiInfoDialogActivity.class, edit).setup().get();
    }
}
