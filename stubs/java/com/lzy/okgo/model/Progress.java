// Stand-in for com.lzy.okgo.model.Progress: how far a download has come.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;
}
