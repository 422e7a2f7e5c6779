/* Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (library not served): a loaded animation file. The
 * stand-in decodes no frames or images, so its image map stays empty. */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;

public class SVGAVideoEntity {
    private final HashMap<String, Bitmap> images = new HashMap<>();

    public HashMap<String, Bitmap> getImages() {
        return images;
    }
}
