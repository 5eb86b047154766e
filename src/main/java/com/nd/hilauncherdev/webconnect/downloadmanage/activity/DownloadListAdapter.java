/*
 * Turns a list of download infos into the rows of the download manager's lists. The owning view
 * passes the list in through setItems. getView then binds each row's name, icon, progress, status
 * text and action button from the info's state. The action button and handleItemClick both pass
 * the row's info to DownloadCommonView.dispatchItemAction. In batch mode a check box replaces the
 * button; its changes write info.checked and ask the owner to recount the selection.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.apk.DownloadActionHandler;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.util.ArrayList;

/**
 * The rows of a download list: icon, name, progress and an action button; a check box in batch
 * mode.
 */
final class DownloadListAdapter extends BaseAdapter {

	private final DownloadCommonView owner;
	/**
	 * The adapter keeps the list it is given rather than a copy; getCount treats null as empty.
	 */
	private ArrayList items;

	DownloadListAdapter(DownloadCommonView owner) {
		this.owner = owner;
	}

	void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** A tap on a row outside batch mode: the download's action. */
	void handleItemClick(View view, int position) {
		DownloadCommonView.dispatchItemAction(owner, (BaseDownloadInfo) items.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		// A recycled row is reused when the list offers one; otherwise the row layout is inflated,
		// and its root must be a DownloadItemView for this cast to hold.
		DownloadItemView row = (DownloadItemView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.downloadmanager_list_item, parent, false));
		final BaseDownloadInfo info = (BaseDownloadInfo) items.get(position);
		row.bindInfo(info);

		((TextView) row.findViewById(R.id.app_item_name)).setText(info.getTitle());
		ImageView icon = (ImageView) row.findViewById(R.id.app_item_image);
		// The icon is the picture file that the addition field names, read through the activity's
		// loadIcon; with no activity or no picture, the default icon is used.
		Bitmap bitmap = owner.activity != null ? owner.activity.loadIcon(DownloadFileType.fromId(info.getFileType()), info.getAddition()) : null;
		if (bitmap != null) {
			icon.setImageBitmap(bitmap);
		} else {
			icon.setImageResource(owner.activity != null ? owner.activity.getDefaultIconResId() : R.drawable.download_icon_default);
		}

		int state = info.getState();
		// Paused counts as running, so a paused row keeps its bar and percentage: state 1 with
		// progress 42 shows the bar at 42 and "42%".
		boolean running = state == BaseDownloadInfo.STATE_DOWNLOADING || state == BaseDownloadInfo.STATE_WAITING
				|| state == BaseDownloadInfo.STATE_PAUSE;
		row.progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
		row.progressBar.setProgress(info.progress);
		row.stateText.setVisibility(running ? View.VISIBLE : View.INVISIBLE);
		row.stateText.setText(state == BaseDownloadInfo.STATE_WAITING ? context.getString(R.string.download_waiting) : info.progress + "%");
		DownloadActionHandler handler = DownloadFileType.fromId(info.getFileType()).getActionHandler();
		// Cancelled, none and failed (2, 6, 7) all fall to the default branch, which shows the
		// failed text and a redownload button.
		switch (state) {
		case BaseDownloadInfo.STATE_DOWNLOADING:
		case BaseDownloadInfo.STATE_WAITING:
			row.progressDescText.setText(info.downloadSize != null ? info.downloadSize + "/" + info.totalSize : "");
			row.actionHelper.setButtonTextRes(R.string.myphone_download_parse);
			break;
		case BaseDownloadInfo.STATE_FINISHED:
			row.progressDescText.setText(R.string.download_finished);
			// Finished and installed rows take their button label from the file type's action
			// handler; a type with no handler gets an empty label.
			row.actionHelper.setButtonText(handler != null ? handler.getInstallLabel(info) : "");
			break;
		case BaseDownloadInfo.STATE_INSTALLED:
			row.progressDescText.setText(R.string.downloadmanager_installed);
			row.actionHelper.setButtonText(handler != null ? handler.getInstallLabel(info) : "");
			break;
		case BaseDownloadInfo.STATE_PAUSE:
			row.progressDescText.setText(info.downloadSize != null ? info.downloadSize + "/" + info.totalSize : "");
			row.actionHelper.setButtonTextRes(R.string.common_button_continue);
			break;
		default:
			row.progressDescText.setText(R.string.downloadmanager_failed);
			row.actionHelper.setButtonTextRes(R.string.common_button_redownload);
			break;
		}
		row.actionHelper.funButton.setVisibility(owner.batchMode ? View.GONE : View.VISIBLE);
		// The listener holds this binding's info, so a recycled row acts on the download it now
		// shows.
		row.actionHelper.funButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadCommonView.dispatchItemAction(owner, info);
			}
		});

		CheckBox check = (CheckBox) row.findViewById(R.id.ck_select);
		// The old listener is cleared first because setChecked on a recycled row would otherwise
		// fire it and write this row's state into another download's info.
		check.setOnCheckedChangeListener(null);
		check.setVisibility(owner.batchMode ? View.VISIBLE : View.GONE);
		check.setChecked(info.checked);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				info.checked = checked;
				owner.updateSelectionCount();
			}
		});
		return row;
	}
}
