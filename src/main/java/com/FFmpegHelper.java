/*
 * Finds an ffmpeg executable and runs commands with it. load scans PATH for the executable.
 * execute starts the process on a new thread, sends each output line to onProgress on the main
 * thread, then posts onSuccess or onFailure with the whole output, and then onFinish. The running
 * flag allows one command at a time, and its reset is posted behind all progress posts. Callers
 * share the static instance.
 */
package com;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs the ffmpeg executable: load finds it, execute runs one command at a time off the main
 * thread and reports its output, its result and its end on the main thread.
 */
public class FFmpegHelper {
    /** The one helper the screens share. */
    public static FFmpegHelper instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String executable;
    /**
     * Volatile because it is set on the calling thread and cleared on the main thread.
     */
    public volatile boolean running;

    public FFmpegHelper(Context context) {
        this.context = context;
    }

    /** Looks for ffmpeg on the PATH. */
    public void load(FFmpegLoadCallback callback) throws FFmpegLoadException {
        callback.onLoadStart();
        // Cleared first, so a failed load does not leave the path from an earlier success.
        executable = null;
        String path = System.getenv("PATH");
        // A missing PATH is treated as empty. The first directory holding an executable named
        // ffmpeg wins.
        for (String dir : (path == null ? "" : path).split(File.pathSeparator)) {
            File candidate = new File(dir, "ffmpeg");
            // Callbacks run on the calling thread, before load returns.
            if (candidate.canExecute()) {
                executable = candidate.getAbsolutePath();
                break;
            }
        }
        if (executable != null) {
            callback.onLoadSuccess();
        } else {
            callback.onLoadFailure();
        }
    }

    public void execute(String[] args, final FFmpegResponseHandler handlerCallback) throws FFmpegCommandException {
        // A second call while a command runs throws, and that command's handler gets no callback.
        if (running) {
            throw new FFmpegCommandException("FFmpeg command is already running");
        }
        // Set before the thread starts, so a call right after this one is already refused.
        running = true;
        final ArrayList<String> command = new ArrayList<>();
        // Without a successful load, the bare name "ffmpeg" is left to ProcessBuilder to find.
        command.add(executable == null ? "ffmpeg" : executable);
        command.addAll(Arrays.asList(args));
        handlerCallback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                boolean success;
                try {
                    // ffmpeg writes its progress to stderr, so merging it into stdout lets one
                    // reader see those lines.
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        // Each line is posted separately. All progress posts enter the main queue
                        // before the final post, so onFinish comes last.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                handlerCallback.onProgress(progress);
                            }
                        });
                    }
                    // Reached only after stdout closes. Only exit code 0 counts as success.
                    success = process.waitFor() == 0;
                } catch (Exception e) {
                    // A start or read failure becomes failed output that includes the exception's
                    // text.
                    output.append(e);
                    success = false;
                }
                final boolean succeeded = success;
                // Posted, so every handler callback runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the callbacks, so onSuccess, onFailure or onFinish may
                        // start the next command.
                        running = false;
                        if (succeeded) {
                            handlerCallback.onSuccess(output.toString());
                        } else {
                            handlerCallback.onFailure(output.toString());
                        }
                        handlerCallback.onFinish();
                    }
                });
            }
        }).start();
    }
}
