/*
 * Groups stateless helpers used around reposting. Some open the Instagram app, a profile, a link
 * or the store page. Others share a saved media file to Instagram or to any app, and copy a
 * caption with a repost header to the clipboard. It also builds the changelog and caption dialogs
 * and offers small utilities for dp conversion, video duration and file copying. Most launches
 * first target the app by package name and fall back to a browser or store intent when it is not
 * installed. The caption dialog passes its post to CaptionCopyClickListener, which reports the
 * caption through CaptionCallback.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.support.v7.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.norvirix.faster.R
import com.norvirix.faster.data.database.model.PostType

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object RepostUtils
{
    // Package name used by every targeted intent and launch-intent lookup below.
    private var instagramPackage = "com.instagram.android"

    // Tries the store app's market: scheme first; if no activity handles it, the same id is opened
    // as a web store page.
    fun openInMarket (context: Context, packageName: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * Checks whether application is running (is in foreground).
     */
    fun isAppRunning(context: Context, appPackageName: String): Boolean {
        /*
         * Get the Activity Manager
         */
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Get the list of running app processes
        val runningAppProcesses = manager.runningAppProcesses ?: return false

        // A process counts only if its name equals the package and its importance is FOREGROUND; a
        // null process list gives false.
        return runningAppProcesses.any {
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    it.processName == appPackageName
        }
    }

    fun openInstagramProfile (context: Context, username: String) {
        // The _u path, with the package set, targets the app; if the app is missing, the plain
        // profile URL goes to any handler such as a browser.
        val uri = Uri.parse("http://instagram.com/_u/$username")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        likeIng.setPackage(instagramPackage)
        try {
            context.startActivity(likeIng)
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/$username")))
        }
    }

    fun openInstagram (context: Context) {
        // With no launch intent, the user sees a not-found toast and is sent to the store page.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(instagramPackage)
        if (launchIntent != null) {
            context.startActivity(launchIntent)//null pointer check in case package name was not found
        } else {
            Toast.makeText(context, context.getString(R.string.can_not_found_instagram_app), Toast.LENGTH_SHORT).show()
            openInMarket(context, instagramPackage)
        }
    }

    // The dialog is only created, not shown; the OK button has no listener, so tapping it just
    // closes the dialog.
    @SuppressLint("InflateParams")
    fun createChangelogDialog (context: Context): Dialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.dialog_title_version))
        builder.setView(LayoutInflater.from(context).inflate(R.layout.dialog_changelog, null))
        builder.setPositiveButton(context.getString(android.R.string.ok), null)
        val dialog = builder.create()

        return dialog
    }

    fun dpToPx (dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Scales by densityDpi over the 160 dpi baseline; e.g. 8dp on a 480 dpi screen gives 8 * 3
        // = 24px.
        return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun shareMedia (context: Context, post: Post) {
        // Picks the MIME type from postType, and shares only when the file at media.path exists;
        // otherwise it shows a toast.
        val type = if (post.media.postType == PostType.VIDEO) "video/*" else "image/*"
        val path = post.media.path
        val media = File(path)
        if (!media.exists())
            Toast.makeText(context, context.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show()
        else
            shareFile(context, media, type)
    }

    fun shareFile (context: Context, file: File, type: String) {
        // Sends the file straight to the Instagram package with ACTION_SEND and a file URI, where
        // NEW_TASK lets a non-Activity context start it; if the app is missing, openInstagram
        // shows the toast and the store page instead.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(instagramPackage)
        if (launchIntent != null) {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            share.setPackage(instagramPackage)
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            share.type = type
            context.startActivity(share)
        } else {
            openInstagram(context)
        }
    }

    fun copyCaption (context: Context, label: String, caption: String, username: String) {
        // The clip text uses the same repost header that showCaptionDialog displays: "#Repost
        // @user", a dot separator line, then the caption.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label,
                "#Repost @$username\n•  •  •\n$caption"))
    }

    fun openLink (context: Context, link: String) {
        // First tries to open the link inside the Instagram app; if that fails, it reopens the
        // link with no package set so any handler can take it.
        val uri = Uri.parse(link)
        val i = Intent(Intent.ACTION_VIEW, uri)
        i.`package` = instagramPackage
        try {
            context.startActivity(i)
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    fun showCaptionDialog(activity: Activity, post: Post, callback: RepostUtils.CaptionCallback): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_copied_caption, null)

        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        val dialog = builder.create()

        val captionTextView = view.findViewById<TextView>(R.id.textview_caption)
        val imageView = view.findViewById<ImageView>(R.id.imageview_post)
        val playButton = view.findViewById<ImageView>(R.id.imageview_play_button)
        val dismissTextView = view.findViewById<TextView>(R.id.text_dismiss)
        val openInstagramTextView = view.findViewById<TextView>(R.id.text_open_instagram)

        dismissTextView.setOnClickListener(DismissClickListener(dialog))
        openInstagramTextView.setOnClickListener(CaptionCopyClickListener(callback, post, dialog))

        captionTextView.text = "#Repost @${post.owner.username}\n•  •  •\n${post.caption}"
        Glide.with(activity)
                .load(if (post.media.postType == PostType.IMAGE) post.media.path else Uri.fromFile(File(post.media.path)))
                .apply(RequestOptions().centerCrop())
                .into(imageView)

        playButton.visibility = if (post.media.postType == PostType.VIDEO) View.VISIBLE else View.GONE

        return dialog
    }

    // Returns the duration from the metadata in milliseconds, or null when the source can't be
    // read or the value doesn't parse (a null value also fails parseLong); the retriever is
    // released in every case.
    fun getVideoDuration(path: String): Long? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            java.lang.Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    fun shareToChooser (context: Context, isImage: Boolean, path: String) {
        // Unlike shareFile, this lets the system chooser pick the target and does not check that
        // the file exists.
        val type = if (isImage) "image/*" else "video/*"

        val media = File(path)

        val share = Intent(Intent.ACTION_SEND)
        share.type = type
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(media))
        context.startActivity(Intent.createChooser(share, "Share to"))
    }

    // Copies in 1024-byte chunks until read returns 0 or less. It returns true only when the loop
    // finishes, and false on any read or write failure or when dst can't be opened. src is opened
    // before the try, so a missing source throws instead of returning false. Both streams are
    // closed in finally blocks.
    fun copyFile(src: File, dst: File): Boolean {
        var done = false
        val inChannel = FileInputStream(src)
        try {
            val outChannel = FileOutputStream(dst)
            try {
                val buffer = ByteArray(1024)
                var read: Int
                do {
                    read = inChannel.read(buffer)
                    if (read <= 0)
                        break

                    outChannel.write(buffer, 0, read)
                } while (true)
                done = true
            } catch (e: Exception) {
                done = false
            } finally {
                outChannel.close()
            }
        } catch (e: Exception) {
            done = false
        } finally {
            inChannel.close()
        }
        return done
    }

    // Implemented by the caller of showCaptionDialog, and called with the post's caption when the
    // dialog's open button is tapped.
    interface CaptionCallback {
        fun onCaptionCopied(caption: String)
    }
}
