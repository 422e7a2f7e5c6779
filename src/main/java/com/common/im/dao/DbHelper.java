/*
 * Lazily opens a greenDAO session on a per-user SQLite database named voice_data_<userId>. init
 * must supply a Context before the first getDaoSession. The session is cached, so a change of user
 * id takes effect only after clearDb drops the session.
 */
package com.common.im.dao;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import app.chat.DaoMaster;
import app.chat.DaoSession;

public class DbHelper {

    private static DbHelper mInstance;
    private Context mContext;
    private String mUserId;
    private DaoSession mDaoSession;
    public static final String NAME = "voice_data";

    public static DbHelper getInstance() {
        synchronized (DbHelper.class) {
            if (mInstance == null) {
                mInstance = new DbHelper();
            }
        }
        return mInstance;
    }

    /**
     * Called before getDaoSession. A null userId here yields the database name voice_data_null.
     */
    public void init(Context context, String userId) {
        this.mContext = context;
        this.mUserId = userId;
    }
    public void updateUserId(String userId) {
        // Null or empty becomes "", giving voice_data_. This does not reopen an already cached
        // session.
        this.mUserId = TextUtils.isEmpty(userId)?"":userId;

    }


    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            try {
                DaoMaster.OpenHelper db = new DaoMaster.DefaultOpenHelper(mContext, formatDatabaseName(mUserId), null);
                DaoMaster daoMaster = new DaoMaster(db.getWritableDatabase());
                mDaoSession = daoMaster.newSession();
            } catch (Exception e) {
                // Any open failure is rethrown unchecked with the database name attached, so
                // callers without their own catch see it propagate.
                throw new IllegalStateException("Unable to open database " + formatDatabaseName(mUserId), e);
            }

        }
        return mDaoSession;
    }

    private String formatDatabaseName(String userId) {
        return String.format(Locale.getDefault(), "%s_%s", NAME, userId);
    }

    /**
     * The next getDaoSession opens a fresh session on voice_data_ until updateUserId sets a new
     * id.
     */
    public void clearDb(){
        mUserId="";
        mDaoSession=null;
    }

}
