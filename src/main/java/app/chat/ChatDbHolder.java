/*
 * Keeps one shared writable SQLite database. It is opened from ChatDbHelper on the first request
 * and reused until closeDatabase closes it and clears the field, so the next request reopens it.
 */
package app.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ChatDbHolder {
    public static SQLiteDatabase database;
    public static SQLiteDatabase getDatabase(Context context)
    {
        if (database == null)
        {
            database = new ChatDbHelper(context).getWritableDatabase();
        }
        return database;
    }
    public static void closeDatabase()
    {
        if (database != null && database.isOpen())
        {
            database.close();
            database = null;
        }
    }
}
