/*
 * Lets the user rename an item whose current name and id arrive as the "name" and "id" intent
 * extras, and returns the edited name with the same id as a RESULT_OK result, or RESULT_CANCELED.
 * While it is open it highlights the launcher view that was tapped behind the dialog and hides
 * either the open folder or the launcher; onDestroy restores whichever was hidden, using
 * folderOpened. RenameTextWatcher resizes the preview as the text changes, reading nameEditText,
 * previewView and maxWidth straight from this activity.
 */
package com.nd.hilauncherdev.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.folder.view.FolderRenameEditText;
import com.nd.hilauncherdev.kitset.util.StatusBarUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.menu.shortcutmenu.HighlightedView;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public class AppRenameActivity extends Activity implements android.view.View.OnClickListener{

	/**
	 * The watcher reads nameEditText, previewView and maxWidth from this activity, so those fields
	 * must be assigned before the first text change reaches it.
	 */
	private TextWatcher nameWatcher = new RenameTextWatcher(this);
	private String originalName;
	private long itemId;
	FolderRenameEditText nameEditText;
	View previewView;
	int maxWidth;

	/**
	 * Set only when onCreate hid a visible folder; onDestroy uses it to decide between showing the
	 * folder again and showing the launcher again.
	 */
	private boolean folderOpened = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_rename_main);
		nameEditText = (FolderRenameEditText)findViewById(R.id.app_rename_name);
		nameEditText.setSelectionHandler(new RenameEditListener(this));
		// Upper bound, in pixels, on the preview width that the watcher computes from the measured
		// text.
		maxWidth = nameEditText.getResources().getDimensionPixelSize(R.dimen.folder_rename_max_width);
		nameEditText.addTextChangedListener(nameWatcher);
		// Assigned before the text is set below, because setText fires the watcher, and the
		// watcher changes this view's layout params.
		previewView = findViewById(R.id.app_rename_preview_whole);
		findViewById(R.id.app_rename_cancel).setOnClickListener(this);
		findViewById(R.id.app_rename_ok).setOnClickListener(this);
		
		originalName = getIntent().getStringExtra("name");//获取传递过来的名称
		if (null == originalName){
			originalName = getResources().getString(R.string.new_folder);//设置默认名
		}
		// -1 when the caller passed no id; the value is handed back unchanged in the result.
		itemId = getIntent().getLongExtra("id", -1);//获取传递过来的id
		
		nameEditText.setText(originalName);
		Editable editable = nameEditText.getText();
		// Selects the whole initial name so the first keystroke replaces it.
		Selection.setSelection(editable, 0, editable.length());
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		nameEditText.requestFocus();
		
		//截图背景图
		Launcher launcher = AppContextHolder.getLauncher();
		if (null != launcher){
			HighlightedView highlightedView = (HighlightedView)findViewById(R.id.app_rename_background);
			FolderWindow folderView = launcher.getFolderView();
			View clickView = null;
			// With no visible folder, the launcher's clicked view is highlighted; otherwise the
			// folder's last dragged view is.
			if (folderView == null || !folderView.isVisible() || folderView.getFolderView() == null){
				clickView = launcher.clickView;
			}else {
				clickView = folderView.getFolderView().getLastDragView();
			}
			if (null != highlightedView && clickView != null){
				ViewGroup.LayoutParams hlp = highlightedView.getLayoutParams();
				hlp.width = clickView.getWidth();
				// For launcher icons the highlight height stops at the bottom of the icon bounds
				// instead of the view's full height.
				if (clickView instanceof LauncherIconView){
					hlp.height = ((LauncherIconView)clickView).getIconBounds().bottom;
				}else {
					hlp.height = clickView.getHeight();
				}
				highlightedView.setTarget(clickView);
			}
		}
		
		
		Launcher mLauncher = AppContextHolder.getLauncher();
		if (mLauncher != null) {
			FolderWindow folderView = mLauncher.getFolderView();
			if (folderView != null) {
				// A visible folder is hidden and remembered, and layout type 1 also hides the
				// launcher views; with no visible folder the launcher itself is hidden. onDestroy
				// mirrors these branches exactly.
				if (folderView.isVisible()) {
					folderOpened = true;
					folderView.hide();
					if (folderView.getLayoutType() == 1){
						mLauncher.hideLauncherViews();
					}
				} else {
					LauncherAnimationHelp.hideLauncher(mLauncher, true, false);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatusBarUtil.applyStatusBarStyle(this, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Launcher mLauncher = AppContextHolder.getLauncher();
		if (mLauncher != null) {
			FolderWindow folderView = mLauncher.getFolderView();
			if (folderView != null) {
				// Undoes exactly what onCreate did, chosen by the same folderOpened flag and
				// layout type.
				if (folderOpened) {
					folderView.show();
					if (folderView.getLayoutType() == 1){
						mLauncher.showLauncherViews();
					}
				} else {
					LauncherAnimationHelp.showLauncher(mLauncher, true, false);
				}
			}
		}
	}

	public void onClick(View v) {
		// Any clicked view carrying a String tag fills the field with that text and puts the
		// cursor at its end; only views without such a tag reach the cancel and OK handling below.
		if (v.getTag() != null && v.getTag() instanceof String) {
			nameEditText.setText((String) v.getTag());
			nameEditText.setSelection(((String) v.getTag()).length());
		}
		else {
			switch (v.getId()) {
			case R.id.app_rename_cancel:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.app_rename_ok:
				String name = nameEditText.getText().toString();
				// The text can be empty but never null here, so the returned "name" extra is
				// always a non-null string, possibly "".
				if (TextUtils.isEmpty(name)) 
					name = "";
				
				//返回
				Intent data = new Intent();
				data.putExtra("name", name);
				data.putExtra("id", itemId);
				setResult(RESULT_OK, data);
				finish();
				break;

			default:
				break;
			}
		}
	}
	
}
