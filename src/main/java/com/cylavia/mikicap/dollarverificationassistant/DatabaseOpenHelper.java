/*
 * Opens usd_sn_c.sqlite3 at version 1 through SQLiteAssetHelper, which copies the database
 * packaged in the app's assets on first use.
 */
package com.cylavia.mikicap.dollarverificationassistant;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "usd_sn_c.sqlite3";
    private static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
