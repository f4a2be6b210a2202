/*
 * Stand-in for OkGo's Progress (com.lzy.okgo.model): how far a download has got.
 */
package com.lzy.okgo.model;

public class Progress {

    /** 0 to 1; stays 0 while the total size is unknown. */
    public float fraction;
    /** Bytes written so far. */
    public long currentSize;
    /** Total bytes, or -1 when the server does not tell. */
    public long totalSize = -1;
    /** Bytes per second over the download so far. */
    public long speed;
}
