/*
 * Defines the callbacks that FFmpegHelper.load makes, on the caller's thread: start, then success
 * or failure.
 */
package com;

/** What FFmpegHelper.load reports. */
public abstract class FFmpegLoadCallback {
    public abstract void onLoadStart();

    public abstract void onLoadSuccess();

    public abstract void onLoadFailure();
}
