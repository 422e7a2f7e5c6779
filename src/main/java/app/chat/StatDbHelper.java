package app.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quatatec.statistic.EventType;

/** The statistics queue's database: the events and error_events tables that EventStore reads and writes. */
public class StatDbHelper extends SQLiteOpenHelper {
    public StatDbHelper(Context context) {
        super(context, "quataTecStatistic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (EventType.Table table : new EventType.Table[]{EventType.Table.EVENTS, EventType.Table.ERROR_EVENTS}) {
            db.execSQL("CREATE TABLE " + table.getName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " data TEXT NOT NULL, created_at INTEGER NOT NULL, status INTEGER NOT NULL DEFAULT 0)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
