/*
 * Screen for editing the cleanup whitelist. onCreate builds a container with a title, save and
 * cancel buttons, and an error view. It then starts AppLoadRunnable on the cached executor so the
 * app list loads off the calling thread. The load task, the handler and the button listeners all
 * receive the activity, and its package-private fields (items, itemMap, selectedItems, finished,
 * listView, contentView) are the state they share. markFinished is the only code here that sets
 * finished.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CleanLockActivity extends HiActivity {
	Context context;

	ListView listView;
	/**
	 * items and selectedItems start as empty lists at construction, and itemMap stays null until
	 * something assigns it.
	 */
	List items = new ArrayList();
	Map itemMap;
	private MyphoneContainer container; 
	List selectedItems = new ArrayList();
	boolean finished;
	View contentView;
	/**
	 * The handler is created during construction, before onCreate runs.
	 */
	Handler handler = new CleanLockHandler(this);

	/**
	 * Static helper that sets the activity's finished flag; nothing here clears it again.
	 */
	static void markFinished(CleanLockActivity activity) {
		activity.finished = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		container=new MyphoneContainer(this);
		container.setContentView(getString(R.string.battery_lock_setting_clear_whitelist)
				,getLayoutInflater().inflate(R.layout.clean_lock,null));
		
		this.setContentView(container);
		container.setHeaderClickListener(new CleanLockCloseListener(this));		
		// The two labels, backgrounds and listeners line up by index: 0 save, 1 cancel.
		container.addButtons(new String[]{getString(R.string.battery_common_save),
				getString(R.string.battery_common_cancel)}, new int[]{
				R.drawable.button_blue_bg,R.drawable.cancel_btn_bg},new View.OnClickListener[]{
				new CleanLockSaveListener(this),new CleanLockCancelListener(this)});
		
		// context stays null until this line, after the buttons and header listener have been
		// created.
		this.context = this;
		
		RelativeLayout errorViewLayout = (RelativeLayout) findViewById(R.id.error_parent);		
		// The error view goes inside error_parent, and the returned view is kept in contentView.
		contentView = ViewFactory.createErrorView(this, errorViewLayout, 1);
		
		listView = (ListView) findViewById(R.id.listView);	
		// listView is looked up before the background load starts, and onCreate returns without
		// waiting for the load to finish.
		ExecutorPools.executeCached(new AppLoadRunnable(this));
	}

	

	

}
