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

    public long insertUserOrReplace(UserEntity userEntity) {
        return DbHelper.getInstance().getDaoSession().getUserEntityDao().b(userEntity);
    }

    public UserEntity getUserEntity(String userId) {
         try {
             UserEntity user = DbHelper.getInstance().getDaoSession().getUserEntityDao().e()
                     .a(UserEntityDao.Properties.UserId.a(userId))
                     .c();
             return user;
         }catch ( Exception e){
             return null;
         }
    }

    public long updateLiveMusic(LiveMusicCacheEntity liveMusicCacheEntity) {
        return DbHelper.getInstance().getDaoSession().getLiveMusicCacheEntityDao().b(liveMusicCacheEntity);
    }

    public List<LiveMusicCacheEntity> getLiveMusicList() {
         try {
                List<LiveMusicCacheEntity> list = DbHelper.getInstance().getDaoSession().getLiveMusicCacheEntityDao().e()
                        .a(LiveMusicCacheEntityDao.Properties.Index)
                        .b();
                return list;
         }catch (Exception e){
             return null;
         }
    }

    public void removeLiveMusic(LiveMusicCacheEntity liveMusicCacheEntity) {
         DbHelper.getInstance().getDaoSession().getLiveMusicCacheEntityDao().c(liveMusicCacheEntity);
    }
    public void removeLiveMusicList() {
         DbHelper.getInstance().getDaoSession().getLiveMusicCacheEntityDao().d();
    }
}
