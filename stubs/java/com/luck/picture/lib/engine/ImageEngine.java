/* Stand-in for PictureSelector's com.luck.picture.lib.engine.ImageEngine (library not served): the image
 * loader that the app hands to the picker. */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
