/* Stand-in for PictureSelector's com.luck.picture.lib.config.PictureMimeType (library not served). */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
