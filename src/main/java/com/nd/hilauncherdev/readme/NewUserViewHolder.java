/*
 * Holds the action text view found in an inflated row, together with the view that owns it.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;
import android.widget.TextView;

final class NewUserViewHolder
{
	public TextView textView;

	final NewUserViewThree owner;

	public NewUserViewHolder(NewUserViewThree newuserviewthree, View view)
	{
		owner = newuserviewthree;
		textView = (TextView)view.findViewById(R.id.action_text);
	}
}
