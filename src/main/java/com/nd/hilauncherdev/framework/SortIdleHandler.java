/*
 * Runs when the queue it was added to goes idle: it builds a pinyin sort key for each item, sorts
 * itemList in place, records where each letter section starts in sectionIndex and refreshes the
 * adapter.
 */
package com.nd.hilauncherdev.framework;

import android.os.MessageQueue;

import com.nd.hilauncherdev.framework.selection.adapter.AppNameComparator;
import com.nd.hilauncherdev.framework.view.appchooser.IndexLetterAdapter;
import com.nd.hilauncherdev.framework.selection.adapter.ListItem;
import com.nd.hilauncherdev.kitset.PinyinConverter;

import java.util.Collections;

final class SortIdleHandler implements MessageQueue.IdleHandler {
	
	final AppChooserListActivity activity;
	
	SortIdleHandler(AppChooserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean queueIdle() {
		for (Object object : activity.itemList) {
			ListItem item = (ListItem) object;
			// The pinyin initials are stored on the item and, followed by the title, form its
			// sortKey; e.g. initials "xj" and title "Xj" give "xjXj".
			String initials = item.pinyin = PinyinConverter.toInitials(item.info.title
					.toString());
			item.sortKey = new StringBuilder(
					String.valueOf(initials)).append(
					(Object) item.info.title).toString();
		}
		Collections.sort(activity.itemList, new AppNameComparator());
		// Slot 0 is used for "#" and slots 1 to 26 for a to z; every slot starts at -1, meaning no
		// app in that section.
		for (int index = 0; index < IndexLetterAdapter.LETTERS.length; index++) {
			activity.sectionIndex.add(Integer.valueOf(-1));
		}
		String preInit = null;
		int size = activity.itemList.size();
		for (int index = 0; index < size; index++) {
			ListItem item = (ListItem) activity.itemList
					.get(index);
			String clue = item.pinyin.length() == 0 ? ""
					: item.pinyin.substring(0, 1);
			if (clue.length() == 0) {
				clue = "#";
			}
			// 记录每个section第一个项的索引
			if (!clue.equals(preInit)) {
				// The first initial picks the slot, e.g. "m" gives 'm' - 'a' = 12, so slot 13;
				// empty initials and anything outside a to z go to slot 0. A slot is set only
				// while it is still -1, so it keeps the first row of its section.
				int newindex = clue.charAt(0) - 'a';
				if (newindex >= 0 && newindex < 26) {
					if (((Integer) activity.sectionIndex.get(newindex + 1)).intValue() == -1) {
						activity.sectionIndex.set(
								newindex + 1, new Integer(index));
					}
				} else if (((Integer) activity.sectionIndex.get(0)).intValue() == -1) {
					// 对于名称为非字母的项，存放在“#”section中
					activity.sectionIndex.set(0,
							new Integer(index));
				}
				preInit = clue;
			}
		}
		activity.adapter.notifyDataSetChanged();
		// Returning false removes this handler from the queue after one run.
		return false;
	}
}
