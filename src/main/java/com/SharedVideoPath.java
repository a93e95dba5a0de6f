/*
 * A static slot that passes one video path between screens; each write replaces the last.
 */
package com;

/** The video that the share screen shows, set by My Album before it opens that screen. */
public final class SharedVideoPath {
    public static String path;
}
