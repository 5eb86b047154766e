package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import java.util.List;

/**
 * Selection callback for receiving selected value(s) from Dialog or custom
 * widget.
 */
public abstract interface SelectionCallback {
	/**
	 * Called when the user confirms a selection.
	 *
	 * @param intermediateList
	 *            List of {@link OptionItem}: the dialog's items, or the
	 *            selected items for multiple selection
	 * @param finalItem
	 *            Selected {@link OptionItem} for single selection
	 */
	void onSelectionChanged(OptionItem finalItem, List intermediateList);
}
