package com.quatatec.get.utils;

public class CallbackUtils {

    public interface Callback {
        void callback();
    }

    public interface CallbackString {
        void callback(String value);
    }

    public interface CallbackBoolean {
        void callback(boolean value);
    }
}
