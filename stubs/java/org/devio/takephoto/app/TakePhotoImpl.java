/* Stand-in for org.devio.takephoto.app.TakePhotoImpl (library not served): gets the photo through the system
 * camera or picker intent, then, off the main thread, crops it to the asked aspect, scales it into the
 * compress limits, writes it as JPEG to the given file URI and hands it to the listener. */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_CAMERA = 1001;
    private static final int PICK_FROM_GALLERY = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private int aspectX = 1;
    private int aspectY = 1;
    private LubanOptions limits;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable("outPutUri");
        aspectX = savedInstanceState.getInt("aspectX", 1);
        aspectY = savedInstanceState.getInt("aspectY", 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putInt("aspectX", aspectX);
        outState.putInt("aspectY", aspectY);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        limits = config == null ? null : config.getLubanOptions();
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        prepare(outPutUri, options);
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_FROM_CAMERA);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        prepare(outPutUri, options);
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_FROM_GALLERY);
    }

    private void prepare(Uri uri, CropOptions options) {
        outPutUri = uri;
        aspectX = Math.max(1, options.getAspectX());
        aspectY = Math.max(1, options.getAspectY());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode != PICK_FROM_CAMERA && requestCode != PICK_FROM_GALLERY) return;
        if (resultCode != Activity.RESULT_OK || data == null || outPutUri == null) {
            listener.takeCancel();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File original = new File(outPutUri.getPath() + ".original");
                    Bitmap source = data.getData() != null ? copyAndDecode(data.getData(), original)
                            : (Bitmap) data.getExtras().get("data");
                    if (source == null) throw new IOException("no image came back");
                    if (!original.exists()) write(source, original, 100);
                    File out = new File(outPutUri.getPath());
                    write(fit(crop(source)), out, 90);
                    listener.takeSuccess(new TResult(new TImage(original.getPath(), out.getPath())));
                } catch (IOException | RuntimeException e) {
                    listener.takeFail(null, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private Bitmap copyAndDecode(Uri uri, File copy) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        OutputStream out = new FileOutputStream(copy);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(copy.getPath(), options);
        int wanted = limits != null ? Math.max(limits.getMaxWidth(), limits.getMaxHeight()) : 2048;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= wanted) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(copy.getPath(), options);
    }

    /** The largest centred part of the bitmap with the asked aspect. */
    private Bitmap crop(Bitmap b) {
        int w = b.getWidth();
        int h = b.getHeight();
        if (w * aspectY > h * aspectX) {
            int cw = h * aspectX / aspectY;
            return Bitmap.createBitmap(b, (w - cw) / 2, 0, cw, h);
        }
        int ch = w * aspectY / aspectX;
        return Bitmap.createBitmap(b, 0, (h - ch) / 2, w, ch);
    }

    private Bitmap fit(Bitmap b) {
        if (limits == null) return b;
        float scale = Math.min(1f, Math.min(limits.getMaxWidth() / (float) b.getWidth(),
                limits.getMaxHeight() / (float) b.getHeight()));
        if (scale >= 1f) return b;
        return Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * scale), Math.round(b.getHeight() * scale), true);
    }

    /** Writes the bitmap as JPEG, lowering the quality until it is within the size limit. */
    private void write(Bitmap b, File file, int quality) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (limits != null && bytes.size() > limits.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            b.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
    }
}
