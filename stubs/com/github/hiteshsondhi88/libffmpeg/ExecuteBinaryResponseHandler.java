// Stand-in for FFmpegAndroid (its binaries run on Android only): runs the host's ffmpeg with the same arguments.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    /** One line of ffmpeg's output. */
    public void onProgress(String message) {
    }

    /** The whole output of a run that exited with 0. */
    public void onSuccess(String message) {
    }

    /** The whole output of a run that failed. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
