package app.chat;

import android.graphics.drawable.Drawable;

/** Told when an image that ImageLoader loads without a view has arrived or failed. */
public interface ImageCallback {

    void onLoadSuccess(Drawable resource);

    void onLoadFailed(Exception e);
}
