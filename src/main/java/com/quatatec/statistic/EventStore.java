package com.quatatec.statistic;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import app.chat.ErrorLogger;

/**
 * The queue of statistics events waiting to be sent, kept in the events and error_events tables of
 * QuataTecStatContentProvider (columns _id, data, created_at, status). A fetched batch is marked
 * as sending (status 1) until it is removed after a good reply or reset to 0 for a later try.
 */
public class EventStore {
    private static final String DATA = "data", CREATED_AT = "created_at", STATUS = "status";
    private final ContentResolver resolver;
    private final String base;

    public EventStore(Context context, String packageName) {
        resolver = context.getContentResolver();
        base = "content://" + packageName + ".QuataTecStatContentProvider/";
    }

    private Uri uri(String table) {
        return Uri.parse(base + table);
    }

    private Uri events() {
        return uri(EventType.Table.EVENTS.getName());
    }

    private int count(String table) {
        Cursor cursor = resolver.query(uri(table), new String[]{"_id"}, null, null, null);
        if (cursor == null) return 0;
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** Queues the event; returns the number of events queued, or -1 if it could not be stored. */
    public int addEvent(JSONObject event) {
        try {
            ContentValues values = new ContentValues();
            values.put(DATA, event.toString());
            values.put(CREATED_AT, System.currentTimeMillis());
            values.put(STATUS, 0);
            resolver.insert(events(), values);
            return getEventCount();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return -1;
        }
    }

    public int getEventCount() {
        return count(EventType.Table.EVENTS.getName());
    }

    public Object[] fetchEvents(EventType.Table table) {
        return fetchEventBatch(table.getName(), 1);
    }

    /**
     * The oldest events not being sent, at most limit of them, marked as sending: {the last _id as
     * the batch key, the events as a JSON array, the last event}; null when there is none.
     */
    public Object[] fetchEventBatch(String table, int limit) {
        Uri batch = uri(table).buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        Cursor cursor = resolver.query(batch, new String[]{"_id", DATA}, STATUS + " = 0", null, "_id ASC");
        if (cursor == null) return null;
        try {
            JSONArray array = new JSONArray();
            JSONObject last = null;
            String key = null;
            while (cursor.moveToNext()) {
                try {
                    last = new JSONObject(cursor.getString(1));
                    array.put(last);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                key = cursor.getString(0);
            }
            if (key == null) return null;
            setStatus(table, key, 1);
            return new Object[]{key, array.toString(), last};
        } finally {
            cursor.close();
        }
    }

    private void setStatus(String table, String key, int status) {
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        resolver.update(uri(table), values, "_id <= ?", new String[]{key});
    }

    /** Deletes the batch whose key is given, with every older event. */
    public void removeEvents(String key) {
        resolver.delete(events(), null, new String[]{key});
    }

    /** Puts the batch back in the queue to be fetched again. */
    public void resetEvents(String key) {
        setStatus(EventType.Table.EVENTS.getName(), key, 0);
    }

    /** The oldest stored error report as {its _id, its JSON}; null when there is none. */
    public String[] fetchErrorMessage() {
        Cursor cursor = resolver.query(uri(EventType.Table.ERROR_EVENTS.getName()), new String[]{"_id", DATA}, null, null, "_id ASC LIMIT 1");
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        } finally {
            cursor.close();
        }
    }

    /** Deletes the error report and returns how many are left. */
    public int removeErrorMessage(String key) {
        resolver.delete(uri(EventType.Table.ERROR_EVENTS.getName()), null, new String[]{key});
        return count(EventType.Table.ERROR_EVENTS.getName());
    }
}
