/*
 * Feeds a grid with one centred text cell per episode of the list it was given, and hands the
 * tapped episode's url to AppDownloader.launchOrPrompt together with the owning layout's video and
 * source id. Each cell carries its Episode as tag, so one click listener serves every cell without
 * looking up positions.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.AppDownloader;

import java.util.List;

/**
 * One page of episode names; a tap plays that episode in the video's app.
 */
final class EpisodeGridAdapter extends BaseAdapter implements View.OnClickListener {
	final SearchResultsVideoEpisodesLayout layout;
	private final List episodes;

	EpisodeGridAdapter(SearchResultsVideoEpisodesLayout layout, List episodes) {
		this.layout = layout;
		this.episodes = episodes;
	}

	@Override
	public int getCount() {
		return episodes.size();
	}

	@Override
	public Object getItem(int position) {
		return episodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; gravity, text, tag and listener are all set again
		// below, so nothing of its old episode stays.
		TextView view = convertView == null ? new TextView(layout.context) : (TextView) convertView;
		Episode episode = (Episode) episodes.get(position);
		view.setGravity(Gravity.CENTER);
		view.setText(episode.name);
		view.setTag(episode);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		AppDownloader.launchOrPrompt(layout.context, layout.video, ((Episode) v.getTag()).url, layout.sourceId);
	}
}
