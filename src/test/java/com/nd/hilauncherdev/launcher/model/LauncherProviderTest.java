/*
 * Checks the launcher's content provider through the application's ContentResolver. A row inserted
 * under the content URI must notify its own URI, and the per-item URI from ItemUris must update,
 * query and delete that row. It also checks that an item URI refuses a where clause, and that a
 * bulk insert whose rows clash on _id stores nothing.
 */
package com.nd.hilauncherdev.launcher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.robolectric.RuntimeEnvironment;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds a minimal row with container -100, screen 4 and itemType 1; the title is what count()
     * finds it by later.
     */
    private static ContentValues item(String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("container", -100);
        values.put("screen", 4);
        values.put("itemType", 1);
        return values;
    }

    /**
     * Counts rows by exact title and closes the cursor before returning.
     */
    private int count(String title) {
        Cursor c = resolver.query(LauncherProvider.getContentUri(), null, "title=?", new String[] { title }, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void keepsItemsThroughItsContentUris() {
        Uri row = resolver.insert(LauncherProvider.getContentUri(), item("kept"));
        long id = ContentUris.parseId(row);
        // Robolectric records notifications, and the insert must have notified the new row's own
        // URI.
        assertTrue(Shadows.shadowOf(resolver).getNotifiedUris().stream().anyMatch(n -> n.uri.equals(row)));

        ContentValues moved = new ContentValues();
        moved.put("cellX", 2);
        assertEquals(1, resolver.update(ItemUris.getItemUri(id), moved, null, null));
        Cursor c = resolver.query(ItemUris.getItemUri(id), new String[] { "title", "cellX" }, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("kept", c.getString(0));
        assertEquals(2, c.getInt(1));
        c.close();

        assertEquals(1, resolver.delete(ItemUris.getItemUri(id), null, null));
        assertEquals(0, count("kept"));
    }

    @Test
    public void refusesAWhereClauseOnAnItemUriAndABatchWithAFailingRow() {
        try {
            resolver.delete(ItemUris.getItemUri(1), "title=?", new String[] { "x" });
            throw new AssertionError("an item URI took a where clause");
        } catch (UnsupportedOperationException expected) {
        }
        ContentValues first = item("batch");
        first.put("_id", 900001);
        ContentValues clash = item("batch");
        clash.put("_id", 900001);
        // The second row reuses _id 900001, so the batch fails. A result of 0 with no batch rows
        // left means the first row was not kept either. The no-notify URI is used for this batch.
        assertEquals(0, resolver.bulkInsert(ItemUris.getNoNotifyUri(), new ContentValues[] { first, clash }));
        assertEquals(0, count("batch"));
    }
}
