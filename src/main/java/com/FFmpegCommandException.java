/*
 * Thrown by FFmpegHelper.execute when a command is started while another is still running.
 */
package com;

public class FFmpegCommandException extends Exception {
    public FFmpegCommandException(String message) {
        super(message);
    }
}
