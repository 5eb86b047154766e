/*
 * Checks AppBatteryDatabase's usage helpers on a real SQLite database under Robolectric. One test
 * upserts rows by uid, lists and clears them. The other runs a two-statement batch whose second
 * statement fails and expects no rows from the first.
 */
package com.nd.hilauncherdev.framework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hilauncherdev.myphone.battery.util.AppBatteryDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlDbHelperTest {

    @Test
    public void batteryDatabaseUpdatesAnAppsRowAndListsAppsByUid() {
        AppBatteryDatabase db = new AppBatteryDatabase(RuntimeEnvironment.getApplication());
        ContentValues first = new ContentValues();
        first.put("cpu", 5);
        // Uid 20 is written twice, first with cpu 5 and then with cpu 7; uid 10 gets a row even
        // with empty values.
        db.upsertUsage(20, first);
        db.upsertUsage(10, new ContentValues());
        ContentValues again = new ContentValues();
        again.put("cpu", 7);
        db.upsertUsage(20, again);

        Cursor c = db.queryAllUsage();
        // Two rows, not three, show the second write for uid 20 replaced the first.
        assertEquals(2, c.getCount());
        c.moveToFirst();
        // Uid 10 comes first although it was written after 20, so the listing is ordered by uid.
        assertEquals(10, c.getInt(c.getColumnIndex("uid")));
        c.moveToNext();
        // The second row is uid 20, and it carries the later cpu value 7.
        assertEquals(7, c.getInt(c.getColumnIndex("cpu")));
        c.close();

        db.clearUsage();
        assertEquals(0, db.queryAllUsage().getCount());
        db.close();
    }

    @Test
    public void aFailedBatchLeavesNothingBehind() {
        AppBatteryDatabase db = new AppBatteryDatabase(RuntimeEnvironment.getApplication());
        // Each statement has its own argument array; the second statement takes none, so its entry
        // is null.
        boolean ok = db.executeBatch(new String[] {
                "insert into app_battery_info (uid, pkg) values (?, ?)", "insert into NO_SUCH_TABLE values (1)" },
                new Object[][] { { 30, "p" }, null });

        assertFalse(ok);
        // No row from the first insert survives, so the failed batch rolled back as a whole.
        assertEquals(0, db.query("select * from app_battery_info").getCount());
        db.close();
    }
}
