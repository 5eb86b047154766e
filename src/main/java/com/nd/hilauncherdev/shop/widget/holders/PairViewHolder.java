/*
 * Holds the left and right child views of a row that shows two items side by side, looked up once
 * by id when the row is created.
 */
package com.nd.hilauncherdev.shop.widget.holders;

import android.view.View;

public final class PairViewHolder {

	final ItemAdapter owner;
	View leftView;
	View	rightView;

	public PairViewHolder(final ItemAdapter owner, View view) {
	   this.owner = owner;
	   this.leftView = view.findViewById(R.id.pair_left);
	   this.rightView = view.findViewById(R.id.pair_right);
	}
}
