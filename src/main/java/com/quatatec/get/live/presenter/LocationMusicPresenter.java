/*
 * Loads local music for the selection screen once storage permission is granted. loadLocalMusic
 * requests read and write external-storage permission. On a grant it starts loader id 0 with a
 * LocalMusicLoader that wraps the caller's callback; on a denial it posts an event instead. The
 * LocalMusicLoader is kept in a field so that cancelLoad can stop it, and cancelLoad has no effect
 * before a grant.
 */
package com.quatatec.get.live.presenter;

import io.reactivex.functions.Consumer;
import android.Manifest;
import android.content.Loader;

import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.get.live.activity.LocalMusicSelectActivity;

import app.chat.EventBus;
import app.chat.LocalMusicLoader;
import app.chat.MusicLoadCallback;
import app.chat.PermissionChecker;

public class LocationMusicPresenter extends BasePresenter<LocalMusicSelectActivity> {

    private Loader loader;
    private LocalMusicLoader musicLoader;

    public void loadLocalMusic(MusicLoadCallback musicLoadCallback) {
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // With no view attached, nothing is requested and the callback is never reached.
        if (mView != null) {
            new PermissionChecker(mView).request(permission)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object result) throws Exception {
                            onPermissionResult((Boolean) result);
                        }

                        public void onPermissionResult(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                // initLoader returns the existing loader if id 0 was already
                                // created, so repeated calls reuse it. forceLoad then starts a
                                // load in either case.
                                loader = mView.getLoaderManager().initLoader(0,
                                        null,
                                        musicLoader = new LocalMusicLoader(mView, musicLoadCallback));
                                loader.forceLoad();
                            }else {
                                EventBus.post(28679,"需要打开文件读写权限");
                            }
                        }
                    });
        }

    }

    public void cancelLoad() {
        if (musicLoader != null) {
            musicLoader.cancel();
        }
    }

    @Override
    public void bindActivity(BaseActivity baseActivity) {

    }
}
