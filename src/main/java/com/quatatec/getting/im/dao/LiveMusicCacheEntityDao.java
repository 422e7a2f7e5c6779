/*
 * Maps LiveMusicCacheEntity objects to a nine-column SQLite table whose primary key is the text
 * column DISPLAY_NAME. BaseEntityDao calls the untyped overrides, which cast the object and
 * delegate to the typed bind, read and key methods. Column order is shared by createTable, both
 * bindValues methods, readEntity and Properties: a statement slot is the column index plus one,
 * and a cursor column is offset plus the column index. Adding or moving a column therefore means
 * changing all four places together.
 */
package com.quatatec.getting.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.common.im.model.LiveMusicCacheEntity;

import app.chat.BaseEntityDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDaoSession;

public class LiveMusicCacheEntityDao extends BaseEntityDao {

	public static final String TABLENAME = "LiveMusicCacheEntity";

	// Untyped overrides delegate to the typed methods below.
	@Override
	public Object getKey(Object o) {
		// A non-LiveMusicCacheEntity object fails the cast with ClassCastException. A null passes
		// the cast, and the typed getKey returns null for it.
		return getKey((LiveMusicCacheEntity) o);
	}

	@Override
	public Object getKey(Object o, long rowId) {
		// rowId is not used because rows are keyed by DISPLAY_NAME, not by the SQLite rowid.
		return getKey((LiveMusicCacheEntity) o, rowId);
	}

	@Override
	public void bindValues(SQLiteStatement stmt, Object o) {
		bindValues(stmt, (LiveMusicCacheEntity) o);
	}

	@Override
	public void bindValues(DatabaseStatement stmt, Object o) {
		bindValues(stmt, (LiveMusicCacheEntity) o);
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		// The key is read from column 2, the DISPLAY_NAME primary key.
		return readDisplayName(cursor, offset);
	}

	@Override
	public Object readRow(Cursor cursor, int offset) {
		return readEntity(cursor, offset);
	}

	public LiveMusicCacheEntityDao(DaoConfig config, AbstractDaoSession session) {
		super(config, session);
	}


	public static void createTable(Database db, boolean ifNotExists) {
		// For example, true produces CREATE TABLE IF NOT EXISTS "LiveMusicCacheEntity" (...), and
		// false makes the statement fail if the table already exists.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Every identifier is double-quoted, so a column named INDEX is read as a name rather than
		// as the SQL keyword.
		db.execSQL("CREATE TABLE " + constraint + "\"LiveMusicCacheEntity\" (" +
				"\"TITLE\" TEXT," + // 0: title
				"\"INDEX\" INTEGER NOT NULL ," + // 1: index
				"\"DISPLAY_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 2: displayName
				"\"ARTIST\" TEXT," + // 3: artist
				"\"ALBUM\" TEXT," + // 4: album
				"\"PATH\" TEXT," + // 5: path
				"\"DURATION\" INTEGER NOT NULL ," + // 6: duration
				"\"SIZE\" INTEGER NOT NULL ," + // 7: size
				"\"FAVORITE\" INTEGER NOT NULL );"); // 8: favorite
	}

	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LiveMusicCacheEntity\"";
		db.execSQL(sql);
	}
	
	protected final void bindValues(DatabaseStatement stmt, LiveMusicCacheEntity entity) {
		// Bindings are cleared first so values from a previously bound entity do not linger. A
		// null string field is then left unbound, and SQLite stores it as NULL.
		stmt.clearBindings();
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(1, title);
		}
		stmt.bindLong(2, entity.getIndex());
 
		String displayName = entity.getDisplayName();
		// A null display name is left unbound. That NULL then meets the NOT NULL primary key, so
		// the insert fails.
		if (displayName != null) {
			stmt.bindString(3, displayName);
		}
 
		String artist = entity.getArtist();
		if (artist != null) {
			stmt.bindString(4, artist);
		}
 
		String album = entity.getAlbum();
		if (album != null) {
			stmt.bindString(5, album);
		}
 
		String path = entity.getPath();
		if (path != null) {
			stmt.bindString(6, path);
		}
		stmt.bindLong(7, entity.getDuration());
		stmt.bindLong(8, entity.getSize());
		// The boolean is stored as 1 or 0, and readEntity turns any nonzero value back into true.
		stmt.bindLong(9, entity.getFavorite() ? 1L: 0L);
	}

	/**
	 * This is the same binding for Android's SQLiteStatement. The two overloads must stay
	 * identical in slot order.
	 */
	protected final void bindValues(SQLiteStatement stmt, LiveMusicCacheEntity entity) {
		stmt.clearBindings();
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(1, title);
		}
		stmt.bindLong(2, entity.getIndex());
 
		String displayName = entity.getDisplayName();
		if (displayName != null) {
			stmt.bindString(3, displayName);
		}
 
		String artist = entity.getArtist();
		if (artist != null) {
			stmt.bindString(4, artist);
		}
 
		String album = entity.getAlbum();
		if (album != null) {
			stmt.bindString(5, album);
		}
 
		String path = entity.getPath();
		if (path != null) {
			stmt.bindString(6, path);
		}
		stmt.bindLong(7, entity.getDuration());
		stmt.bindLong(8, entity.getSize());
		stmt.bindLong(9, entity.getFavorite() ? 1L: 0L);
	}

	public String readDisplayName(Cursor cursor, int offset) {
		// offset lets the columns start later in a wider result; for example, offset 3 reads the
		// key from cursor column 5.
		return cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2);
	}

	public LiveMusicCacheEntity readEntity(Cursor cursor, int offset) {
		// The arguments follow the constructor order. Nullable text columns are checked with
		// isNull, while NOT NULL integers are read directly.
		LiveMusicCacheEntity entity = new LiveMusicCacheEntity( //
			cursor.isNull(offset + 0) ? null: cursor.getString(offset + 0), // title 0
			cursor.getInt(offset + 1), // index 1
			cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2), // displayName 2
			cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3), // artist 3
			cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4), // album 4
			cursor.isNull(offset + 5) ? null: cursor.getString(offset + 5), // path 5
			cursor.getInt(offset + 6), // duration 6
			cursor.getInt(offset + 7), // size 7
			cursor.getShort(offset + 8) != 0 // favorite 8
		);
		return entity;
	}
	
	protected final String getKey(LiveMusicCacheEntity e, long rowId) {
		// Unlike getKey(e), this overload has no null check, so e must be non-null.
		return e.getDisplayName();
	}

	public String getKey(LiveMusicCacheEntity e) {
		if (e != null) {
			return e.getDisplayName();
		}
		return null;
	}

	/**
	 * Each ordinal equals the column index used in createTable and readEntity. The true flag marks
	 * DisplayName as the primary key.
	 */
	public static class Properties {
		public static final Property Title = new Property(0, String.class, "title", false, "TITLE");
		public static final Property Index = new Property(1, int.class, "index", false, "INDEX");
		public static final Property DisplayName = new Property(2, String.class, "displayName", true, "DISPLAY_NAME");
		public static final Property Artist = new Property(3, String.class, "artist", false, "ARTIST");
		public static final Property Album = new Property(4, String.class, "album", false, "ALBUM");
		public static final Property Path = new Property(5, String.class, "path", false, "PATH");
		public static final Property Duration = new Property(6, int.class, "duration", false, "DURATION");
		public static final Property Size = new Property(7, int.class, "size", false, "SIZE");
		public static final Property Favorite = new Property(8, boolean.class, "favorite", false, "FAVORITE");
	};




}
