/*
 * Builds the card for one video result from a single inflated layout: compact cards show the
 * details block and full cards show the header. The constructor attaches click listeners bound to
 * this card on the header, source row, favorite row and play icon. It starts an asynchronous cover
 * load and fills the text views from the VideoItem. Movies show only actors, while other types
 * also show episode counts; an episode pager is added whenever the video has episodes.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail.ThumbnailLoader;

/**
 * 影视展示控件
 * 
 * 
 */
public class SearchResultsVideoDetailsLayout extends LinearLayout {

	Context context;
	
	private boolean compact;
	
	VideoItem video;
	
	ImageView coverView;
	
	RelativeLayout headerLayout;
	
	LinearLayout detailsLayout;
	
	private TextView titleView;
	private TextView infoView;
	
	private TextView subtitleView;
	private TextView durationView;
	private TextView actorView;
	private TextView directorView;
	private TextView tagView;
	private ImageView playIcon;
	
	private LinearLayout episodesRow;
	private LinearLayout sourceRow;
	private LinearLayout favoriteRow;
	
	private View rootView;
	
	private TextView labelView;
	private TextView countView;
	

	public SearchResultsVideoDetailsLayout(Context context, VideoItem video, boolean compact) {
		super(context);
		this.context = context;
		this.compact = compact;
		this.video = video;

		// 从布局文件加载，首先是主要的view
		rootView = View.inflate(this.context, R.layout.inapp_result_video_item, null);

		headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
		detailsLayout = (LinearLayout) rootView.findViewById(R.id.details_layout);

		titleView = (TextView) rootView.findViewById(R.id.title_view);
		infoView = (TextView) rootView.findViewById(R.id.info_view);

		coverView = (ImageView) rootView.findViewById(R.id.cover_view);

		subtitleView = (TextView) rootView.findViewById(R.id.subtitle_view);
		durationView = (TextView) rootView.findViewById(R.id.duration_view);
		actorView = (TextView) rootView.findViewById(R.id.actor_view);
		directorView = (TextView) rootView.findViewById(R.id.director_view);
		tagView = (TextView) rootView.findViewById(R.id.tag_view);
		playIcon = (ImageView) rootView.findViewById(R.id.play_icon);

		episodesRow = (LinearLayout) rootView.findViewById(R.id.episodes_row);
		sourceRow = (LinearLayout) rootView.findViewById(R.id.source_row);
		favoriteRow = (LinearLayout) rootView.findViewById(R.id.favorite_row);

		labelView = (TextView) rootView.findViewById(R.id.label_view);
		countView = (TextView) rootView.findViewById(R.id.count_view);
		
		// 如果是紧凑的，首部隐藏
		if (compact) {
			headerLayout.setVisibility(GONE);
		} else {// 否则详情隐藏
			detailsLayout.setVisibility(GONE);
		}
		
		// 若有剧集，则显示剧集
		if (video.episodes != null && video.episodes.length != 0) {
			LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			View episodesLayout = new SearchResultsVideoEpisodesLayout(context, video.relatedItem, video.episodes, video.title);
			episodesRow.addView(episodesLayout, lp);
		}
		
		// 加载至主view中
		addView(rootView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// 头部点击监听
		headerLayout.setOnClickListener(new HeaderClickListener(this));

		// 来源行点击监听
		sourceRow.setOnClickListener(new SourceClickListener(this));

		// 收藏行点击监听
		favoriteRow.setOnClickListener(new FavoriteClickListener(this));
		
		// 播放图标点击监听
		playIcon.setOnClickListener(new PlayClickListener(this));

		// 设置标题
		titleView.setText(video.title);
		
		// 加载封面图
		ThumbnailLoader.getInstance().loadImageAsync(context, video.coverUrl, true, new CoverLoadCallback(this, video));

		// 设置副标题信息
		subtitleView.setText(video.title);
		// 如果是影片
		if (video.type.equals("movie")) {
			durationView.setVisibility(GONE);
			infoView.setText(context.getString(R.string.search_result_movie_total_num) + video.actors);
		} else {// 剧集动漫展示更多内容
			durationView.setVisibility(VISIBLE);
			String episodeCountText = "";
			// 如果有未完结的剧集更新
			if (video.totalEpisodes != video.updatedEpisodes && video.episodes != null) {
				labelView.setVisibility(VISIBLE);
				countView.setVisibility(VISIBLE);
				episodeCountText = String.format(context
					.getString(R.string.search_result_episodes_update_num), video.updatedEpisodes,
					video.episodes.length);
			} else {// 否则只普通呈现
				labelView.setVisibility(GONE);
				countView.setVisibility(GONE);
				episodeCountText = String
					.format(context
						.getString(R.string.search_result_episodes_total_num),
						video.totalEpisodes);
			}
			// The same episode text appears in both the info line and the duration view.
			infoView.setText(episodeCountText 
				+ " " + context.getString(R.string.search_result_movie_total_num) + video.actors); 
			durationView.setText(episodeCountText);
		}

		actorView.setText(context.getString(R.string.search_result_movie_total_num) + video.actors);
		
		// Values joined with {|||} are shown with spaces, so A{|||}B becomes A B; director and
		// tags are read without a null check, so both must be present.
		directorView.setText(context.getString(R.string.search_result_movie_director) + video.director.replace("{|||}", " "));
		
		// 如果没有tag，则不显示
		String tag = video.tags.replace("{|||}", " ");
		// A tag string that is blank after the replacement hides the tag view.
		if (tag == null || "".equals(tag.trim())) {
			tagView.setVisibility(GONE);
		} else {
			tagView.setText(context.getString(R.string.search_result_movie_type) + tag);
			tagView.setVisibility(VISIBLE);
		}
	}
}
