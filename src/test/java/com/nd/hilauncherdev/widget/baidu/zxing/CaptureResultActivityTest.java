package com.nd.hilauncherdev.widget.baidu.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureResultActivityTest {
    private static Activity scanned(String result) {
        return Robolectric.buildActivity(CaptureResultActivity.class,
                new Intent().putExtra("SCAN_RESULT", result)).setup().get();
    }

    /** A scanned text is shown as text, and the share button hands it to a chooser. */
    @Test
    public void showsAScannedTextAndSharesIt() {
        Activity activity = scanned("hello world");
        assertEquals("hello world", ((TextView) activity.findViewById(R.id.contents_text)).getText().toString());
        assertEquals(activity.getString(R.string.result_text), ((TextView) activity.findViewById(R.id.format_text)).getText().toString());

        activity.findViewById(R.id.share_contents_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("hello world"));
    }

    /** A scanned business card is shown as one, and its button adds the contact. */
    @Test
    public void aScannedCardAddsTheContact() {
        Activity activity = scanned("BEGIN:VCARD\nN:Smith;Ann\nTEL;CELL:555-0100\nEND:VCARD");
        assertEquals(activity.getString(R.string.result_vcard), ((TextView) activity.findViewById(R.id.format_text)).getText().toString());

        activity.findViewById(R.id.search_book_contents_button).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Ann Smith", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555-0100", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }
}
