package app.chat;

/** The answer of a ShuMei moderation check. */
public interface ShuMeiCheckCallback {
    void succeed();

    /** code: the reply's code; riskLevel: "REVIEW" (doubtful) or "REJECT"; message: the reply's message. */
    void defeated(int code, String riskLevel, String message);
}
