/*
 * Splits a provider URI into a table name and a row selection. The second path segment is the
 * table, a third segment becomes an _id filter, and any other shape throws.
 */
package com.nd.hilauncherdev.launcher.model;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 解于URI，拆分其指定的表和查询条件
 */
final class UriParser {

    public final String table;

    public final String selection;

    public final String[] selectionArgs;

    /**
     * 解于URI，拆分其指定的表和查询条件
     */
    UriParser(Uri uri, String where, String[] args) {
        if (uri.getPathSegments().size() == 2) {
            table = uri.getPathSegments().get(1);
            selection = where;
            selectionArgs = args;
        } else if (uri.getPathSegments().size() == 3) {
            // A row URI cannot also carry a caller's WHERE clause; .../favorites/7 yields
            // selection "_id=7" with null arguments.
            if (!TextUtils.isEmpty(where)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(1);
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }

    /**
     * 解于URI，拆分其指定的表
     */
    UriParser(Uri uri) {
        // insert and bulkInsert use this form, so row URIs are rejected for them.
        if (uri.getPathSegments().size() == 2) {
            table = uri.getPathSegments().get(1);
            selection = null;
            selectionArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }

}
