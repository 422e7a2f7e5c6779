package app.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatatec.getting.im.dao.LiveMusicCacheEntityDao;
import com.quatatec.getting.im.dao.LiveMusicEffectEntityDao;
import com.quatatec.getting.im.dao.MessageReadReceiptEntityDao;
import com.quatatec.getting.im.dao.UserEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** The app's greenDAO schema: the tables of the four DAOs in com.quatatec.getting.im.dao. */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        for (Class dao : new Class[]{UserEntityDao.class, LiveMusicCacheEntityDao.class,
                LiveMusicEffectEntityDao.class, MessageReadReceiptEntityDao.class}) {
            registerDaoClass(dao);
        }
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserEntityDao.createTable(db, ifNotExists);
        LiveMusicCacheEntityDao.createTable(db, ifNotExists);
        LiveMusicEffectEntityDao.createTable(db, ifNotExists);
        MessageReadReceiptEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    public static class DefaultOpenHelper extends OpenHelper {

        public DefaultOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
    }
}
