/*
 * Holds the file path of one saved video, which VideoListAdapter reads.
 */
package com;

public class VideoItem {
    public String path;
}
