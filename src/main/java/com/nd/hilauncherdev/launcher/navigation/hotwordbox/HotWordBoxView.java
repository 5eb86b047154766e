/*
 * Shows hot-word items split into two or three vertical columns, with a refresh button and an
 * empty area used when there is no network. loadHotWords stores the provider and, when online,
 * starts a HotWordLoadTask that fetches words in the background and passes them to fillHotWords.
 * fillHotWords deals items to columns by height units, trims the taller columns so their bottoms
 * line up, then inflates each item and tags it with its SearchItem. onWindowFocusChanged rechecks
 * the network each time focus is gained.
 */
package com.nd.hilauncherdev.launcher.navigation.hotwordbox;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 热门信息展示组件
 * 
 */
public class HotWordBoxView extends LinearLayout {

	private Context context;

	/**
	 * A single listener instance is attached to every item view; each view also carries its
	 * SearchItem as its tag.
	 */
	private View.OnClickListener itemClickListener = new WordItemClickListener(this);

	/**
	 * Either 2 or 3; the two-argument constructor turns any other value, such as 1 or 4, into 3.
	 */
	private int columnCount;
	
	/**
	 * Provider the load task reads words from; it is set by loadHotWords, and the background task
	 * dereferences it directly.
	 */
	public HotWordBoxProvider searchResult;
	
	HotWordSelectListener listener;

	private LinearLayout contentView, column1, column2, column3, refreshView, hotWordsArea, emptyArea;
	
	/**
	 * Only the one-argument constructor leaves this true; when false, the empty area is shown
	 * without an error view.
	 */
	private boolean showEmptyTip = true;

	/**
	 * 初始化，并且显示错误提示消息
	 */
	public HotWordBoxView(Context context) {
		super(context);
		this.context = context;
		this.columnCount = 3;
		this.initViews();
	}
	
	/**
	 * 初始化，并且不显示错误提示消息
	 */
	public HotWordBoxView(Context context, int columnCount) {
		super(context);
		this.showEmptyTip = false;
		this.context = context;
		if(columnCount >= 2 && columnCount <= 3) this.columnCount = columnCount;
		else this.columnCount = 3;
		this.initViews();
	}

	private void initViews() {
		contentView = (LinearLayout) View.inflate(context, R.layout.hot_word_box_layout, null);
		column1 = (LinearLayout) contentView.findViewById(R.id.cloumnLayout1);
		column2 = (LinearLayout) contentView.findViewById(R.id.cloumnLayout2);
		column3 = (LinearLayout) contentView.findViewById(R.id.cloumnLayout3);
		refreshView = (LinearLayout) contentView.findViewById(R.id.absoluteRefresh);
		hotWordsArea = (LinearLayout) contentView.findViewById(R.id.hotWordsArea);
		emptyArea = (LinearLayout) contentView.findViewById(R.id.emptyArea);
		if (columnCount == 2) {
			column3.setVisibility(View.GONE);
		}
		this.addView(contentView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		refreshView.setOnClickListener(new RefreshClickListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				hotWordsArea.setVisibility(View.GONE);
				refreshView.setVisibility(View.GONE);
				emptyArea.setVisibility(View.VISIBLE);
				emptyArea.removeAllViews();
				if(showEmptyTip) ViewFactory.createErrorView(getContext(), emptyArea, 4).setVisibility(View.VISIBLE);
			} else {
				hotWordsArea.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.VISIBLE);
				emptyArea.setVisibility(View.GONE);
				// An empty first column means no fill has happened yet, so words are fetched
				// again; an already filled box is left as it is.
				if (column1.getChildCount() == 0) {
					loadHotWords(searchResult);
				}
			}

		}
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	
	/**
	 * 填充 热门信息展示区域(block)
	 * 
	 * @param hotWords
	 */
	public final void fillHotWords(List hotWords) {
		// A null or empty list changes nothing. Each item counts as one unit when its view type is
		// 1 and as two units otherwise. It goes to the column with the fewest units, and ties go
		// to the leftmost column. An item adds at most two units to the smallest column, so no
		// column ever ends more than two units above the smallest. Trimming therefore only handles
		// gaps of 1 and 2.
		if (hotWords == null || hotWords.size() == 0)
			return;

		// 在每一个column局部初始化之前，先清空这个column的屏幕内容，再填充新内容，避免内存溢出
		this.column1.removeAllViews();
		this.column2.removeAllViews();
		this.column3.removeAllViews();
		
		List<SearchItem> newHotWords1 = new ArrayList<SearchItem>(); 
		List<SearchItem> newHotWords2 = new ArrayList<SearchItem>();
		List<SearchItem> newHotWords3 = new ArrayList<SearchItem>();

		// Example with types 1,2,1,1: the first item goes to column 1 (0→1), the second to column
		// 2 (0→2), and the third and fourth to column 1 (2, then 3). The gap of 1 then removes the
		// last type-1 item from column 1, leaving 2 and 2.
		if (this.columnCount == 2) {
			int itemCountForColumn1 = 0;
			int itemCountForColumn2 = 0;
			for (Iterator emp = hotWords.iterator(); emp.hasNext();) {
				final SearchItem hotWordInfo = (SearchItem) emp.next();
				// 如果一竖排的元素个数小于二竖排的元素个数
				if (itemCountForColumn1 <= itemCountForColumn2) {
					newHotWords1.add(hotWordInfo);
					if (hotWordInfo.getViewType() == 1) {
						itemCountForColumn1++;
					} else {
						itemCountForColumn1 += 2;
					}

				} else {
					newHotWords2.add(hotWordInfo);
					if (hotWordInfo.getViewType() == 1) {
						itemCountForColumn2++;
					} else {
						itemCountForColumn2 += 2;
					}
				}

			}
			
			if (itemCountForColumn1 > itemCountForColumn2) {
				if (itemCountForColumn1 - itemCountForColumn2 == 1) {
					trimColumn(newHotWords1, 1);
				} else if (itemCountForColumn1 - itemCountForColumn2 == 2) {
					trimColumn(newHotWords1, 2);
				}
			} else if (itemCountForColumn1 < itemCountForColumn2) {
				if (itemCountForColumn2 - itemCountForColumn1 == 1) {
					trimColumn(newHotWords2, 1);
				} else if (itemCountForColumn2 - itemCountForColumn1 == 2) {
					trimColumn(newHotWords2, 2);
				}
			}

		} else {
			int itemCountForColumn1 = 0;
			int itemCountForColumn2 = 0;
			int itemCountForColumn3 = 0;
			for (Iterator emp = hotWords.iterator(); emp.hasNext();) {
				SearchItem hotWordInfo = (SearchItem) emp.next();
				// 里面的元素个数最少的柱子
				int tmpCount = itemCountForColumn1 < itemCountForColumn2 ? itemCountForColumn1 : itemCountForColumn2;
				tmpCount = itemCountForColumn3 < tmpCount ? itemCountForColumn3 : tmpCount;

				if (tmpCount == itemCountForColumn1) {
					newHotWords1.add(hotWordInfo);
					if (hotWordInfo.getViewType() == 1) {
						itemCountForColumn1++;
					} else {
						itemCountForColumn1 += 2;
					}
				}

				else if (tmpCount == itemCountForColumn2) {
					newHotWords2.add(hotWordInfo);
					if (hotWordInfo.getViewType() == 1) {
						itemCountForColumn2++;
					} else {
						itemCountForColumn2 += 2;
					}
				}

				else if (tmpCount == itemCountForColumn3) {
					newHotWords3.add(hotWordInfo);
					if (hotWordInfo.getViewType() == 1) {
						itemCountForColumn3++;
					} else {
						itemCountForColumn3 += 2;
					}
				}
			}
			// 哪一列最少，将其它的列内容修剪至正负1个单位
			int tmpCountForMin = itemCountForColumn1 < itemCountForColumn2 ? itemCountForColumn1 : itemCountForColumn2;
			tmpCountForMin = itemCountForColumn3 < tmpCountForMin ? itemCountForColumn3 : tmpCountForMin;

			if (tmpCountForMin == itemCountForColumn1) {
				if (itemCountForColumn2 - itemCountForColumn1 == 1) {
					trimColumn(newHotWords2, 1);
				} else if (itemCountForColumn2 - itemCountForColumn1 == 2) {
					trimColumn(newHotWords2, 2);
				}

				if (itemCountForColumn3 - itemCountForColumn1 == 1) {
					trimColumn(newHotWords3, 1);
				} else if (itemCountForColumn3 - itemCountForColumn1 == 2) {
					trimColumn(newHotWords3, 2);
				}
			} else if (tmpCountForMin == itemCountForColumn2) {
				if (itemCountForColumn1 - itemCountForColumn2 == 1) {
					trimColumn(newHotWords1, 1);
				} else if (itemCountForColumn1 - itemCountForColumn2 == 2) {
					trimColumn(newHotWords1, 2);
				}

				if (itemCountForColumn3 - itemCountForColumn2 == 1) {
					trimColumn(newHotWords3, 1);
				} else if (itemCountForColumn3 - itemCountForColumn2 == 2) {
					trimColumn(newHotWords3, 2);
				}
			} else if (tmpCountForMin == itemCountForColumn3) {
				if (itemCountForColumn1 - itemCountForColumn3 == 1) {
					trimColumn(newHotWords1, 1);
				} else if (itemCountForColumn1 - itemCountForColumn3 == 2) {
					trimColumn(newHotWords1, 2);
				}

				if (itemCountForColumn2 - itemCountForColumn3 == 1) {
					trimColumn(newHotWords2, 1);
				} else if (itemCountForColumn2 - itemCountForColumn3 == 2) {
					trimColumn(newHotWords2, 2);
				}
			}
		}

		// 将数据内容正式填充至页面上
		LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				ScreenUtil.dipToPx(context, 48));
		imageLayoutParam.setMargins(3, 3, 3, 3);
		LinearLayout.LayoutParams imageAndTextLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				ScreenUtil.dipToPx(context, 98));
		imageAndTextLayoutParam.setMargins(3, 3, 3, 3);

		for (SearchItem hotWordInfo : newHotWords1) {
			RelativeLayout hotWordItem = hotWordInfo.inflateView(context);
			hotWordItem.setTag(hotWordInfo);// 设置存储的数据
			hotWordItem.setOnClickListener(itemClickListener);
			if (hotWordInfo.getViewType() == 1) {
				column1.addView(hotWordItem, imageLayoutParam);
			} else if (hotWordInfo.getViewType() == 2) {
				column1.addView(hotWordItem, imageAndTextLayoutParam);
			}
		}

		for (SearchItem hotWordInfo : newHotWords2) {
			RelativeLayout hotWordItem = hotWordInfo.inflateView(context);
			hotWordItem.setTag(hotWordInfo);// 设置存储的数据
			hotWordItem.setOnClickListener(itemClickListener);
			if (hotWordInfo.getViewType() == 1) {
				column2.addView(hotWordItem, imageLayoutParam);
			} else if (hotWordInfo.getViewType() == 2) {
				column2.addView(hotWordItem, imageAndTextLayoutParam);
			}
		}

		if (this.columnCount == 3) {
			for (SearchItem hotWordInfo : newHotWords3) {
				RelativeLayout hotWordItem = hotWordInfo.inflateView(context);
				hotWordItem.setTag(hotWordInfo);// 设置存储的数据
				hotWordItem.setOnClickListener(itemClickListener);
				if (hotWordInfo.getViewType() == 1) {
					column3.addView(hotWordItem, imageLayoutParam);
				} else if (hotWordInfo.getViewType() == 2) {
					column3.addView(hotWordItem, imageAndTextLayoutParam);
				}
			}
		}
	}
	
	
	/**
	 * Replaces the stored provider even when offline, so a later focus gain can load from it. Each
	 * online call starts a new background task.
	 */
	public final void loadHotWords(HotWordBoxProvider searchResult) {
		this.searchResult = searchResult;
		if (NetworkUtils.isNetworkAvailable(context)) {
			hotWordsArea.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.VISIBLE);
			emptyArea.setVisibility(View.GONE);
			new HotWordLoadTask(this, (byte) 0).execute(new Integer[0]);
		} else {
			hotWordsArea.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
			emptyArea.setVisibility(View.VISIBLE);
			emptyArea.removeAllViews();
			if(showEmptyTip) ViewFactory.createErrorView(getContext(), emptyArea, 4).setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * 去掉（超出的）一定数量的热门信息
	 * 
	 * @param newHotWords
	 *            某一列热门信息的集合
	 * @param trimCount
	 *            去掉几个热门信息
	 */

	private static void trimColumn(List<SearchItem> newHotWords, int trimCount) {
		// Changes the list in place. For a gap of 1, the last type-1 item is removed. If there is
		// none, the last type-2 item keeps its place but loses its image URL instead.
		if (trimCount == 1) {
			int trimIndex = -1;
			for (int i = newHotWords.size() - 1; i >= 0; i--) {// 逆向循环，找出最右边的图片
				if (newHotWords.get(i).getViewType() == 1) {
					trimIndex = i;
					break;
				}
			}
			if (trimIndex != -1) {// 找到了最右边的图片
				newHotWords.remove(trimIndex);
			} else {// 这一列没有图片
				for (int i = newHotWords.size() - 1; i >= 0; i--) {// 逆向循环，找出最右边的图文
					SearchItem hotWordInfo = newHotWords.get(i);
					if (hotWordInfo.getViewType() == 2) {
						hotWordInfo.imageUrl = "";// 创建图片url为空，将图文更改为仅显示文字的外观
						break;
					}
				}
			}
		} else if (trimCount == 2) {
			// For a gap of 2, the last type-2 item is removed; a column with no type-2 item stays
			// unchanged. Other trim counts do nothing.
			int trimIndex = -1;
			for (int i = newHotWords.size() - 1; i >= 0; i--) {// 逆向循环，找出最右边的图文
				if (newHotWords.get(i).getViewType() == 2) {
					trimIndex = i;
					break;
				}
			}
			if (trimIndex != -1) {// 找到了最右边的图文
				newHotWords.remove(trimIndex);
			}
		}
	}

	/**
	 * 加入回调
	 * @param listener
	 */
	public final void setListener(HotWordSelectListener listener) {
		// The callback is only stored here; neither the fill path nor the load path invokes it.
		this.listener = listener;
	}
	
}
