/*
 * Shows battery estimates in one list split into two sections. Entries marked editable come first
 * and non-editable ones after, each group keeping its input order. setItems rebuilds both groups,
 * and getView maps a position into them and puts a section header above the first row of each
 * group. Each row shows the estimate's name with a duration from a BatteryDurationProvider, its
 * extra text, a radio image for the used flag, and click listeners for info, delete and select.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDrainEstimator;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDurationProvider;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BatteryListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List unlockedItems;
	Context context;
	private List lockedItems;
	/**
	 * Turns an estimate into a duration through a BatteryDrainEstimator built on the adapter's
	 * context.
	 */
	private BatteryDurationProvider provider;

	public BatteryListAdapter(Context ctx) {
		unlockedItems = new ArrayList();
		lockedItems = new ArrayList();
		inflater = LayoutInflater.from(ctx);
		context = ctx;
		provider = new BatteryDurationProvider(new BatteryDrainEstimator(ctx));
	}

	/**
	 * Both groups are cleared first, so each call replaces the earlier contents rather than adding
	 * to them.
	 */
	public final void setItems(List estimates) {
		unlockedItems.clear();
		lockedItems.clear();
		for (Iterator it = estimates.iterator(); it.hasNext();) {
			BatteryEstimate estimate = (BatteryEstimate) it.next();
			if (estimate.editable) {
				unlockedItems.add(estimate);
			} else {
				lockedItems.add(estimate);
			}
		}
	}

	@Override
	public final int getCount() {
		return unlockedItems.size() + lockedItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		BatteryModeHolder holder;
		if (convertView == null) {
			holder = new BatteryModeHolder(this);
			convertView = inflater.inflate(R.layout.battery_manager_row, null);
			holder.sectionLabel = (TextView) convertView.findViewById(R.id.section_label);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio);
			holder.labelText = (TextView) convertView.findViewById(R.id.mode_label);
			holder.estimateText = (TextView) convertView.findViewById(R.id.mode_estimate);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_button);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.infoLayout = convertView.findViewById(R.id.estimate_info_layout);
			holder.imageLayout = convertView.findViewById(R.id.image_layout);
			convertView.setTag(holder);
		} else {
			holder = (BatteryModeHolder) convertView.getTag();
		}

		// With 2 editable and 3 locked entries, getCount is 5. Position 1 reads unlockedItems[1],
		// and position 3 reads lockedItems[3 - 2], which is lockedItems[1].
		BatteryEstimate estimate = position < unlockedItems.size() ?
				(BatteryEstimate) unlockedItems.get(position) :
				(BatteryEstimate) lockedItems.get(position - unlockedItems.size());
		// The header is set on every bind, including the GONE case, because a recycled row may
		// still show the header of the row it held before. When there are no editable entries,
		// position 0 equals unlockedItems.size(), so the first row gets the system header instead.
		if (position == 0 && unlockedItems.size() > 0) {
			holder.sectionLabel.setVisibility(View.VISIBLE);
			holder.sectionLabel.setText(R.string.battery_intl_label_other_plamodes);
		} else {
			if (position == unlockedItems.size()) {
				holder.sectionLabel.setVisibility(View.VISIBLE);
				holder.sectionLabel.setText(R.string.battery_intl_label_system_plamodes);
			} else {
				holder.sectionLabel.setVisibility(View.GONE);
			}
		}
		
		if (estimate.used) {
			holder.radioButton.setButtonDrawable(R.drawable.radio_button_checked);
		} else {
			holder.radioButton.setButtonDrawable(R.drawable.radio_button_unchecked);
		}
		
		// The four parts of the split duration are appended with no separator, two before the hour
		// label and two before the minute label. A result of {0, 5, 3, 0} gives "05", the hour
		// label, "30", then the minute label.
		int ai[] = SystemToggles.splitDuration(provider.getDuration(estimate));
		String s3 = (new StringBuilder(String.valueOf(String.valueOf(ai[0])))).
				append(String.valueOf(ai[1])).
				append(context.getString(R.string.battery_intl_label_hour)).
				append(String.valueOf(ai[2])).
				append(String.valueOf(ai[3])).
				append(context.getString(R.string.battery_intl_label_minute)).toString();
		
		holder.labelText.setText((new StringBuilder(String.valueOf(estimate.locName))).append("(").append(s3).append(")").toString());
		holder.estimateText.setText(estimate.extra);
		holder.infoLayout.setOnClickListener(new EstimateInfoClickListener(this, estimate));
		holder.imageLayout.setOnClickListener(new ItemDeleteClickListener(this, holder, estimate));
		holder.radioButton.setOnClickListener(new ItemSelectClickListener(this, holder, estimate));
		return convertView;
	}

	/**
	 * Static entry point used by ItemDeleteClickListener. The message names the estimate's
	 * locName, and the dialog's button goes to a ModeDeleteConfirmListener holding this adapter
	 * and estimate.
	 */
	static void showDeleteDialog(BatteryListAdapter adapter, BatteryEstimate estimate) {
		ViewFactory.createSimpleDialog(
				adapter.context,
				adapter.context.getString(R.string.hi_soft_prompt),
				String.format(adapter.context.getString(R.string.battery_intl_mode_delete_message), estimate.locName),
				new ModeDeleteConfirmListener(adapter, estimate)).show();
	}
}
