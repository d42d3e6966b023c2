// Stand-in for FFmpegAndroid (its binaries run on Android only): runs the host's ffmpeg with the same arguments.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
