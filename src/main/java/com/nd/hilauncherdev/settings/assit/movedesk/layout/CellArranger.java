/*
 * Packs every loaded item into free grid cells on the screens after the home screen, then rebuilds
 * each screen's item list from the grids. arrange() flattens screenItems into items and walks
 * screens upward from homeScreen + 1, creating empty grids past the known screen count. It hands
 * each screen a slice of items to fillCells, which writes screen and cell values into each item's
 * ContentValues. placeSpecialItems then reads gridOccupancy back into screenItems.
 */
package com.nd.hilauncherdev.settings.assit.movedesk.layout;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.settings.assit.movedesk.DeskItem;
import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CellArranger extends FavoritesLayoutLoader {
	
	public CellArranger(Context ctx, DeskItem deskItem, SQLiteDatabase db) {
		super(ctx, deskItem, db);
	}
	
	/**
	 * Flat list of all items in screen order, then list order; fillCells reads it by position.
	 */
	private List items;

	@Override
	protected final void arrange() {
		// Set before loading, so filling always starts at screen 3 and screens 3 to 5 reuse any
		// grids already in gridOccupancy.
		homeScreen = 2;
		screenCount = 5;
		loadFavorites();
		loadItems();

		items = new ArrayList();
		for (int i = 0; i < screenItems.size(); i++) {
			List list = (List) screenItems.get(i);
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				MoveDeskItemInfo itemInfo = (MoveDeskItemInfo) iter.next();
				items.add(itemInfo);
			}
		}

		MoveDeskItemInfo[][] occupancy;
		int screenIndex = homeScreen + 1;
		int leftItemCount = items.size();
		int nextIndex = 0;

		while (leftItemCount > 0) {
			// Screens past screenCount get a fresh grid and raise screenCount, so it ends as the
			// highest screen reached.
			if (screenIndex <= screenCount) {
				occupancy = (MoveDeskItemInfo[][]) gridOccupancy.get(screenIndex);
			} else {
				occupancy = null;
				// 标注当前真实的最大屏幕
				screenCount = screenIndex;
			}

			if (occupancy == null) {
				occupancy = new MoveDeskItemInfo[cellCountX][cellCountY];
				gridOccupancy.put(screenIndex, occupancy);
			}

			int freeCellCount = countFreeCells(occupancy);

			// 紧接主屏幕的一屏少排一行
			if (screenIndex == (homeScreen + 1)) {
				// For example, an empty 4 by 4 grid has 16 free cells, which drops to 12 here.
				freeCellCount -= cellCountY;
			}

			if (freeCellCount <= 0) {
				screenIndex += 1;
				continue;
			}

			// With 20 items left and 12 usable cells, 12 are placed here and 8 carry to the next
			// screen.
			int arrangeItemCount = Math.min(leftItemCount, freeCellCount);
			fillCells(occupancy, nextIndex, arrangeItemCount, screenIndex);

			leftItemCount -= arrangeItemCount;
			// This differs from arrangeItemCount only when fewer items remain than free cells, and
			// then leftItemCount reaches 0 and the loop ends.
			nextIndex += freeCellCount;
			screenIndex += 1;
		}

		placeSpecialItems();

	}

	/** 按格子占用情况重建每屏的项目列表 */
	private void placeSpecialItems() {
		// Every index from 0 to size - 1 needs a grid, because occupancy.length is read without a
		// null check.
		int realMaxScreen = gridOccupancy.size();
		for (int i = 0; i < realMaxScreen; i++) {
			MoveDeskItemInfo[][] occupancy = (MoveDeskItemInfo[][]) gridOccupancy.get(i);
			List itemList = (List) screenItems.get(i);
			if (itemList == null) {
				itemList = new ArrayList();
				screenItems.put(i, itemList);
			}
			itemList.clear();

			for (int x = 0; x < occupancy.length; x++) {
				for (int y = 0; y < occupancy[x].length; y++) {
					MoveDeskItemInfo itemInfo = occupancy[x][y];
					if (itemInfo == null) {
						continue;
					}
					// The same object can sit in several cells; this identity scan keeps one list
					// entry per object.
					boolean isExsited = false;
					Iterator iter = itemList.iterator();
					while (iter.hasNext()) {
						MoveDeskItemInfo o = (MoveDeskItemInfo) iter.next();
						if (o == itemInfo) {
							isExsited = true;
							break;
						}
					}
					if (!isExsited) {
						itemList.add(itemInfo);
					}
				}
			}
		}

		// Trims screenItems so it has no more screens than gridOccupancy.
		for (int i = screenItems.size() - 1; i >= realMaxScreen; i--) {
			screenItems.remove(i);
		}

	}

	//填充CELL元素
	private void fillCells(MoveDeskItemInfo[][] occupancy, int index, int count, int screenIndex) {
		int fillCount = 0;
		// 紧接主屏幕的一屏从末尾倒序填充
		if ((homeScreen + 1) == screenIndex) {
			// For index 0 and count 3 on an empty 4 by 4 grid, items 2, 1 and 0 land in [3][3],
			// [3][2] and [3][1]; the method returns once itemIndex falls below index.
			int itemIndex = index + count - 1;
			for (int x = cellCountX - 1; x >= 0; x--) {
				for (int y = cellCountY - 1; y >= 0; y--) {
					if (occupancy[x][y] == null) {
						occupancy[x][y] = (MoveDeskItemInfo) items.get(itemIndex);
						ContentValues cv = ((MoveDeskItemInfo) items.get(itemIndex)).values;
						cv.put("cellX", y);
						cv.put("cellY", x);
						cv.put("screen", screenIndex);
						if (--itemIndex < index) {
							return;
						}
					}
				}
			}
		} else {
			for (int x = 0; x < cellCountX; x++) {
				for (int y = 0; y < cellCountY; y++) {
					if (occupancy[x][y] == null) {
						occupancy[x][y] = (MoveDeskItemInfo) items.get(index);
						ContentValues cv = ((MoveDeskItemInfo) items.get(index))
								.values;
						// The inner y index is stored as cellX and the outer x index as cellY.
						cv.put("cellX", y);
						cv.put("cellY", x);
						cv.put("screen", screenIndex);
						index++;
						fillCount++;
						if (fillCount >= count) {
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Counts null slots; a null grid counts as fully free, so a 4 by 5 grid gives 20.
	 */
	private int countFreeCells(MoveDeskItemInfo[][] occupancy) {
		int freeCellCount = 0;
		if (occupancy == null) {
			freeCellCount = cellCountX * cellCountY;
		} else {
			for (int x = 0; x < cellCountX; x++) {
				for (int y = 0; y < cellCountY; y++) {
					if (occupancy[x][y] == null) {
						freeCellCount++;
					}
				}
			}
		}
		return freeCellCount;
	}

}
