/*
 * A single callback that receives a content string through notInOtherBlack.
 */
package com.quatatec.get.utils.interfaces;

/**
 * 邂逅中检查黑名单
 */
public interface BlackInterface {
    void notInOtherBlack(String content);
}
