// Stand-in for FFmpegAndroid (its binaries run on Android only): runs the host's ffmpeg with the same arguments.
// Handlers are called on the main thread, as the library does.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile Process process;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Succeeds when an ffmpeg binary is on the PATH. */
    public void loadBinary(LoadBinaryResponseHandler handler) {
        // This stub calls all four handler methods synchronously on the caller's thread; the
        // library runs the load in a background task.
        handler.onStart();
        if (findBinary() != null) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
        handler.onFinish();
    }

    public void execute(String[] cmd, ExecuteBinaryResponseHandler responseHandler) {
        if (isFFmpegCommandRunning()) {
            // The library throws its checked FFmpegCommandAlreadyRunningException here; this stub
            // throws an unchecked IllegalStateException instead.
            throw new IllegalStateException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        List<String> command = new ArrayList<>();
        command.add(findBinary());
        command.addAll(Arrays.asList(cmd));
        responseHandler.onStart();
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (Exception e) {
            responseHandler.onFailure(String.valueOf(e));
            responseHandler.onFinish();
            return;
        }
        final Process running = process;
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean success = false;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(running.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    final String progress = line;
                    output.append(line).append('\n');
                    handler.post(() -> responseHandler.onProgress(progress));
                }
                success = running.waitFor() == 0;
            } catch (Exception ignored) {
            }
            final boolean succeeded = success;
            handler.post(() -> {
                process = null;
                if (succeeded) {
                    responseHandler.onSuccess(output.toString());
                } else {
                    responseHandler.onFailure(output.toString());
                }
                responseHandler.onFinish();
            });
        }).start();
    }

    public boolean isFFmpegCommandRunning() {
        return process != null;
    }

    public boolean killRunningProcesses() {
        Process running = process;
        if (running == null) {
            return false;
        }
        running.destroy();
        process = null;
        return true;
    }

    private static String findBinary() {
        for (String dir : String.valueOf(System.getenv("PATH")).split(File.pathSeparator)) {
            File file = new File(dir, "ffmpeg");
            if (file.canExecute()) {
                return file.getPath();
            }
        }
        return null;
    }
}
