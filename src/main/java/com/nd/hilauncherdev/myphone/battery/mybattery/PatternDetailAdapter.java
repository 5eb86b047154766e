/*
 * Lists the BatteryModeInfo settings of the pattern shown in BatteryPatternActivity, each with an
 * icon, a summary and a label. For an editable pattern, modes 1, 2 and 3 get a seek bar whose drag
 * is handled by a new PatternSeekBarListener, and every other mode gets an on/off image driven by
 * level. A pattern that isn't editable shows only the label text. Rows are recycled through a
 * PatternDetailHolder tag, so the editable branches set the visibility of both the seek bar and
 * the toggle.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.display.BatteryModeInfo;

import java.util.ArrayList;

/**
 * 模式详情适配器
 */
final class PatternDetailAdapter extends BaseAdapter {
	
	final BatteryPatternActivity activity;
	Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public PatternDetailAdapter(BatteryPatternActivity batteryPatternActivity, Context ctx, ArrayList details) {
		super();
		activity = batteryPatternActivity;
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		items = details;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PatternDetailHolder holder;
		BatteryModeInfo detail = (BatteryModeInfo) items.get(position);
        Log.d("PatternDeatilActivity", "detailId: " + detail.mode);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.batter_pattern_detail_item, null);
			holder = new PatternDetailHolder(activity);
			holder.icon = (ImageView) convertView.findViewById(R.id.battery_image);
			holder.summaryText = (TextView) convertView.findViewById(R.id.battery_detail);
			holder.seekBar = (SeekBar) convertView.findViewById(R.id.setting_seekbar);
            holder.settingText = (TextView) convertView.findViewById(R.id.setting_text);
			holder.toggle = (ImageView) convertView.findViewById(R.id.setting_toggle);
			convertView.setTag(holder);
		} else {
			holder = (PatternDetailHolder)convertView.getTag();
		}
		
		if (activity.pattern.editable) {
			PatternSeekBarListener listener = new PatternSeekBarListener(this, detail, holder);
			if (detail.mode == 1 || detail.mode == 2 || detail.mode == 3) {
                if (detail.mode == 1) {
                    // Mode 1 allows 0 to 10, mode 2 allows 0 to 6, and mode 3 allows 0 to 100.
                    holder.seekBar.setMax(10);
                } else if (detail.mode == 2) {
                    holder.seekBar.setMax(6);
                } else if (detail.mode == 3) {
                    holder.seekBar.setMax(100);
                }

                // Max is set before progress so the level isn't clamped by the limit a recycled
                // bar had; a mode 3 level of 50 on a bar last used for mode 2 would otherwise be
                // cut to 6. Setting progress may fire the bar's old listener, which rewrites the
                // label for its former entry, so the label is set again right after.
                holder.seekBar.setProgress(detail.level);
                holder.settingText.setText(detail.getLabel(context));
                holder.seekBar.setOnSeekBarChangeListener(listener);
                // Clears any compound drawables left on the label.
                holder.settingText.setCompoundDrawables(null, null, null, null);
                holder.seekBar.setVisibility(View.VISIBLE);
                holder.toggle.setVisibility(View.GONE);
			} else {
                holder.settingText.setText("");

                holder.toggle.setVisibility(View.VISIBLE);
                holder.seekBar.setVisibility(View.GONE);
				// Level 1 shows the on image and level 0 the off image.
				if (detail.level == 1) {
                    holder.toggle.setImageResource(R.drawable.time_on);
				} else if (detail.level == 0) {
                    holder.toggle.setImageResource(R.drawable.time_off);
				}
			}
		} else {
			String s = detail.getLabel(context);
            holder.settingText.setText(s);
            holder.toggle.setVisibility(View.GONE);
		}
		holder.icon.setImageResource(detail.status);
		holder.summaryText.setText(detail.summary);
		// Records on the holder which entry the row shows now.
		holder.detail = detail;
		return convertView;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
}
