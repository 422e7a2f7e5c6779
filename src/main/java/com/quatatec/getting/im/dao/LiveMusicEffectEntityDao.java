/*
 * Maps LiveMusicEffectEntity objects to a three-column SQLite table keyed by the text column
 * EFFECT_NAME, which is column 1 rather than column 0. BaseEntityDao reaches the typed methods
 * through the casting overrides. createTable, both bindValues overloads, readEntity and Properties
 * all use the same order: POSITION, EFFECT_NAME, ASSETS_URL.
 */
package com.quatatec.getting.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.common.im.model.LiveMusicEffectEntity;

import app.chat.BaseEntityDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDaoSession;

public class LiveMusicEffectEntityDao extends BaseEntityDao {

	public static final String TABLENAME = "LiveMusicEffectEntity";

	// Untyped overrides delegate to the typed methods below.
	@Override
	public Object getKey(Object o) {
		return getKey((LiveMusicEffectEntity) o);
	}

	@Override
	public Object getKey(Object o, long rowId) {
		// rowId is ignored because the key is EFFECT_NAME, not the rowid.
		return getKey((LiveMusicEffectEntity) o, rowId);
	}

	@Override
	public void bindValues(SQLiteStatement stmt, Object o) {
		bindValues(stmt, (LiveMusicEffectEntity) o);
	}

	@Override
	public void bindValues(DatabaseStatement stmt, Object o) {
		bindValues(stmt, (LiveMusicEffectEntity) o);
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		// The key sits at column 1, so readEffectName reads offset + 1.
		return readEffectName(cursor, offset);
	}

	@Override
	public Object readRow(Cursor cursor, int offset) {
		return readEntity(cursor, offset);
	}

	public LiveMusicEffectEntityDao(DaoConfig config, AbstractDaoSession session) {
		super(config, session);
	}


	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// EFFECT_NAME is a TEXT primary key, so inserting a second entity with the same name
		// conflicts with the existing row.
		db.execSQL("CREATE TABLE " + constraint + "\"LiveMusicEffectEntity\" (" +
				"\"POSITION\" INTEGER NOT NULL ," + // 0: position
				"\"EFFECT_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 1: effectName
				"\"ASSETS_URL\" TEXT);"); // 2: assetsUrl
	}

	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LiveMusicEffectEntity\"";
		db.execSQL(sql);
	}
	
	protected final void bindValues(DatabaseStatement stmt, LiveMusicEffectEntity entity) {
		// Bindings are cleared so a null effectName or assetsUrl leaves its slot as NULL instead
		// of a leftover value. Slots are column index plus one.
		stmt.clearBindings();
		stmt.bindLong(1, entity.getPosition());
 
		String effectName = entity.getEffectName();
		// Leaving a null name unbound gives NULL, which the NOT NULL primary key rejects.
		if (effectName != null) {
			stmt.bindString(2, effectName);
		}
 
		String assetsUrl = entity.getAssetsUrl();
		if (assetsUrl != null) {
			stmt.bindString(3, assetsUrl);
		}
	}

	/**
	 * This mirrors the DatabaseStatement overload for SQLiteStatement. Keep both in the same order.
	 */
	protected final void bindValues(SQLiteStatement stmt, LiveMusicEffectEntity entity) {
		stmt.clearBindings();
		stmt.bindLong(1, entity.getPosition());
 
		String effectName = entity.getEffectName();
		if (effectName != null) {
			stmt.bindString(2, effectName);
		}
 
		String assetsUrl = entity.getAssetsUrl();
		if (assetsUrl != null) {
			stmt.bindString(3, assetsUrl);
		}
	}

	public String readEffectName(Cursor cursor, int offset) {
		return cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1);
	}

	public LiveMusicEffectEntity readEntity(Cursor cursor, int offset) {
		// position is read with getInt without a null check, which matches its NOT NULL column.
		LiveMusicEffectEntity entity = new LiveMusicEffectEntity( //
			cursor.getInt(offset + 0), // position 0
			cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1), // effectName 1
			cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2) // assetsUrl 2
		);
		return entity;
	}
	
	protected final String getKey(LiveMusicEffectEntity e, long rowId) {
		// There is no null guard here, unlike the single-argument getKey.
		return e.getEffectName();
	}

	public String getKey(LiveMusicEffectEntity e) {
		if (e != null) {
			return e.getEffectName();
		}
		return null;
	}

	public static class Properties {
		public static final Property Position = new Property(0, int.class, "position", false, "POSITION");
		/**
		 * true marks the primary key, and ordinal 1 matches its column index.
		 */
		public static final Property EffectName = new Property(1, String.class, "effectName", true, "EFFECT_NAME");
		public static final Property AssetsUrl = new Property(2, String.class, "assetsUrl", false, "ASSETS_URL");
	};




}
