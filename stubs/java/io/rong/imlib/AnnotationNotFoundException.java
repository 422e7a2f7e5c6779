// Stand-in for RongCloud IM SDK's io.rong.imlib.AnnotationNotFoundException (not served).
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
