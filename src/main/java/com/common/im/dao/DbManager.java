/*
 * Singleton facade over the greenDAO DAOs for user and live-music cache rows. Every call fetches
 * the current session from DbHelper, so it works on the database of whichever user DbHelper last
 * opened. The read methods swallow exceptions and return null. The write and delete methods let
 * exceptions, such as DbHelper's IllegalStateException, reach the caller.
 */
package com.common.im.dao;

import com.common.im.model.LiveMusicCacheEntity;
import com.quatatec.getting.im.dao.LiveMusicCacheEntityDao;
import com.quatatec.getting.im.dao.UserEntityDao;

import java.util.List;

public class DbManager {

    private static DbManager mInstance;

    public static DbManager getInstance() {
        synchronized (DbManager.class) {
            if (mInstance == null) {
                mInstance = new DbManager();
            }
        }
        return mInstance;
    }

    /**
     * insertOrReplace overwrites any row with the same key and returns the row id.
     */
    public long insertUserOrReplace(UserEntity userEntity) {
        return DbHelper.getInstance().getDaoSession().getUserEntityDao().insertOrReplace(userEntity);
    }

    /**
     * Returns null both when no row matches and when the query or session fails, so callers cannot
     * tell the two apart.
     */
    public UserEntity getUserEntity(String userId) {
         try {
             UserEntity user = (UserEntity) DbHelper.getInstance().getDaoSession().getUserEntityDao().queryBuilder()
                     .where(UserEntityDao.Properties.UserId.eq(userId))
                     .unique();
             return user;
         }catch ( Exception e){
             return null;
         }
    }

    public long updateLiveMusic(LiveMusicCacheEntity liveMusicCacheEntity) {
        return DbHelper.getInstance().getDaoSession().getLiveMusicCacheEntityDao().insertOrReplace(liveMusicCacheEntity);
    }

    /**
     * Rows come back sorted by Index ascending. Null, not an empty list, signals a failure.
     */
    public List<LiveMusicCacheEntity> getLiveMusicList() {
         try {
                List<LiveMusicCacheEntity> list = DbHelper.getInstance().getDaoSession().getLiveMusicCacheEntityDao().queryBuilder()
                        .orderAsc(LiveMusicCacheEntityDao.Properties.Index)
                        .list();
                return list;
         }catch (Exception e){
             return null;
         }
    }

    public void removeLiveMusic(LiveMusicCacheEntity liveMusicCacheEntity) {
         DbHelper.getInstance().getDaoSession().getLiveMusicCacheEntityDao().delete(liveMusicCacheEntity);
    }
    public void removeLiveMusicList() {
         DbHelper.getInstance().getDaoSession().getLiveMusicCacheEntityDao().deleteAll();
    }
}
