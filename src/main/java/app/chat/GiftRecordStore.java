package app.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live room's gift sends that still have to be reported (audience_gift_table, one row a combo hit of a
 * banner message bannerMsgNo), and the ids of gift messages this user sent or got (audience_unread_table).
 */
public class GiftRecordStore {
    private static final String[] COLUMNS = {"allInGiftNum", "anchorId", "anchorUid", "assembleNo", "customerId",
            "customerUid", "giftBaseNo", "giftCategoryNo", "hitIndex", "liveDetailId", "receiveHeadUrl",
            "receiveNickName", "roomId", "sendHeadUrl", "sendNickName", "bannerMsgNo", "uniqueFlag"};
    private static final String IN_COMBO = "bannerMsgNo=? and hitIndex>=? and hitIndex<=?";

    public static void save(Context context, String msgIdentifier) {
        ContentValues values = new ContentValues();
        values.put("uniqueFlag", msgIdentifier);
        ChatDbHolder.getDatabase(context).insert("audience_unread_table", null, values);
        ChatDbHolder.closeDatabase();
    }

    public static List<String> getRecords(Context context) {
        List<String> ids = new ArrayList<>();
        Cursor cursor = ChatDbHolder.getDatabase(context).query("audience_unread_table", new String[]{"uniqueFlag"},
                null, null, null, null, null);
        while (cursor.moveToNext()) ids.add(cursor.getString(0));
        cursor.close();
        return ids;
    }

    /** One send as the report takes it; allInGiftNum is left out when empty. */
    public static Map<String, String> buildRecord(Map<String, String> send, String allInGiftNum) {
        Map<String, String> record = new HashMap<>();
        for (String column : COLUMNS) {
            if (send.containsKey(column)) record.put(column, send.get(column));
        }
        record.put("customerUid", send.get("uid"));
        if (!TextUtils.isEmpty(allInGiftNum)) record.put("allInGiftNum", allInGiftNum);
        return record;
    }

    public static void saveRecord(Context context, Map<String, String> send, String allInGiftNum, String uniqueFlag) {
        ContentValues values = new ContentValues();
        for (String column : COLUMNS) values.put(column, "");
        for (Map.Entry<String, String> entry : buildRecord(send, allInGiftNum).entrySet()) {
            values.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        values.put("uniqueFlag", uniqueFlag);
        ChatDbHolder.getDatabase(context).insert("audience_gift_table", null, values);
        ChatDbHolder.closeDatabase();
        save(context, uniqueFlag);
    }

    public static List<Map<String, Object>> getGiftRecords(Context context) {
        return query(context, null, null);
    }

    public static List<Map<String, Object>> queryAllRecords(Context context, String bannerMsgNo) {
        return query(context, "bannerMsgNo=?", new String[]{bannerMsgNo});
    }

    public static List<Map<String, Object>> queryRecords(Context context, String bannerMsgNo, int startHit, int endHit) {
        return query(context, IN_COMBO, new String[]{bannerMsgNo, startHit + "", endHit + ""});
    }

    public static void clearGiftRecords(Context context) {
        delete(context, null, null);
    }

    public static void deleteRecord(Context context, String uniqueFlag) {
        delete(context, "uniqueFlag=?", new String[]{uniqueFlag});
    }

    public static void deleteAllRecords(Context context, String bannerMsgNo) {
        delete(context, "bannerMsgNo=?", new String[]{bannerMsgNo});
    }

    public static void deleteRecords(Context context, String bannerMsgNo, int startHit, int endHit) {
        delete(context, IN_COMBO, new String[]{bannerMsgNo, startHit + "", endHit + ""});
    }

    private static List<Map<String, Object>> query(Context context, String where, String[] args) {
        List<Map<String, Object>> records = new ArrayList<>();
        Cursor cursor = ChatDbHolder.getDatabase(context).query("audience_gift_table", COLUMNS, where, args, null, null, null);
        while (cursor.moveToNext()) {
            Map<String, Object> record = new HashMap<>();
            for (int i = 0; i < COLUMNS.length; i++) {
                if ("hitIndex".equals(COLUMNS[i])) {
                    record.put(COLUMNS[i], cursor.getInt(i));
                } else if (!TextUtils.isEmpty(cursor.getString(i))) {
                    record.put(COLUMNS[i], cursor.getString(i));
                }
            }
            records.add(record);
        }
        cursor.close();
        return records;
    }

    private static void delete(Context context, String where, String[] args) {
        SQLiteDatabase db = ChatDbHolder.getDatabase(context);
        db.delete("audience_gift_table", where, args);
        ChatDbHolder.closeDatabase();
    }
}
