/*
 * An exception type declared by FFmpegHelper.load.
 */
package com;

public class FFmpegLoadException extends Exception {
    public FFmpegLoadException(String message) {
        super(message);
    }
}
