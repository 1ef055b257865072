/*
 * Looks up banknote serial numbers in a bundled SQLite database through one shared instance.
 * Callers get the instance and call open() before getQuotes(), because getQuotes uses the database
 * handle that open() sets; they call close() afterward. getQuotes turns the denomination, series
 * and serial number into the database's coded forms. It then returns every stored range that
 * contains the coded serial.
 */
package com.cylavia.mikicap.dollarverificationassistant;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {
    String SN;
    String Series;
    int Val;

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Created on the first getInstance call, so the context passed to any later call is ignored.
     */
    private static DatabaseAccess instance;

    private DatabaseAccess(Context context){
        this.openHelper = new DatabaseOpenHelper(context);
    }

    public static DatabaseAccess getInstance(Context context){
        if (instance == null){
            instance = new DatabaseAccess(context);
        }
        return  instance;
    }

    /**
     * Must run before getQuotes, which uses database without a null check.
     */
    public void open(){
        this.database = openHelper.getWritableDatabase();
    }

    public void close(){
        if (database != null){
            database.close();
        }
    }

    /**
     * Returns each matching row as "O,D,S" text, or an empty list when no stored range matches.
     */
    public List<String> getQuotes(String serialNumber, String series, String value){
        List<String> list = new ArrayList<>();
        // Map the value to its one-character code used in the database
        String iss = "_";
        switch (value) {
            case "1":
                iss = ".";
                break;
            case "2":
                iss = ",";
                break;
            case "5":
                iss = "-";
                break;
            case "10":
                iss = "+";
                break;
            case "20":
                iss = "#";
                break;
            case "50":
                iss = "%";
                break;
            case "100":
                iss = "@";
                break;
        }

        // Build the three-character key from the shifted characters of the series
        String seriesKey = String.valueOf ((char) (series.charAt (3) + 16));
        seriesKey = seriesKey + (String.valueOf((char) (series.charAt (2) + 16)));
        seriesKey = seriesKey + (series.length () == 5 ? String.valueOf((char) (series.charAt (4) - 16)) : "A");

        // Ten-character serials get "*" added so the loop below can read eleven characters; a
        // shorter serial makes substring throw there.
        if (serialNumber.length() == 10) {
            serialNumber = serialNumber + "*";
        }

        // Re-encode each serial number character into the database's alphabet
        StringBuilder ser = new StringBuilder();
        // The position of each character in the first string picks the character at the same
        // position in the second string. A character missing from the first string gives -1, and
        // substring then throws.
        for (int i = 0; i <= 10; i++) {
            int n = " *0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(serialNumber.substring(i, i + 1));
            ser.append("#$%&'()*+,-./0123456789:;<=>?@[]^_`{|}~".substring(n, n + 1));
        }

        String s = ser.toString();
        // between compares the coded serial with the O and D bounds as strings.
        String QUOTES = "select O || \",\" || D || \",\" || S from sn where I=? and G=? and ? between O and D;";
        Cursor cursor = database.rawQuery(QUOTES, new String[]{iss, seriesKey, s});
        // On an empty result, moveToFirst leaves isAfterLast true, so nothing is added.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }
}
