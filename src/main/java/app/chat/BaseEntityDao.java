package app.chat;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO's AbstractDao for the app's DAOs, which key rows by a column of their own (never the rowid)
 * and read rows through readRow.
 */
public abstract class BaseEntityDao extends AbstractDao {

    public BaseEntityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    public abstract Object getKey(Object o, long rowId);

    public abstract Object readRow(Cursor cursor, int offset);

    @Override
    protected Object updateKeyAfterInsert(Object o, long rowId) {
        return getKey(o, rowId);
    }

    @Override
    protected boolean hasKey(Object o) {
        return getKey(o) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        throw new UnsupportedOperationException("the entities are read whole through readRow");
    }
}
