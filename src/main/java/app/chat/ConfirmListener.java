package app.chat;

/** The yes answer of a two-button prompt. */
public interface ConfirmListener {
    void onClick();
}
