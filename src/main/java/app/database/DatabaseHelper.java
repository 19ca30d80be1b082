/*
 * Opens favourites.db at version 1, creating the url_title table on first open, and finds or
 * deletes favourites by their URL column with the value passed as a bound argument.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the favourite videos in table url_title: ID, then URL (the video id) and TITLE.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE url_title (ID INTEGER PRIMARY KEY AUTOINCREMENT, URL TEXT, TITLE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor findByUrl(String url) {
        // The caller owns and must close the returned cursor; it is empty when no row has this
        // URL.
        return getWritableDatabase().rawQuery("SELECT * FROM url_title WHERE URL = ?", new String[]{url});
    }

    public void deleteByUrl(String url) {
        // Removes every row with this URL, so duplicates all go at once.
        getWritableDatabase().delete("url_title", "URL = ?", new String[]{url});
    }
}
