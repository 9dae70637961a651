/*
 * Accepts updates on put/boolean/FILE paths and writes every key of the passed values as a boolean
 * into the preferences file named by the last path segment. Queries, inserts, deletes and type
 * lookups do nothing.
 */
package com.selvivo.browser.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

import unnamed.PrefsHelper;

/**
 * Lets every process write the app's preferences: update on
 * content://com.selvivo.browser.pro.sharepref/put/boolean/FILE puts each value into FILE.
 */
public class SharePrefProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        // Exactly three segments are needed: put/boolean/settings passes, while put/boolean alone
        // or put/int/settings returns 0 without writing anything.
        if (segments.size() != 3 || !"put".equals(segments.get(0)) || !"boolean".equals(segments.get(1))) {
            return 0;
        }
        for (String key : values.keySet()) {
            PrefsHelper.putBoolean(getContext(), segments.get(2), key, values.getAsBoolean(key));
        }
        // Counts every key handed in, so two values give 2.
        return values.size();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
