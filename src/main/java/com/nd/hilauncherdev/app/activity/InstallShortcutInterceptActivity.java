/*
 * Shows the shortcut-install intents gathered in InstallShortcutInterceptReceiver.pendingIntents
 * as a checklist. It copies and then clears that shared list, so each pending intent is listed
 * once, and it closes at once when there is nothing to show. Tapping a row toggles its checkbox
 * and stores the new state in the adapter's checkedStates. The confirm button's listener receives
 * this activity and the copied list.
 */
package com.nd.hilauncherdev.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.InstallShortcutInterceptReceiver;

import java.util.ArrayList;
import java.util.List;

public class InstallShortcutInterceptActivity extends Activity implements AdapterView.OnItemClickListener {
	ShortcutAdapter adapter; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(getIntent() == null){
			finish();
		}else{
			
			List<Intent> intentList = new ArrayList<Intent>();
			// Copying before clearing lets the receiver collect new intents without changing what
			// this screen displays.
			intentList.addAll(InstallShortcutInterceptReceiver.pendingIntents);
			InstallShortcutInterceptReceiver.pendingIntents.clear();
			if(intentList.size() == 0) {
				finish();
			}else {
				setContentView(R.layout.shortcut_intercept);
				
				ListView listView = (ListView) findViewById(R.id.shortcut_list);
				this.adapter = new ShortcutAdapter(this, intentList.toArray(new Intent[0]), this);
				
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
				
				Button btn = (Button) findViewById(R.id.shortcut_installcheckedbtn);

				btn.setOnClickListener(new ShortcutConfirmListener(this, intentList));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The new state is written to checkedStates as well, because the checkbox view is reused
		// for other rows when the list scrolls.
		ShortcutHolder holder = (ShortcutHolder) view.getTag();
		holder.checkBox.toggle();
		adapter.getCheckedStates().put(position, holder.checkBox.isChecked());
	}

}
