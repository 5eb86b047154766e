/*
 * Holds the child views of one CleanItemAdapter row, so the adapter can find them and fill them in
 * without looking them up again.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	final CleanItemAdapter adapter;
	public ImageView icon;
	public TextView nameText, sizeText;
	public CheckBox checkBox;
	public TextView detailText;

	ViewHolder(CleanItemAdapter cleanitemadapter) {

		adapter = cleanitemadapter;
	}
}
