/*
 * Drives CaptureResultActivity through Robolectric with a scan result passed in the intent's
 * SCAN_RESULT extra, then checks what the screen shows and what a tap or a failed load leaves
 * behind. Each test builds its own activity through scanned, so no activity is shared between
 * tests. Started intents are read back from the activity's shadow, and dialogs and toasts from the
 * Robolectric dialog and toast shadows.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureResultActivityTest {
    /**
     * setup() runs create, start and resume, so the views are filled and any work the activity
     * begins on start is already under way when this returns.
     */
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
        // The share button starts a chooser rather than the share intent itself, so the intent to
        // be shared is read from inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // contains rather than equals, so extra text the activity puts around the scanned string
        // does not fail the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("hello world"));
    }

    /** A scanned business card is shown as one, and its button adds the contact. */
    @Test
    public void aScannedCardAddsTheContact() {
        // The vCard N field is family;given, so "Smith;Ann" is expected back as the display name
        // "Ann Smith" in the insert intent.
        Activity activity = scanned("BEGIN:VCARD\nN:Smith;Ann\nTEL;CELL:555-0100\nEND:VCARD");
        assertEquals(activity.getString(R.string.result_vcard), ((TextView) activity.findViewById(R.id.format_text)).getText().toString());

        activity.findViewById(R.id.search_book_contents_button).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Ann Smith", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555-0100", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    /** A scanned link that can't be reached says so and closes its progress dialog, instead of keeping it up. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anUnreachableLinkSaysSoAndClosesItsProgress() throws InterruptedException {
        // Loopback port 1 is expected to refuse the connection, so the download link cannot be
        // made.
        Activity activity = scanned("http://127.0.0.1:1/app");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        String failed = activity.getString(R.string.reminder_fail_gen_download_link);
        // At most 600 rounds of HomeScreenHand.idle. The loop ends early once the dialog is gone
        // and the failure text is the latest toast. Otherwise it runs out, and the asserts below
        // show which of the two conditions failed.
        for (int i = 0; i < 600 && (progress.isShowing() || !failed.equals(ShadowToast.getTextOfLatestToast())); i++) {
            HomeScreenHand.idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }
}
