package app.chat;

/** An app event: an integer code that tells subscribers what happened, and the data that goes with it. */
public class EventMessage<T> {
    private int code;
    private T data;
    private String action;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }
}
