/*
 * Lays out a video's episodes as pages of ten in a grid, with one tab per page range. buildPager
 * runs once from the constructor. It creates the tab bar and pager and adds one inflated grid page
 * per ten episodes. It then links tabs and pager and selects the first page. A video with zero or
 * one episode gets an empty layout.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集分页展示控件
 * 
 * 
 */
public class SearchResultsVideoEpisodesLayout extends LinearLayout {
	
	private MyPhoneViewPagerTab tabBar; // 分页tab
	
	private MyPhoneViewPager pager; // 分页viewpager

	Context context;
	
	RelatedItem video;
	
	private Episode[] episodes;
	
	String sourceId;
	
	public SearchResultsVideoEpisodesLayout(Context context, RelatedItem video, Episode[] episodes, String sourceId) {
		super(context);
		this.context = context;
		this.video = video;
		this.episodes = episodes;
		this.sourceId = sourceId;
		setOrientation(VERTICAL);
		
		buildPager();
	}
	
	
	private void buildPager() {
		// 视频按照1-10，11-20组成分页
	    if (episodes.length > 1) {// 如果剧集数量大于1
	      tabBar = new MyPhoneViewPagerTab(context);
	      tabBar.setBackgroundResource(0);
	      pager = new MyPhoneViewPager(context);
	      ArrayList titles = new ArrayList();
	      
	      // 每页10个，计算总页数
	      int pageSize = (episodes.length % 10 == 0) ? (episodes.length / 10) :( episodes.length / 10 + 1);

	      ArrayList results = new ArrayList();
	      for (int i = 0; i < episodes.length; i++) {
	    	  results.add(episodes[i]);
	      }

	      // 循环生成各分页信息
	      for (int i = 0; i < pageSize; i++) {
	        LinearLayout layout = (LinearLayout)View.inflate(context, R.layout.inapp_result_episodes_root, null);
	        GridView grid = (GridView)layout.findViewById(R.id.source_grid);
	        // Full pages cover i*10 to (i+1)*10, and the last page takes what remains, so 23
	        // episodes split into 0-9, 10-19 and 20-22. Each title joins the first and last
	        // episode names with a dash.
	        if ((i + 1) * 10 < results.size()) {
	          List sub = results.subList(i * 10, (i + 1) * 10);
	          titles.add(((Episode)sub.get(0)).name + "-" + 
	        		  ((Episode)sub.get(sub.size() - 1)).name);
	          grid.setAdapter(new EpisodeGridAdapter(this, sub));
	        } else {
	          List sub = results.subList(i * 10, results.size());
	          grid.setAdapter(new EpisodeGridAdapter(this, sub));
	          // A last page holding one episode is titled with just that episode's name.
	          if (sub.size() == 1)
	            titles.add(((Episode)sub.get(0)).name + "");
	          else {
	            titles.add(((Episode)sub.get(0)).name + "-" + 
	            		((Episode)sub.get(sub.size() - 1)).name);
	          }
	        }
	        pager.addView(layout);
	      }

	      // titles holds exactly one entry per page, so it fills this array.
	      String[] titlesrr = new String[pageSize];
	      titles.toArray(titlesrr);
	      tabBar.setTabs(titlesrr);
	      pager.setTabs(tabBar);
	      tabBar.setViewPager(pager);
	      pager.setPendingPage(0);
	      tabBar.setSelectedIndex(0);

	      LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dipToPx(context, 35));
	      // The tab bar is built in every case but added only for 11 or more episodes.
	      if (episodes.length > 10) {// 超过一页时才显示分页tab
	        this.addView(tabBar, lp);
	      }

	      // The pager is 50dp tall for up to 5 episodes and 100dp otherwise.
	      if (episodes.length <= 5) {
	        lp = new LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dipToPx(context, 50));
	      } else {
	        lp = new LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dipToPx(context, 100));
	      }
	      this.addView(pager, lp);

	      lp = new LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dipToPx(context, 1));
	      lp.leftMargin = ScreenUtil.dipToPx(context, 7.5F);
	      lp.rightMargin = ScreenUtil.dipToPx(context, 7.5F);
	      ImageView dividerLine = new ImageView(context);
	      // A 1dp light grey divider, inset 7.5dp on each side, closes the block.
	      dividerLine.setBackgroundColor(Color.parseColor("#ffeeeeee"));
	      this.addView(dividerLine, lp);
	    }
	  }

}
