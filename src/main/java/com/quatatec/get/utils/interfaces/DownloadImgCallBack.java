/*
 * A single callback that hands over a Drawable through downloadOk.
 */
package com.quatatec.get.utils.interfaces;

import android.graphics.drawable.Drawable;

public interface DownloadImgCallBack {
    void downloadOk(Drawable drawable);
}
