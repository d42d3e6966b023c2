package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File

/**
 * Files of the repost folder: media scanning, removal, and the ffmpeg command that burns the
 * marker into a video.
 */
object VideoHelper {

    fun scanFiles(context: Context, paths: Array<String>) {
        MediaScannerConnection.scanFile(context, paths, null, null)
    }

    fun deleteFile(path: String) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Where a video with the marker goes before it is handed to the other app.
     */
    fun getVideoPath(): String =
            File(Environment.getExternalStorageDirectory(), "RepostInstagram/temp.mp4").absolutePath

    /**
     * [frame] is an overlay filter (one of the overlay_* strings) that places the second input,
     * the marker PNG, over the video.
     */
    fun buildFfmpegArgs(frame: String, videoPath: String, overlayPath: String, outputPath: String): Array<String> =
            arrayOf("-y", "-i", videoPath, "-i", overlayPath, "-filter_complex", frame, "-codec:a", "copy", outputPath)
}
