/* Stand-in for com.luck.picture.lib.PictureSelector (library not served): picks images through the system's
 * camera or picker intent; obtainMultipleResult copies what came back into the app's cache and compresses it
 * as the request asked. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static Context appContext;
    static PictureSelectionModel lastRequest;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** The folder that picked files are copied into. */
    public static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) return result;
        File dir = cacheDir(appContext);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) return result;
            List<File> files = new ArrayList<>();
            Bundle extras = data.getExtras();
            if (extras != null && extras.get("data") instanceof Bitmap) {
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                try {
                    ((Bitmap) extras.get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                files.add(file);
            } else {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) files.add(copy(clip.getItemAt(i).getUri(), dir, i));
                } else if (data.getData() != null) {
                    files.add(copy(data.getData(), dir, 0));
                }
            }
            for (File file : files) {
                String compressed = file.getPath();
                boolean gif = file.getName().endsWith(".gif");
                if (lastRequest != null && lastRequest.compress && !gif) {
                    compressed = Luban.compress(file, dir, 80, lastRequest.minimumCompressSize).getPath();
                }
                result.add(new LocalMedia(file.getPath(), compressed));
            }
        } catch (IOException e) {
            result.clear();
        }
        return result;
    }

    private static File copy(Uri uri, File dir, int index) throws IOException {
        String type = appContext.getContentResolver().getType(uri);
        String ext = type != null && type.endsWith("gif") ? ".gif" : type != null && type.endsWith("png") ? ".png" : ".jpg";
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ext);
        InputStream in = appContext.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
