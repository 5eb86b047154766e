/*
 * Loads the mibao_questions string array into a list and hands out copies of it. A null context
 * skips loading and leaves the list null.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class HiddenAppList {
    private ArrayList items;

    public HiddenAppList(Context context) {
        if (context != null) {
            loadItems(context);
        }
    }

    private void loadItems(Context context) {
        String[] stringArray = context.getResources().getStringArray(R.array.mibao_questions);
        this.items = new ArrayList();
        for (int i = 0; i < stringArray.length; i++) {
            this.items.add(stringArray[i]);
        }
    }

    /**
     * Each call returns a new copy, so callers cannot change the stored items; if the context was
     * null, addAll(null) throws NullPointerException.
     */
    public final List getItems() {
        List arrayList = new ArrayList();
        arrayList.addAll(this.items);
        return arrayList;
    }
}
