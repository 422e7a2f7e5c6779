/* Stand-in for PictureSelector's com.luck.picture.lib.compress.CompressionPredicate (library not served). */
package com.luck.picture.lib.compress;

public interface CompressionPredicate {
    /** Whether the file at path is to be compressed. */
    boolean apply(String path);
}
