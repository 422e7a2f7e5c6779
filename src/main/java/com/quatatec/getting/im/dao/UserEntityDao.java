/*
 * Maps UserEntity objects to a SQLite table named "user", keyed by the text column USER_ID.
 * TABLENAME holds that name rather than the entity class name. The untyped overrides that
 * BaseEntityDao calls cast to UserEntity and delegate to typed methods. All of these follow the
 * same seven-column order, so a change to one must be made in all of them: createTable, both
 * bindValues overloads, readEntity and Properties. For example, USER_ID is column 0, statement
 * slot 1 and Properties ordinal 0.
 */
package com.quatatec.getting.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.common.im.dao.UserEntity;

import app.chat.BaseEntityDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDaoSession;

public class UserEntityDao extends BaseEntityDao {

	public static final String TABLENAME = "user";

	// Untyped overrides delegate to the typed methods below.
	@Override
	public Object getKey(Object o) {
		// A null object passes the cast, and the typed getKey then returns null.
		return getKey((UserEntity) o);
	}

	@Override
	public Object getKey(Object o, long rowId) {
		// rowId is not used because the key is USER_ID, not the rowid.
		return getKey((UserEntity) o, rowId);
	}

	@Override
	public void bindValues(SQLiteStatement stmt, Object o) {
		bindValues(stmt, (UserEntity) o);
	}

	@Override
	public void bindValues(DatabaseStatement stmt, Object o) {
		bindValues(stmt, (UserEntity) o);
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		// USER_ID is column 0, read at offset + 0.
		return readUserId(cursor, offset);
	}

	@Override
	public Object readRow(Cursor cursor, int offset) {
		return readEntity(cursor, offset);
	}

	public UserEntityDao(DaoConfig config, AbstractDaoSession session) {
		super(config, session);
	}


	public static void createTable(Database db, boolean ifNotExists) {
		// For example, false gives CREATE TABLE "user" (...), which fails if the table exists, and
		// true adds IF NOT EXISTS.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// SEX and AGE are NOT NULL integers, while the descriptive text columns may be NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"user\" (" +
				"\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
				"\"NAME\" TEXT," + // 1: name
				"\"REMARK_NAME\" TEXT," + // 2: remarkName
				"\"PORTRAIT\" TEXT," + // 3: portrait
				"\"HEAD_FRAME_URL\" TEXT," + // 4: headFrameUrl
				"\"SEX\" INTEGER NOT NULL ," + // 5: sex
				"\"AGE\" INTEGER NOT NULL );"); // 6: age
	}

	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
		db.execSQL(sql);
	}
	
	protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
		// Clearing first ensures that a null name, remarkName, portrait or headFrameUrl is stored
		// as NULL rather than a value bound for an earlier user.
		stmt.clearBindings();
 
		String userId = entity.getUserId();
		// A null userId leaves slot 1 unbound. The NOT NULL primary key then rejects the row.
		if (userId != null) {
			stmt.bindString(1, userId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
 
		String remarkName = entity.getRemarkName();
		if (remarkName != null) {
			stmt.bindString(3, remarkName);
		}
 
		String portrait = entity.getPortrait();
		if (portrait != null) {
			stmt.bindString(4, portrait);
		}
 
		String headFrameUrl = entity.getHeadFrameUrl();
		if (headFrameUrl != null) {
			stmt.bindString(5, headFrameUrl);
		}
		// Sex and age are always bound, since their columns are NOT NULL.
		stmt.bindLong(6, entity.getSex());
		stmt.bindLong(7, entity.getAge());
	}

	/**
	 * This repeats the DatabaseStatement binding for Android's SQLiteStatement with identical slots 1 to
	 * 7.
	 */
	protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
		stmt.clearBindings();
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(1, userId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
 
		String remarkName = entity.getRemarkName();
		if (remarkName != null) {
			stmt.bindString(3, remarkName);
		}
 
		String portrait = entity.getPortrait();
		if (portrait != null) {
			stmt.bindString(4, portrait);
		}
 
		String headFrameUrl = entity.getHeadFrameUrl();
		if (headFrameUrl != null) {
			stmt.bindString(5, headFrameUrl);
		}
		stmt.bindLong(6, entity.getSex());
		stmt.bindLong(7, entity.getAge());
	}

	public String readUserId(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null: cursor.getString(offset + 0);
	}

	public UserEntity readEntity(Cursor cursor, int offset) {
		// Constructor arguments follow column order 0 to 6. sex and age use getInt directly, while
		// the text columns are null-checked.
		UserEntity entity = new UserEntity( //
			cursor.isNull(offset + 0) ? null: cursor.getString(offset + 0), // userId 0
			cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1), // name 1
			cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2), // remarkName 2
			cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3), // portrait 3
			cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4), // headFrameUrl 4
			cursor.getInt(offset + 5), // sex 5
			cursor.getInt(offset + 6) // age 6
		);
		return entity;
	}
	
	protected final String getKey(UserEntity e, long rowId) {
		// There is no null guard, so e must be non-null.
		return e.getUserId();
	}

	/**
	 * A null entity yields a null key instead of throwing.
	 */
	public String getKey(UserEntity e) {
		if (e != null) {
			return e.getUserId();
		}
		return null;
	}

	public static class Properties {
		/**
		 * Ordinals match the createTable column indices, and true marks USER_ID as the primary
		 * key.
		 */
		public static final Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
		public static final Property Name = new Property(1, String.class, "name", false, "NAME");
		public static final Property RemarkName = new Property(2, String.class, "remarkName", false, "REMARK_NAME");
		public static final Property Portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
		public static final Property HeadFrameUrl = new Property(4, String.class, "headFrameUrl", false, "HEAD_FRAME_URL");
		public static final Property Sex = new Property(5, int.class, "sex", false, "SEX");
		public static final Property Age = new Property(6, int.class, "age", false, "AGE");
	};




}
