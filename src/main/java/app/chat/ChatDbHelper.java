package app.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChatDbHelper extends SQLiteOpenHelper
{
    public ChatDbHelper(Context context)
    {
        super(context, "xn_db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.execSQL(
                "create table audience_gift_table(" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "allInGiftNum TEXT  NOT NULL," +
                        "anchorId TEXT  NOT NULL," +
                        "anchorUid TEXT  NOT NULL," +
                        "assembleNo TEXT  NOT NULL," +
                        "customerId TEXT  NOT NULL," +
                        "customerUid TEXT  NOT NULL," +
                        "giftBaseNo TEXT  NOT NULL," +
                        "giftCategoryNo TEXT  NOT NULL," +
                        "hitIndex INTEGER  NOT NULL," +
                        "liveDetailId TEXT  NOT NULL," +
                        "receiveHeadUrl TEXT  NOT NULL," +
                        "receiveNickName TEXT  NOT NULL," +
                        "roomId TEXT  NOT NULL," +
                        "sendHeadUrl TEXT  NOT NULL," +
                        "sendNickName TEXT  NOT NULL," +
                        "bannerMsgNo TEXT  NOT NULL," +
                        "uniqueFlag TEXT  NOT NULL" +
                        ")");

        sqLiteDatabase.execSQL(
                "create table audience_unread_table(" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uniqueFlag TEXT  NOT NULL" +
                        ")");

        sqLiteDatabase.execSQL(
                "create table chatroom_unread_table(" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uniqueFlag TEXT  NOT NULL" +
                        ")");

        sqLiteDatabase.execSQL(
                "create table chatroom_gift_table(" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "allInGiftNum TEXT  NOT NULL," +
                        "assembleNo TEXT  NOT NULL," +
                        "customerId TEXT  NOT NULL," +
                        "customerUid TEXT  NOT NULL," +
                        "giftBaseNo TEXT  NOT NULL," +
                        "giftCategoryNo TEXT  NOT NULL," +
                        "hitIndex INTEGER  NOT NULL," +
                        "receiverList TEXT  NOT NULL," +
                        "roomId TEXT  NOT NULL," +
                        "sendHeadUrl TEXT  NOT NULL," +
                        "bannerMsgNo TEXT  NOT NULL," +
                        "allMacFlag TEXT  NOT NULL," +
                        "sendNickName TEXT  NOT NULL," +
                        "uniqueFlag TEXT  NOT NULL" +
                        ")");
        Log.e("rrr", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        sqLiteDatabase.execSQL("drop table if exists audience_gift_table");
        sqLiteDatabase.execSQL("drop table if exists chatroom_gift_table");
        sqLiteDatabase.execSQL("drop table if exists audience_unread_table");
        sqLiteDatabase.execSQL("drop table if exists chatroom_unread_table");

        onCreate(sqLiteDatabase);
        Log.e("rrr", "onUpgrade");
    }
}
