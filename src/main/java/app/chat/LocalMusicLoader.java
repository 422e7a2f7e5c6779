package app.chat;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.common.im.model.LiveMusicCacheEntity;

/** Scans the device's music through MediaStore and hands each song on as it is read. */
public class LocalMusicLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String[] COLUMNS = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
    private final Context context;
    private final MusicLoadCallback callback;
    private Loader<Cursor> loader;

    public LocalMusicLoader(Context context, MusicLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        loader = new CursorLoader(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor == null) return;
        int index = 0;
        while (cursor.moveToNext()) {
            callback.onLoaded(new LiveMusicCacheEntity(cursor.getString(0), index++, cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), false));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public void cancel() {
        if (loader != null) loader.cancelLoad();
    }
}
