/*
 * Builds the screen of background apps to stop: a header, the list, the loading and empty views,
 * and a footer button whose listener does the stopping. onCreate starts NetworkCheckTask on a
 * cached pool to find out whether root can be used. It then copies PowerSaveManager's current
 * process list into items and sends message 1 to the activity's handler. The listeners, the
 * adapter and the handler all receive this activity and work through these package-visible fields.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps running in the background that the last battery check found (PowerSaveManager's
 * process list): the user picks the ones to stop, and the optimise button stops them.
 */
public class MyBatteryPowerAppActivity extends HiActivity {

	Context context;
	LayoutInflater inflater;
	ListView listView;
	View loadingView;
	TextView loadingText;
	View emptyView;
	PowerAppAdapter adapter;
	/**
	 * addAll copies the entries when the screen is created, so later changes to PowerSaveManager's
	 * list are not seen in items.
	 */
	List items = new ArrayList();
	PowerSaveManager powerSaveManager;
	ProgressDialog progressDialog;
	Handler handler = new PowerAppHandler(this);
	/** Whether apps can be stopped through root; NetworkCheckTask finds out. */
	boolean canUseRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.inflater = LayoutInflater.from(this);
		setContentView(R.layout.battery_power_app);
		HeaderView header = (HeaderView) findViewById(R.id.header_view);
		header.setTitle(getString(R.string.battery_background_apps));
		header.setLeftClickListener(new ExitClickListener(this));
		this.listView = (ListView) findViewById(R.id.power_app_list);
		this.loadingView = findViewById(R.id.power_app_loading);
		this.loadingText = (TextView) findViewById(R.id.power_app_loading_text);
		this.emptyView = findViewById(R.id.power_app_empty);
		((FooterView) findViewById(R.id.footer_view)).addButton(getString(R.string.power_app_optimize), R.drawable.folder_add_more_normal,
				new PowerAppOptimizeListener(this));
		// The progress dialog is made here but not shown; other code shows it and dismisses it.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getString(R.string.memory_recovering));
		this.powerSaveManager = PowerSaveManager.getInstance();
		this.adapter = new PowerAppAdapter(this);
		// The root check runs in the background, so canUseRoot may still be false when the list
		// first appears.
		ExecutorPools.executeCached(new NetworkCheckTask(this));
		this.items.addAll(this.powerSaveManager.processList);
		// The message is sent only after items is filled, so the handler sees the copied
		// processes.
		this.handler.sendEmptyMessage(1);
	}
}
