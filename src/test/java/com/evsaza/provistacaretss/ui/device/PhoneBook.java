/*
 * Answers every query with the same single contact row, a name plus a number, whatever URI,
 * projection or selection is asked for. Inserts, updates and deletes change nothing and report
 * null or 0.
 */
package com.evsaza.provistacaretss.ui.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** The phone's contacts app as the pickers read it: one entry, "Mom" at 138-0000 1234. */
public class PhoneBook extends ContentProvider {
    /**
     * Query ignores its URI, so this data-row address and any other under the contacts authority
     * return the same row.
     */
    static final Uri PICKED = Uri.parse("content://com.android.contacts/data/1");

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as ready; there is no state to set up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The column names display_name and data1 are the ones the platform's contacts provider
        // uses for a contact's name and, on a phone data row, its number.
        MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
        cursor.addRow(new Object[]{"Mom", "138-0000 1234"});
        return cursor;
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

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
