/*
 * Value holder that stores a ShopLoadingTask together with the context, handler and item list
 * passed by it; it declares no methods.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.os.Handler;

import java.util.List;

final class ShopLoadingHolder {
final ShopLoadingTask owner;
private final Context context;
private final Handler handler;
private final List items;
ShopLoadingHolder(ShopLoadingTask owner, Context context,
		Handler handler, List items) {
	this.owner = owner;
	this.context = context;
	this.handler = handler;
	this.items = items;
}

}
