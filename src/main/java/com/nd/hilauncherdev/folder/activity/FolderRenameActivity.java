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

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

/**
 * Lets the user edit a folder name or pick a preset, and returns the name with the folder id to
 * the caller.
 */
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
	private int columnCount = 4;
	private ColorStateList textColors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903118);
		presetNames = getResources().getStringArray(2131361817);

		itemParams.gravity = Gravity.CENTER_VERTICAL;
		itemParams.weight = 1.0f;
		rowParams.topMargin = 15;
		
		textColors = getResources().getColorStateList(2131230919);
		
		nameInput = (EditText) findViewById(2131165528);
		container = (LinearLayout) findViewById(2131165534);

		findViewById(2131165532).setOnClickListener(this);
		findViewById(2131165533).setOnClickListener(this);
		findViewById(2131165529).setOnClickListener(this);
		
		// 4.0 及以上系统交换确定、取消两个按钮
		if(DeviceUtils.getSdkVersion() >= 14){
			TextView tv1 = (TextView)findViewById(2131165532);
			TextView tv2 = (TextView)findViewById(2131165533);
			tv1.setId(2131165533);
			tv1.setText(2131427374);
			tv2.setId(2131165532);
			tv2.setText(2131427373);
		}
		
		currentName = getIntent().getStringExtra("name");
		if (currentName == null) {
			currentName = getResources().getString(2131429866);
		}
		// -1 is passed back unchanged when the caller gave no id.
		folderId = getIntent().getLongExtra("id", -1);

		nameInput.setText(currentName);

		// Rows round up: 9 presets over 4 columns give (9-1)/4+1 = 3 rows, the last holding one
		// item. An empty preset array still yields one empty row.
		int rowCount = ((presetNames.length - 1) / columnCount) + 1;
		for (int i = 0; i < rowCount; i++) {
			LinearLayout ll = new LinearLayout(this);
			ll.setLayoutParams(rowParams);
			for (int j = 0; j < columnCount; j++) {
				int index = i * columnCount + j;
				// Stops filling the last row once the presets run out, so a partial row keeps
				// fewer cells.
				if (index >= presetNames.length)
					break;
				String text = presetNames[index];
				TextView tv = new TextView(this);
				tv.setLayoutParams(itemParams);
				tv.setText(text);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
				tv.setGravity(Gravity.CENTER | Gravity.LEFT);
				tv.setTextColor(textColors);
				// The tag marks a preset cell; onClick treats any view with a String tag as a
				// preset, ahead of the id switch.
				tv.setTag(text);
				tv.setOnClickListener(this);
				ll.addView(tv);
			}
			container.addView(ll);
		}
		Editable etext = nameInput.getText();
		// Selects the whole starting name so typing replaces it.
		Selection.setSelection(etext, 0, etext.length());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		nameInput.requestFocus();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Preset cells carry a String tag; buttons have none and fall through to the id switch.
		if (tag != null && tag instanceof String) {
			nameInput.setText((String) tag);
			// Puts the cursor after the inserted preset text.
			nameInput.setSelection(((String) tag).length());
		} else {
			int id = v.getId();
			switch (id) {
			case 2131165532: {
				String value = nameInput.getText().toString();
				// An empty field is returned as an empty name, not null.
				if (TextUtils.isEmpty(value))
					value = "";

				Intent intent = new Intent();
				intent.putExtra("name", value);
				intent.putExtra("id", folderId);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			case 2131165533: {
				presetNames = null;
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			case 2131165529: {
				nameInput.setText("");
				break;
			}
			}
		}
	}
}
