/*
 * Serves app statistics to other components through a ContentProvider under the authority
 * "<package>.QuataTecStatContentProvider". Event and error-event rows go to SQLite tables held by
 * StatDbHelper. App-state values (started flag, start time, end state, end data) are kept in
 * SharedPreferences-backed stores and read back as one-cell cursors. onCreate must run first,
 * since it registers the URI codes, creates the helper and builds the stores that every other
 * method uses. Each CRUD method catches its exceptions and hands them to ErrorLogger, so callers
 * get a fallback value instead of an exception.
 */
package com.quatatec.statistic;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.util.concurrent.Future;

import app.chat.AppStartedStore;
import app.chat.EndDataStore;
import app.chat.EndStateStore;
import app.chat.ErrorLogger;
import app.chat.PausedTimeStore;
import app.chat.PrefsLoader;
import app.chat.StartTimeStore;
import app.chat.StatDbHelper;

public class QuataTecStatContentProvider extends ContentProvider {
    /**
     * Cleared when opening the database throws SQLiteException; after that delete, update and
     * bulkInsert return 0, query returns null and insert returns the uri unchanged.
     */
    private boolean databaseEnabled = true;
    /**
     * Static, so all instances share one set of codes: 1 for events, 101 for error events, 2 app
     * started, 3 start time, 4 end state, 5 end data.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);// 构建一个不匹配的URI对象
    private ContentResolver resolver;
    private StatDbHelper dbHelper;

    private static final PrefsLoader prefsLoader = new PrefsLoader();
    private PausedTimeStore pausedTimeStore;
    private StartTimeStore startTimeStore;
    private AppStartedStore appStartedStore;
    private EndStateStore endStateStore;
    private EndDataStore endDataStore;

    /**
     * The selection argument is ignored. selectionArgs fills the fixed "_id <= ?" clause, so
     * {"50"} removes every row with _id up to 50. The method returns 0 in every case, even when
     * rows are removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        if (!databaseEnabled) return 0;

        try {
            SQLiteDatabase writable = null;
            try {
                writable = dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                databaseEnabled = false;
            }
            if (uriMatcher.match(uri) == 1) {
                writable.delete(EventType.Table.EVENTS.getName(), "_id <= ?", selectionArgs);
            } else if (uriMatcher.match(uri) == 101) {
                writable.delete(EventType.Table.ERROR_EVENTS.getName(), "_id <= ?", selectionArgs);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // With an events URI, the new row id is appended to the URI. SQLiteDatabase.insert returns
        // -1 on failure, so a failed insert gives a URI ending in /-1. The "_id" null-column hack
        // lets an empty ContentValues still insert a row. Any other URI goes to storeState, and
        // the same URI is returned.
        if (!databaseEnabled) return uri;

        try {
            if (uriMatcher.match(uri) == 1) {
                SQLiteDatabase writable;
                try {
                    writable = dbHelper.getWritableDatabase();
                } catch (SQLiteException e) {
                    databaseEnabled = false;
                    return uri;
                }
                return ContentUris.withAppendedId(uri,
                        writable.insert(EventType.Table.EVENTS.getName(), "_id", values));
            } else if (uriMatcher.match(uri) == 101) {
                SQLiteDatabase writable;
                try {
                    writable = dbHelper.getWritableDatabase();
                } catch (SQLiteException e) {
                    databaseEnabled = false;
                    return uri;
                }
                return ContentUris.withAppendedId(uri,
                        writable.insert(EventType.Table.ERROR_EVENTS.getName(), "_id", values));
            } else {
                storeState(uri, values);
                return uri;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // With no context the provider reports success but builds nothing, so the other methods
        // then run on null helpers and stores.
        if (context == null) return true;

        resolver = context.getContentResolver();
        String pkg = context.getApplicationContext().getPackageName();
        uriMatcher.addURI(pkg + ".QuataTecStatContentProvider", EventType.Table.EVENTS.getName(), 1);
        uriMatcher.addURI(pkg + ".QuataTecStatContentProvider", EventType.Table.ERROR_EVENTS.getName(), 101);
        uriMatcher.addURI(pkg + ".QuataTecStatContentProvider", EventType.Table.APPSTARTED.getName(), 2);
        uriMatcher.addURI(pkg + ".QuataTecStatContentProvider", EventType.Table.APPENDSTATE.getName(), 4);
        uriMatcher.addURI(pkg + ".QuataTecStatContentProvider", EventType.Table.APPENDDATA.getName(), 5);
        uriMatcher.addURI(pkg + ".QuataTecStatContentProvider", EventType.Table.APPSTARTTIME.getName(), 3);

        dbHelper = new StatDbHelper(context);

        // Opens the database once at startup so that schema creation or upgrade errors appear
        // here; they are only logged, and later calls try to open it again.
        try {
            dbHelper.getWritableDatabase();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        PrefsLoader.PrefsListener prefsListener = new PrefsLoader.PrefsListener() {
            @Override
            public void onLoaded(SharedPreferences prefs) {

            }
        };

        // All five stores take the same Future, so they read from one preferences file and do not
        // block onCreate while it loads.
        Future<SharedPreferences> prefs = prefsLoader.load(context,
                "com.quatatec.statistic.QuataTecStatisticSDK", prefsListener);
        pausedTimeStore = new PausedTimeStore(prefs);
        startTimeStore = new StartTimeStore(prefs);
        appStartedStore = new AppStartedStore(prefs);
        endStateStore = new EndStateStore(prefs);
        endDataStore = new EndDataStore(prefs);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!databaseEnabled) return null;

        try {
            if (uriMatcher.match(uri) == 1) {
                SQLiteDatabase readable;

                try {
                    readable = dbHelper.getReadableDatabase();
                } catch (SQLiteException e) {
                    databaseEnabled = false;
                    readable = null;
                }

                // The returned Cursor belongs to the caller, who must close it.
                return readable.query(EventType.Table.EVENTS.getName(), projection, selection,
                        selectionArgs, null, null, sortOrder, uri.getQueryParameter("limit"));
            } else if (uriMatcher.match(uri) == 101) {
                SQLiteDatabase readable;

                try {
                    readable = dbHelper.getReadableDatabase();
                } catch (SQLiteException e) {
                    databaseEnabled = false;
                    readable = null;
                }

                return readable.query(EventType.Table.ERROR_EVENTS.getName(), projection, selection,
                        selectionArgs, null, null, sortOrder, uri.getQueryParameter("limit"));
            }

            // Any URI other than the two tables is answered from the preference stores, not from
            // SQLite.
            return buildStateCursor(uri);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return null;
    }

    /**
     * Only the events URI updates rows; other URIs return 0.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!databaseEnabled) return 0;

        SQLiteDatabase writable = null;
        try {
            int affected = 0;
            if (uriMatcher.match(uri) == 1) {
                try {
                    writable = dbHelper.getReadableDatabase();
                } catch (SQLiteException e) {
                    databaseEnabled = false;
                }
                affected = writable.update(EventType.Table.EVENTS.getName(), values, selection,
                        selectionArgs);
            }
            return affected;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return 0;
    }

    /**
     * insert gets its database from the same helper, and SQLiteOpenHelper hands back the cached
     * database, so every row is written inside this one transaction. insert catches its own
     * errors, so the transaction is still marked successful and the count always equals
     * values.length.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if (!databaseEnabled) return 0;

        int itemsInserted = 0;
        SQLiteDatabase db = null;
        try {
            try {
                db = dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                databaseEnabled = false;
                return 0;
            }
            db.beginTransaction();

            final int len = values.length;

            for (int i = 0; i < len; i++) {
                insert(uri, values[i]);
            }

            db.setTransactionSuccessful();
            itemsInserted = values.length;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

        return itemsInserted;
    }

    // Stores the app state values that are not kept in the database tables.
    private void storeState(Uri uri, ContentValues values) {
        // getAsBoolean and getAsLong return boxed values; if the key is missing, unboxing throws
        // NullPointerException, which insert's catch logs.
        if (uriMatcher.match(uri) == 2) {
            boolean started = values.getAsBoolean("$app_started");

            appStartedStore.set(started);

            // Observers are told only when the flag turns true; storing false changes the value
            // without any notification.
            if (started) {
                resolver.notifyChange(uri, null);
            }
        } else if (uriMatcher.match(uri) == 3) {
            long startTime = values.getAsLong("$app_start_time");
            startTimeStore.set(startTime);
        } else if (uriMatcher.match(uri) == 6) {
            long pausedTime = values.getAsLong("$app_paused_time");
            pausedTimeStore.set(pausedTime);
        } else if (uriMatcher.match(uri) == 4) {
            boolean peekStarted = values.getAsBoolean("$app_end_state");
            endStateStore.set(peekStarted);
            if (peekStarted) {
                resolver.notifyChange(uri, null);
            }
        } else if (uriMatcher.match(uri) == 5) {
            String peekData = values.getAsString("$app_end_data");
            endDataStore.set(peekData);
        }
    }

    /**
     * Builds a one-row, one-column cursor named after the stored key. Booleans are given as 1 or
     * 0. For a code not listed, both the column name and the value stay null.
     */
    private MatrixCursor buildStateCursor(Uri uri) {
        Object value = null;
        String columnName = null;

        final int code = uriMatcher.match(uri);

        if (code == 2) {
            value = appStartedStore.get() ? 1 : 0;
            columnName = "$app_started";
        } else if (code == 3) {
            value = startTimeStore.get();
            columnName = "$app_start_time";
        } else if (code == 6) {
            value = pausedTimeStore.get();
            columnName = "$app_paused_time";
        } else if (code == 4) {
            value = endStateStore.get() ? 1 : 0;
            columnName = "$app_end_state";
        } else if (code == 5) {
            value = endDataStore.get();
            columnName = "$app_end_data";
        }

        MatrixCursor cursor = new MatrixCursor(new String[]{columnName});
        cursor.addRow(new Object[]{value});

        return cursor;
    }

}
