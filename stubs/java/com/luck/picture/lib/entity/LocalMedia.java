/* Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (library not served): a picked file and
 * its compressed copy (the file itself when it was small enough). */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
