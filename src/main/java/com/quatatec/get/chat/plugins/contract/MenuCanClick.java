/*
 * Gate the chat host implements; plugins ask it whether a numbered menu slot may be clicked.
 */
package com.quatatec.get.chat.plugins.contract;

public interface MenuCanClick {
    boolean canClick(int position);
}
