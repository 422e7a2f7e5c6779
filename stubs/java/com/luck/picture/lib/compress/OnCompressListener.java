/* Stand-in for PictureSelector's com.luck.picture.lib.compress.OnCompressListener (library not served). */
package com.luck.picture.lib.compress;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
