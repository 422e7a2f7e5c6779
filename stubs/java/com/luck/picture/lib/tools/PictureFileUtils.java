/* Stand-in for PictureSelector's com.luck.picture.lib.tools.PictureFileUtils (library not served). */
package com.luck.picture.lib.tools;

import android.content.Context;

import com.luck.picture.lib.PictureSelector;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** Deletes the copies and compressed files that picks left in the cache. */
    public static void deleteCacheDirFile(Context context, int mimeType) {
        File[] files = PictureSelector.cacheDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile()) file.delete();
        }
    }
}
