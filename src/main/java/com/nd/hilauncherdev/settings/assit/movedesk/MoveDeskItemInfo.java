/*
 * Wraps one favorites row as ContentValues, with optional child rows in childValues, and exposes
 * typed getters over its columns. Getters fall back to -1, an empty string, 0 or null when values
 * is null. Equality and hashing follow the row's _ID, and copy makes a separate deep copy for
 * placing elsewhere.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.ContentValues;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MoveDeskItemInfo {
	public ContentValues values;
	/**
	 * Holds ContentValues rows; copy clones each one.
	 */
	public List childValues;
	public boolean flagged = false;
	public int rank = 0;
	/**
	 * Kept apart from values and not carried over by copy, whose result starts at -1.
	 */
	private long itemId = -1L;

	public final long getItemId() {
		return itemId;
	}

	public final void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public final String getTitle() {
		if (values == null)
			return "";
		String title = values.getAsString("title");
		if (title == null)
			title = "";
		return title;
	}

	public final int getContainer() {
		// With values present but the column absent, getAsInteger yields null and intValue throws
		// NullPointerException; the same holds for the other int getters.
		return values == null ? -1 : values.getAsInteger("container").intValue();
	}

	public final int getCellX() {
		return values == null ? -1 : values.getAsInteger("cellX").intValue();
	}

	public final int getCellY() {
		return values == null ? -1 : values.getAsInteger("cellY").intValue();
	}

	public final int getSpanX() {
		return values == null ? -1 : values.getAsInteger("spanX").intValue();
	}

	public final int getSpanY() {
		return values == null ? -1 : values.getAsInteger("spanY").intValue();
	}

	public final void setCellX(int c) {
		// Without values the set is silently dropped.
		if (values != null)
			values.put("cellX", Integer.valueOf(c));
	}

	public final void setCellY(int c) {
		if (values != null)
			values.put("cellY", Integer.valueOf(c));
	}

	public final int getItemType() {
		return values == null ? -1 : values.getAsInteger("itemType").intValue();
	}

	public final String getIntent() {
		String intent = "";
		if (values != null) {
			intent = values.getAsString("intent");
			if (intent == null)
				intent = "";
		}
		return intent;
	}

	public final int getIconType() {
		return values == null ? 0 : values.getAsInteger("iconType").intValue();
	}

	public final byte[] getIcon() {
		return values == null ? null : values.getAsByteArray("icon");
	}

	public final String getIconPackage() {
		String iconPackage = "";
		if (values != null) {
			iconPackage = values.getAsString("iconPackage");
			if (iconPackage == null)
				iconPackage = "";
		}
		return iconPackage;
	}

	public final String getIconResource() {
		String iconResource = "";
		if (values != null) {
			iconResource = values.getAsString("iconResource");
			if (iconResource == null)
				iconResource = "";
		}
		return iconResource;
	}

	public final int getScreen() {
		return values == null ? -1 : values.getAsInteger("screen").intValue();
	}

	public final boolean isFolder() {
		int i = getItemType();
		// Item types 2, 2029 and 2030 count as folders.
		return (i == 2) || (i == 2029) || (i == 2030);
	}

	public final MoveDeskItemInfo copy() {
		MoveDeskItemInfo copyOfItemInfo = new MoveDeskItemInfo();
		// values must be non-null here; flagged, rank and itemId are not copied and keep their
		// defaults.
		copyOfItemInfo.values = new ContentValues(values);
		if (childValues != null) {
			List newChildValues = new ArrayList();
			Iterator iterator = childValues.iterator();
			while (iterator.hasNext()) {
				ContentValues cv = (ContentValues) iterator.next();
				// Each child row is cloned, so editing the copy's children leaves this item's rows
				// untouched.
				newChildValues.add(new ContentValues(cv));
			}
			copyOfItemInfo.childValues = newChildValues;
		}
		return copyOfItemInfo;
	}

	/**
	 * Items match when their _ID is equal. A missing _ID is caught and falls back to identity.
	 * hashCode follows the same _ID.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj != null && (obj instanceof MoveDeskItemInfo)) {
			MoveDeskItemInfo itemInfo = (MoveDeskItemInfo) obj;
			try {
				// Different _IDs also fall through to identity, so two distinct objects with
				// different _IDs never match.
				if (itemInfo.values.getAsLong(BaseColumns._ID).longValue() == values.getAsLong(BaseColumns._ID).longValue()) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.equals(obj);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		Long id = values == null ? null : values.getAsLong(BaseColumns._ID);
		return id == null ? super.hashCode() : id.hashCode();
	}

	@Override
	public final String toString() {
		if (values != null) {
			String title = values.getAsString("title");
			// spanX and spanY are unboxed before the title check, so a row missing either throws
			// even when it has no title.
			int spanX = values.getAsInteger("spanX");
			int spanY = values.getAsInteger("spanY");
			if (!TextUtils.isEmpty(title)) {
				return title + "--> spanX:" + spanX + " spanY:" + spanY;
			}
		}
		return super.toString();
	}
}
