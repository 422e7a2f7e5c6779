/*
 * A single callback that passes a content string through exit.
 */
package com.quatatec.get.utils.interfaces;

public interface MomentInterface {
    void exit(String content);
}
