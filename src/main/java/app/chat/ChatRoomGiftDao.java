package app.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.get.live.model.ChatRoomReceiverBean;
import com.quatatec.get.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomGiftDao
{
    public static void saveChatRoomGift(Context mContext, Map<String, Object> map, String allInGiftNum, String receiverList, String uniqueFlag)
    {
        ContentValues cv = new ContentValues();
        cv.put("allInGiftNum", allInGiftNum);
        cv.put("receiverList", receiverList);
        cv.put("assembleNo", map.get("assembleNo").toString());
        cv.put("customerId", LoginSession.getCustomerIdOrCode());
        cv.put("customerUid", LoginSession.getUid());
        cv.put("giftBaseNo", map.get("giftBaseNo").toString());
        cv.put("giftCategoryNo", map.get("giftCategoryNo").toString());
        cv.put("hitIndex", NumberUtils.getInteger(map.get("hitIndex").toString()));
        cv.put("bannerMsgNo", map.get("bannerMsgNo").toString());
        cv.put("roomId", map.get("roomId").toString());
        cv.put("sendHeadUrl", map.get("sendHeadUrl").toString());
        cv.put("sendNickName", map.get("sendNickName").toString());
        cv.put("uniqueFlag", uniqueFlag);
        cv.put("allMacFlag", map.get("allMacFlag").toString());

        saveUnreadFlag(mContext,uniqueFlag);
        
        SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);
        db.insert("chatroom_gift_table", null, cv);
        ChatDbHolder.closeDatabase();
    }

    public static Map<String, Object> buildGiftValues(Context mContext, Map<String, Object> map,
                                                      String allInGiftNum, List<Map<String, String>> receiverList, String uniqueFlag)
    {
        Map<String, Object> values = new HashMap<>();
        values.put("allInGiftNum", allInGiftNum);
        values.put("receiverList", receiverList);
        values.put("assembleNo", map.get("assembleNo").toString());
        values.put("customerId", LoginSession.getCustomerIdOrCode());
        values.put("customerUid", LoginSession.getUid());
        values.put("giftBaseNo", map.get("giftBaseNo").toString());
        values.put("giftCategoryNo", map.get("giftCategoryNo").toString());
        values.put("hitIndex", NumberUtils.getInteger(map.get("hitIndex").toString()));
        values.put("bannerMsgNo", map.get("bannerMsgNo").toString());
        values.put("roomId", map.get("roomId").toString());
        values.put("sendHeadUrl", map.get("sendHeadUrl").toString());
        values.put("sendNickName", map.get("sendNickName").toString());
        values.put("uniqueFlag", uniqueFlag);
        values.put("allMacFlag", map.get("allMacFlag").toString());
        return values;
    }

    public static void saveUnreadFlag(Context mContext, String unreadFlag)
    {
        ContentValues cv = new ContentValues();
        cv.put("uniqueFlag", unreadFlag);

        SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);
        db.insert("chatroom_unread_table", null, cv);
        ChatDbHolder.closeDatabase();
    }

    public static List<String> getUnreadFlags(Context mContext)
    {
        List<String> unreadFlags = new ArrayList<String>();
        
        Cursor cursor = queryUnread(mContext);
        if (cursor == null)
        {
            return unreadFlags;
        }

        try
        {
            if (cursor.moveToFirst())
            {
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    String unreadFlag = cursor.getString(cursor.getColumnIndex("uniqueFlag"));
                    unreadFlags.add(unreadFlag);
                    cursor.moveToNext();
                }
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return unreadFlags;
    }

    public static Cursor queryUnread(Context mContext)
    {
        try
        {
            SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);
    
            String columns[] = new String[] {"uniqueFlag"};
            
            Cursor cursor = db.query("chatroom_unread_table", columns, null, null, null, null, null);
            return cursor;

        }
        catch (Exception e)
        {
            return null;
        }

    }

    public static void deleteGifts(Context mContext, String bannerMsgNo, int startHitIndex, int endHitIndex)
    {
        SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);
        db.delete("chatroom_gift_table", "bannerMsgNo=? and hitIndex>=? and hitIndex<=?", new String[] {bannerMsgNo, startHitIndex + "", endHitIndex + ""});
        ChatDbHolder.closeDatabase();
    }

    public static void deleteGiftsByBanner(Context mContext, String bannerMsgNo)
    {
        SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);
        db.delete("chatroom_gift_table", "bannerMsgNo=?", new String[] {bannerMsgNo});
        ChatDbHolder.closeDatabase();
    }

    public static void deleteGift(Context mContext, String uniqueFlag)
    {
        SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);
        db.delete("chatroom_gift_table", "uniqueFlag=?", new String[] {uniqueFlag});
        ChatDbHolder.closeDatabase();
    }

    public static void deleteAllGifts(Context mContext)
    {
        SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);
        db.delete("chatroom_gift_table", null, null);
        ChatDbHolder.closeDatabase();
    }

    public static List<Map<String, Object>> getAllGifts(Context mContext)
    {
        List<Map<String, Object>> giftList = new ArrayList<Map<String, Object>>();

        Cursor cursor = queryAllGifts(mContext);
        if (cursor == null)
        {
            return giftList;
        }
        if (cursor.moveToFirst())
        {
            for (int i = 0; i < cursor.getCount(); i++)
            {
                Map<String, Object> map = new HashMap<String, Object>();

                String allInGiftNum = cursor.getString(cursor.getColumnIndex("allInGiftNum"));
                String assembleNo = cursor.getString(cursor.getColumnIndex("assembleNo"));
                String customerId = cursor.getString(cursor.getColumnIndex("customerId"));
                String customerUid = cursor.getString(cursor.getColumnIndex("customerUid"));
                String giftBaseNo = cursor.getString(cursor.getColumnIndex("giftBaseNo"));
                String giftCategoryNo = cursor.getString(cursor.getColumnIndex("giftCategoryNo"));
                int    hitIndex = cursor.getInt(cursor.getColumnIndex("hitIndex"));
                String receiverList = cursor.getString(cursor.getColumnIndex("receiverList"));
                String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
                String sendHeadUrl = cursor.getString(cursor.getColumnIndex("sendHeadUrl"));
                String bannerMsgNo = cursor.getString(cursor.getColumnIndex("bannerMsgNo"));
                String sendNickName = cursor.getString(cursor.getColumnIndex("sendNickName"));
                String uniqueFlag = cursor.getString(cursor.getColumnIndex("uniqueFlag"));
                String allMacFlag = cursor.getString(cursor.getColumnIndex("allMacFlag"));

                // 当连击数为0时，不添加连击项
                if (!TextUtils.equals(allInGiftNum, "0"))
                {
                    map.put("allInGiftNum", allInGiftNum);
                }
                map.put("assembleNo", assembleNo);
                map.put("customerId", customerId);
                map.put("customerUid", customerUid);
                map.put("giftBaseNo", giftBaseNo);
                map.put("giftCategoryNo", giftCategoryNo);
                map.put("hitIndex", hitIndex);

                List<ChatRoomReceiverBean> list = JSONObject.parseArray(receiverList, ChatRoomReceiverBean.class);
                map.put("receiverList", list);
                map.put("roomId", roomId);
                map.put("sendHeadUrl", sendHeadUrl);
                map.put("sendNickName", sendNickName);
                map.put("uniqueFlag", uniqueFlag);
                map.put("allMacFlag", allMacFlag);
                
                giftList.add(map);
                
                cursor.moveToNext();
            }
        }
        cursor.close();
        
        return giftList;
    }

    public static Cursor queryAllGifts(Context mContext)
    {
        try
        {
            SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);
    
            String columns[] = new String[] {"allInGiftNum", "assembleNo", "customerId", 
                    "customerUid", "giftBaseNo", "giftCategoryNo", "hitIndex", "receiverList", 
                    "roomId", "sendHeadUrl", "bannerMsgNo", "allMacFlag", "sendNickName", "uniqueFlag"};
            
            Cursor cursor = db.query("chatroom_gift_table", columns, null, null, null, null, null);
            
            return cursor;

        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static Cursor queryGifts(Context mContext, String bannerMsgNo, int startHitIndex, int endHitIndex)
    {
        try
        {
            SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);

            String columns[] = null;


            Cursor cursor = db.query("chatroom_gift_table", columns, "bannerMsgNo=? and hitIndex>=? and hitIndex<=?", new String[] {bannerMsgNo, startHitIndex + "", endHitIndex + ""}, null, null, null);

            return cursor;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    public static Cursor queryGiftsByBanner(Context mContext, String bannerMsgNo)
    {
        try
        {
            SQLiteDatabase db = ChatDbHolder.getDatabase(mContext);
    
            Cursor cursor = db.query("chatroom_gift_table", null, "bannerMsgNo=?", new String[] {bannerMsgNo}, null, null, null);
            return cursor;

        }
        catch (Exception e)
        {
            return null;
        }

    }
    
    public static List<Map<String, Object>> getGifts(Context mContext, String bannerMsgNo, int startHitIndex, int endHitIndex)
    {
        List<Map<String, Object>> giftList = new ArrayList<Map<String, Object>>();

        Cursor cursor = queryGifts(mContext, bannerMsgNo, startHitIndex, endHitIndex);
        if (cursor == null)
        {
            return giftList;
        }
        
        try
        {
            while (cursor.moveToNext())
            {
                Map<String, Object> map = new HashMap<String, Object>();

                String allInGiftNum = cursor.getString(cursor.getColumnIndex("allInGiftNum"));
                String assembleNo = cursor.getString(cursor.getColumnIndex("assembleNo"));
                String customerId = cursor.getString(cursor.getColumnIndex("customerId"));
                String customerUid = cursor.getString(cursor.getColumnIndex("customerUid"));
                String giftBaseNo = cursor.getString(cursor.getColumnIndex("giftBaseNo"));
                String giftCategoryNo = cursor.getString(cursor.getColumnIndex("giftCategoryNo"));
                int hitIndex = cursor.getInt(cursor.getColumnIndex("hitIndex"));
                String receiverList = cursor.getString(cursor.getColumnIndex("receiverList"));
                String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
                String sendHeadUrl = cursor.getString(cursor.getColumnIndex("sendHeadUrl"));
                String bannerMsgNo1 = cursor.getString(cursor.getColumnIndex("bannerMsgNo"));
                String sendNickName = cursor.getString(cursor.getColumnIndex("sendNickName"));
                String uniqueFlag = cursor.getString(cursor.getColumnIndex("uniqueFlag"));
                String allMacFlag = cursor.getString(cursor.getColumnIndex("allMacFlag"));
                
                map.put("allInGiftNum", allInGiftNum);
                map.put("assembleNo", assembleNo);
                map.put("customerId", customerId);
                map.put("customerUid", customerUid);
                map.put("giftBaseNo", giftBaseNo);
                map.put("giftCategoryNo", giftCategoryNo);
                map.put("hitIndex", hitIndex);

                List<ChatRoomReceiverBean> list = JSONObject.parseArray(receiverList, ChatRoomReceiverBean.class);
                map.put("receiverList", list);
                map.put("roomId", roomId);
                map.put("sendHeadUrl", sendHeadUrl);
                map.put("bannerMsgNo", bannerMsgNo1);
                map.put("sendNickName", sendNickName);
                map.put("uniqueFlag", uniqueFlag);
                map.put("allMacFlag", allMacFlag);
                
                giftList.add(map);
            }
        } 
        catch (Exception e)
        {
           e.printStackTrace();
        }
        finally 
        {
            cursor.close();
            ChatDbHolder.closeDatabase();
        }
        
        return giftList;
    }

    public static List<Map<String, Object>> getGiftsByBanner(Context mContext, String bannerMsgNo)
    {
        List<Map<String, Object>> giftList = new ArrayList<Map<String, Object>>();

        Cursor cursor = queryGiftsByBanner(mContext, bannerMsgNo);
        if (cursor == null)
        {
            return giftList;
        }
        
        if (cursor.moveToFirst())
        {
            for (int i = 0; i < cursor.getCount(); i++)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                
                String allInGiftNum = cursor.getString(cursor.getColumnIndex("allInGiftNum"));
                String assembleNo = cursor.getString(cursor.getColumnIndex("assembleNo"));
                String customerId = cursor.getString(cursor.getColumnIndex("customerId"));
                String customerUid = cursor.getString(cursor.getColumnIndex("customerUid"));
                String giftBaseNo = cursor.getString(cursor.getColumnIndex("giftBaseNo"));
                String giftCategoryNo = cursor.getString(cursor.getColumnIndex("giftCategoryNo"));
                int hitIndex = cursor.getInt(cursor.getColumnIndex("hitIndex"));
                String receiverList = cursor.getString(cursor.getColumnIndex("receiverList"));
                String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
                String sendHeadUrl = cursor.getString(cursor.getColumnIndex("sendHeadUrl"));
                String bannerMsgNo1 = cursor.getString(cursor.getColumnIndex("bannerMsgNo"));
                String sendNickName = cursor.getString(cursor.getColumnIndex("sendNickName"));
                String uniqueFlag = cursor.getString(cursor.getColumnIndex("uniqueFlag"));
                String allMacFlag = cursor.getString(cursor.getColumnIndex("allMacFlag"));
                
                map.put("allInGiftNum", allInGiftNum);
                map.put("assembleNo", assembleNo);
                map.put("customerId", customerId);
                map.put("customerUid", customerUid);
                map.put("giftBaseNo", giftBaseNo);
                map.put("giftCategoryNo", giftCategoryNo);
                map.put("hitIndex", hitIndex);

                List<ChatRoomReceiverBean> list = JSONObject.parseArray(receiverList, ChatRoomReceiverBean.class);
                map.put("receiverList", list);
                map.put("roomId", roomId);
                map.put("sendHeadUrl", sendHeadUrl);
                map.put("bannerMsgNo", bannerMsgNo1);
                map.put("sendNickName", sendNickName);
                map.put("uniqueFlag", uniqueFlag);
                map.put("allMacFlag", allMacFlag);
                
                giftList.add(map);
                
                cursor.moveToNext();
            }
            
            cursor.close();
            
            ChatDbHolder.closeDatabase();            
        }
        
        return giftList;
    }
}
