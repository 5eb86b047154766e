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
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiSetMainActivityTest {

    @Before
    public void freshSingletons() throws ReflectiveOperationException {
        BatterySingletons.reset();
    }

    @Test
    public void listsScannedNetworksAndConnectsToOneWithItsPassword() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        ScanResult cafe = new ScanResult();
        cafe.SSID = "Cafe";
        cafe.BSSID = "00:11:22:33:44:55";
        cafe.capabilities = "[WPA2-PSK-CCMP][ESS]";
        cafe.level = -50;
        shadowOf(wifi).setScanResults(Arrays.asList(cafe));

        ActivityController<WifiSetMainActivity> screen = Robolectric.buildActivity(WifiSetMainActivity.class).setup();
        WifiSetMainActivity activity = screen.get();
        assertTrue(wifi.isWifiEnabled());
        // each redraw asks for a new scan, whose result redraws again: run only the first round
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ListView list = (ListView) activity.findViewById(R.id.wifi_list);
        for (int i = 0; i < 5 && list.getAdapter() == null; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        screen.pause().stop();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Cafe", ((TextView) row.findViewById(R.id.wifi_ssid)).getText().toString());
        row.findViewById(R.id.wifi_item).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiInfoDialogActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Cafe", edit.getStringExtra("ssid"));

        WifiInfoDialogActivity dialog = Robolectric.buildActivity(WifiInfoDialogActivity.class, edit).setup().get();
        ((EditText) dialog.findViewById(R.id.wifi_passwd)).setText("secret99");
        dialog.findViewById(R.id.wifi_button_connect).performClick();
        List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
        assertEquals(1, saved.size());
        assertEquals("\"Cafe\"", saved.get(0).SSID);
        assertEquals("\"secret99\"", saved.get(0).preSharedKey);
        assertTrue(dialog.isFinishing());
    }
}
