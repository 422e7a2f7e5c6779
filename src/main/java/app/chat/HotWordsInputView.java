/*
 * View operations for the hot-words input list: close it, set the input text, and show the
 * keyboard with a status and two flags.
 */
package app.chat;

/**
 * description 热词输入列表
 *
 */

public interface HotWordsInputView {
    void closeHotWords();

    void setInputContent(CharSequence content);

    void showkeyboard(int status, boolean jump, boolean clearContent);
}
