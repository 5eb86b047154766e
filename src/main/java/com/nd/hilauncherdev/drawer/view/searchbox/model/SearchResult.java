/*
 * Models one search result: display text and description, an icon, and a lazily created map of
 * extras that backs the intent, package name, image URI and position accessors. getHighlightedText
 * turns the text into HTML by wrapping the character at each highlight position in a font tag of
 * the highlight color, and it keeps that string for later calls. Results compare equal by key
 * alone.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * [自由桌面-自由搜索]结果条目数据模型
 */
public final class SearchResult {

	public String key = ""; 
	public CharSequence text = ""; 
	public CharSequence description = ""; 
	public String thumbnailUrl;
	public Bitmap icon;

	public int priority = 0;
	public boolean pinned = false;
	private String tag = "";

	private final String highlightFormat = "<font color='%s'>%s</font>";
	private String highlightedText = "";
	private CharSequence highlightColor = "";
	private Integer[] highlightPositions;
	private CharSequence sourceText = "";

	private Map extras;

	public SearchResult() {
		// 空
	}

	public SearchResult(CharSequence sourceText) {
		// The highlight color defaults to #ff0000, red.
		this(sourceText, "#ff0000");
	}

	private SearchResult(CharSequence sourceText, CharSequence highlightColor) {
		this.sourceText = sourceText;
		this.highlightColor = highlightColor;
	}

	public String getSourceText() {
		return (String) sourceText;
	}


	public Intent getIntent() {
		return (Intent) getExtra("intent");
	}

	public void setIntent(Intent intent) {
		putExtra("intent", intent);
	}

	public void setPackageName(String packageName) {
		putExtra("packageName", packageName);
	}

	public String getPackageName() {
		return (String) getExtra("packageName");
	}
	
	public String getImageUri() {
		return (String) getExtra("imageUri");
	}
	
	public void setImageUri(String imageUri) {
		putExtra("imageUri", imageUri);
	}
	
	public ComponentTarget getPositionInfo() {
		return (ComponentTarget) getExtra("positionInfo");
	}
	
	public void setPositionInfo(ComponentTarget positionInfo) {
		putExtra("positionInfo", positionInfo);
	}

	/**
	 * The map is created on the first put, so getExtra returns null for every key until something
	 * is stored.
	 */
	public void putExtra(Object key, Object value) {
		if (extras == null) {
			extras = new HashMap();
		}
		extras.put(key, value);
	}

	public Object getExtra(Object key) {
		return extras == null ? null : extras.get(key);
	}

	public String getHighlightedText() {
		// An empty string means not yet built; once built, the string is reused, and later changes
		// to text or positions leave it as it was.
		if ("".equals(highlightedText)) {
			String input = (String) text;
			if (highlightPositions != null && !TextUtils.isEmpty(input)) {
				StringBuilder result = new StringBuilder();

				int start = 0;
				// Positions index into text and must be ascending and distinct, or substring
				// throws. For example, text "abc" with positions {1} gives a<font
				// color='#ff0000'>b</font>c.
				for (int i = 0; i < highlightPositions.length; i++) {
					int position = highlightPositions[i];
					char character = input.charAt(position);
					String highlighted = String.format(highlightFormat,
							highlightColor, character);
					result.append(input.substring(start, position)).append(
							highlighted);
					start = position + 1;
				}
				// This appends the plain tail after the last highlighted character.
				if (start < input.length()) {
					result.append(input.substring(start));
				}

				highlightedText = result.toString();
			} else {
				// Without positions the plain text is used as it is, and null text becomes an
				// empty string.
				highlightedText = (input == null) ? "" : input;
			}
		}
		return highlightedText;
	}

	public String getDescription() {
		return description == null ? "" : (String) description;
	}

	public void setHighlightPositions(Integer[] highlightPositions) {
		this.highlightPositions = highlightPositions;
	}

	/**
	 * Equality uses only key; hashCode is derived from key as well, so hash-based collections
	 * treat equal results as the same.
	 */
	public boolean equals(Object o) {
		return (o instanceof SearchResult) && (key.equals(((SearchResult) o).key));
	}

	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}
}
