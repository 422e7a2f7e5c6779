package app.chat;

import com.common.im.dao.UserEntity;
import com.common.im.model.LiveMusicCacheEntity;
import com.common.im.model.LiveMusicEffectEntity;
import com.common.im.model.MessageReadReceiptEntity;
import com.quatatec.getting.im.dao.LiveMusicCacheEntityDao;
import com.quatatec.getting.im.dao.LiveMusicEffectEntityDao;
import com.quatatec.getting.im.dao.MessageReadReceiptEntityDao;
import com.quatatec.getting.im.dao.UserEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** One open session over the app's database: a DAO per table. */
public class DaoSession extends AbstractDaoSession {

    private final UserEntityDao userEntityDao;
    private final LiveMusicCacheEntityDao liveMusicCacheEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs) {
        super(db);
        userEntityDao = new UserEntityDao(config(configs, UserEntityDao.class, type), this);
        liveMusicCacheEntityDao = new LiveMusicCacheEntityDao(config(configs, LiveMusicCacheEntityDao.class, type), this);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(LiveMusicCacheEntity.class, liveMusicCacheEntityDao);
        registerDao(LiveMusicEffectEntity.class, new LiveMusicEffectEntityDao(config(configs, LiveMusicEffectEntityDao.class, type), this));
        registerDao(MessageReadReceiptEntity.class, new MessageReadReceiptEntityDao(config(configs, MessageReadReceiptEntityDao.class, type), this));
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs, Class<?> dao, IdentityScopeType type) {
        DaoConfig config = configs.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public LiveMusicCacheEntityDao getLiveMusicCacheEntityDao() {
        return liveMusicCacheEntityDao;
    }
}
