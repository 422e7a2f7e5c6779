/*
 * Maps MessageReadReceiptEntity objects to a three-column SQLite table keyed by the text column
 * SEND_ID. BaseEntityDao calls the casting overrides, which hand the entity to typed bind, read
 * and key methods. READ_TIME is a nullable INTEGER held as a Long, so a missing time survives a
 * round trip as null rather than 0. Column order is shared by createTable, both bindValues
 * overloads, readEntity and Properties.
 */
package com.quatatec.getting.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.common.im.model.MessageReadReceiptEntity;

import app.chat.BaseEntityDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDaoSession;

public class MessageReadReceiptEntityDao extends BaseEntityDao {

	public static final String TABLENAME = "MessageReadReceiptEntity";

	// Untyped overrides delegate to the typed methods below.
	@Override
	public Object getKey(Object o) {
		return getKey((MessageReadReceiptEntity) o);
	}

	@Override
	public Object getKey(Object o, long rowId) {
		// rowId is unused because rows are keyed by SEND_ID.
		return getKey((MessageReadReceiptEntity) o, rowId);
	}

	@Override
	public void bindValues(SQLiteStatement stmt, Object o) {
		bindValues(stmt, (MessageReadReceiptEntity) o);
	}

	@Override
	public void bindValues(DatabaseStatement stmt, Object o) {
		bindValues(stmt, (MessageReadReceiptEntity) o);
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		// SEND_ID is column 0, so the key is read at offset + 0.
		return readSendId(cursor, offset);
	}

	@Override
	public Object readRow(Cursor cursor, int offset) {
		return readEntity(cursor, offset);
	}

	public MessageReadReceiptEntityDao(DaoConfig config, AbstractDaoSession session) {
		super(config, session);
	}


	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Only SEND_ID is NOT NULL. READ_TIME and BELONGS may hold NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"MessageReadReceiptEntity\" (" +
				"\"SEND_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: sendId
				"\"READ_TIME\" INTEGER," + // 1: readTime
				"\"BELONGS\" TEXT);"); // 2: belongs
	}

	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MessageReadReceiptEntity\"";
		db.execSQL(sql);
	}
	
	protected final void bindValues(DatabaseStatement stmt, MessageReadReceiptEntity entity) {
		// Bindings are cleared first so every null field ends up as NULL rather than a value left
		// from the last entity bound.
		stmt.clearBindings();
 
		String sendId = entity.getSendId();
		if (sendId != null) {
			stmt.bindString(1, sendId);
		}
 
		Long readTime = entity.getReadTime();
		// A null Long is left unbound, which stores NULL. A non-null value is unboxed into
		// bindLong.
		if (readTime != null) {
			stmt.bindLong(2, readTime);
		}
 
		String belongs = entity.getBelongs();
		if (belongs != null) {
			stmt.bindString(3, belongs);
		}
	}

	/**
	 * This is the SQLiteStatement twin of the method above, with the same slots: SEND_ID 1,
	 * READ_TIME 2, BELONGS 3.
	 */
	protected final void bindValues(SQLiteStatement stmt, MessageReadReceiptEntity entity) {
		stmt.clearBindings();
 
		String sendId = entity.getSendId();
		if (sendId != null) {
			stmt.bindString(1, sendId);
		}
 
		Long readTime = entity.getReadTime();
		if (readTime != null) {
			stmt.bindLong(2, readTime);
		}
 
		String belongs = entity.getBelongs();
		if (belongs != null) {
			stmt.bindString(3, belongs);
		}
	}

	public String readSendId(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null: cursor.getString(offset + 0);
	}

	public MessageReadReceiptEntity readEntity(Cursor cursor, int offset) {
		MessageReadReceiptEntity entity = new MessageReadReceiptEntity( //
			cursor.isNull(offset + 0) ? null: cursor.getString(offset + 0), // sendId 0
			cursor.isNull(offset + 1) ? null: cursor.getLong(offset + 1), // readTime 1
			cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2) // belongs 2
		);
		return entity;
	}
	
	protected final String getKey(MessageReadReceiptEntity e, long rowId) {
		// e must be non-null here, because only the single-argument overload checks for null.
		return e.getSendId();
	}

	public String getKey(MessageReadReceiptEntity e) {
		if (e != null) {
			return e.getSendId();
		}
		return null;
	}

	public static class Properties {
		public static final Property SendId = new Property(0, String.class, "sendId", true, "SEND_ID");
		/**
		 * Long.class, not long.class, reflects the nullable column.
		 */
		public static final Property ReadTime = new Property(1, Long.class, "readTime", false, "READ_TIME");
		public static final Property Belongs = new Property(2, String.class, "belongs", false, "BELONGS");
	};




}
