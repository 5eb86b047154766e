/*
 * Shows a folder-rename screen with a text field holding the current name, selected in full, and a
 * grid of preset names four per row. Tapping a preset copies it into the field and puts the cursor
 * after it. Confirm returns the field text with the folder id echoed back as the activity result.
 * Cancel returns RESULT_CANCELED, and clear empties the field.
 */
package com.nd.hilauncherdev.folder.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

public class FolderRenameActivity extends Activity implements OnClickListener {

	private LinearLayout container;
	private EditText nameInput;
	private String[] presetNames;
	private String currentName;
	private long folderId;

	private LayoutParams itemParams = new LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	private LayoutParams rowParams = new LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	/**
	 * Sets how many preset names go in each generated row.
	 */
	private int columnCount = 4;
	private ColorStateList textColors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_rename_activity);
		presetNames = getResources().getStringArray(R.array.suggestion_folder_name);

		itemParams.gravity = Gravity.CENTER_VERTICAL;
		itemParams.weight = 1.0f;
		rowParams.topMargin = 15;
		
		textColors = getResources().getColorStateList(R.color.folder_rename_suggestion_color_selector);
		
		nameInput = (EditText) findViewById(R.id.folder_name);
		container = (LinearLayout) findViewById(R.id.container);

		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.clear).setOnClickListener(this);
		
		// 4.0 及以上系统交换确定、取消两个按钮
		if(DeviceUtils.getSdkVersion() >= 14){
			TextView tv1 = (TextView)findViewById(R.id.confirm);
			TextView tv2 = (TextView)findViewById(R.id.cancle);
			tv1.setId(R.id.cancle);
			tv1.setText(R.string.button_cancel);
			tv2.setId(R.id.confirm);
			tv2.setText(R.string.button_ok);
		}
		
		// Without a "name" extra, the default new-folder title is shown.
		currentName = getIntent().getStringExtra("name");
		if (currentName == null) {
			currentName = getResources().getString(R.string.drawer_new_folder_title);
		}
		// A missing "id" extra gives -1, which is passed back unchanged on confirm.
		folderId = getIntent().getLongExtra("id", -1);

		nameInput.setText(currentName);

		// The row count is a ceiling division. For example, 9 names give (8 / 4) + 1 = 3 rows,
		// with one name in the last row. An empty array gives (-1 / 4) + 1 = 1 row, because
		// integer division truncates toward zero.
		int rowCount = ((presetNames.length - 1) / columnCount) + 1;
		for (int i = 0; i < rowCount; i++) {
			LinearLayout ll = new LinearLayout(this);
			ll.setLayoutParams(rowParams);
			for (int j = 0; j < columnCount; j++) {
				int index = i * columnCount + j;
				// Stops filling the last row once the names run out, so it may hold fewer than
				// four items.
				if (index >= presetNames.length)
					break;
				String text = presetNames[index];
				TextView tv = new TextView(this);
				tv.setLayoutParams(itemParams);
				tv.setText(text);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
				tv.setGravity(Gravity.CENTER | Gravity.LEFT);
				tv.setTextColor(textColors);
				// The text is stored as the tag so onClick can tell preset items from the buttons,
				// which carry no String tag.
				tv.setTag(text);
				tv.setOnClickListener(this);
				ll.addView(tv);
			}
			container.addView(ll);
		}
		Editable etext = nameInput.getText();
		// Selects the whole name so typing replaces it rather than appending.
		Selection.setSelection(etext, 0, etext.length());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		nameInput.requestFocus();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Preset items are handled first. Any other view falls through to dispatch by id, and ids
		// outside the three cases are ignored.
		if (tag != null && tag instanceof String) {
			nameInput.setText((String) tag);
			nameInput.setSelection(((String) tag).length());
		} else {
			int id = v.getId();
			switch (id) {
			case R.id.confirm: {
				String value = nameInput.getText().toString();
				if (TextUtils.isEmpty(value))
					value = "";

				Intent intent = new Intent();
				intent.putExtra("name", value);
				// The folder id travels with the result so the caller can tell which folder to
				// rename.
				intent.putExtra("id", folderId);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			case R.id.cancle: {
				presetNames = null;
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			case R.id.clear: {
				nameInput.setText("");
				break;
			}
			}
		}
	}
}
