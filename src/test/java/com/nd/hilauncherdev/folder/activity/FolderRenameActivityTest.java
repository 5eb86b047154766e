/*
 * Starts the folder rename screen under Robolectric with a name and an id, works its views by
 * resource id, and reads the result the activity set through its shadow. One test edits the name
 * and confirms. The other taps a suggested name, clears the field and cancels. Both tests begin
 * from open(), so each sees the same prefilled screen.
 */
package com.nd.hilauncherdev.folder.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FolderRenameActivityTest {

    /**
     * setup() runs the activity through create, start and resume and makes it visible, so the
     * views can be found and clicked at once; "Games" and 7 are the values the assertions expect
     * back.
     */
    private FolderRenameActivity open() {
        Intent intent = new Intent().putExtra("name", "Games").putExtra("id", 7L);
        return Robolectric.buildActivity(FolderRenameActivity.class, intent).setup().get();
    }

    @Test
    public void confirmingReturnsTheNewNameWithTheFolderId() {
        FolderRenameActivity activity = open();
        EditText input = (EditText) activity.findViewById(R.id.folder_name);
        // The field starts with the "name" extra, which shows the activity reads it from the
        // launching intent.
        assertEquals("Games", input.getText().toString());
        input.setText("Work");
        activity.findViewById(R.id.confirm).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Work", shadow.getResultIntent().getStringExtra("name"));
        // The -1 default would only come back if the result intent had no long "id", so 7 proves
        // the id passed in is returned unchanged with the new name.
        assertEquals(7L, shadow.getResultIntent().getLongExtra("id", -1));
    }

    @Test
    public void aPresetFillsTheNameClearEmptiesItAndCancelReturnsNothing() {
        FolderRenameActivity activity = open();
        EditText input = (EditText) activity.findViewById(R.id.folder_name);
        LinearLayout presets = (LinearLayout) activity.findViewById(R.id.container);
        // The suggestion area is nested: the container's first child is a row layout, and that
        // row's first child is the first suggested name's text view.
        TextView first = (TextView) ((LinearLayout) presets.getChildAt(0)).getChildAt(0);
        first.performClick();
        // The expected text is read from the string array resource, so the check holds whatever
        // the first suggestion is.
        assertEquals(activity.getResources().getStringArray(R.array.suggestion_folder_name)[0], input.getText().toString());

        activity.findViewById(R.id.clear).performClick();
        assertEquals("", input.getText().toString());

        activity.findViewById(R.id.cancle).performClick();
        // After cancel only the result code is checked, since no result intent is expected.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
