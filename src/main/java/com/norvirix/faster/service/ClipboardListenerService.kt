/*
 * Watches the system clipboard for as long as the service lives and, when the primary clip is
 * plain text containing a post link, hands that text to the injected presenter. onCreate builds
 * the Dagger component, injects the presenter, attaches this service as its view and only then
 * registers the clip listener; onDestroy undoes these steps in reverse order. The presenter
 * reports results back through showPosts, which posts one grouped inbox notification only when
 * RepostUtils.isAppRunning returns false. Tapping that notification opens MainActivity with a
 * "new_post" extra.
 */
package com.norvirix.faster.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import com.norvirix.faster.AndroidApplication
import com.norvirix.faster.MainActivity
import com.norvirix.faster.R
import javax.inject.Inject
import unnamed.PostSummary
import android.support.v4.content.ContextCompat
import unnamed.DaggerClipboardComponent
import android.support.v4.app.NotificationCompat
import unnamed.PostListPresenter
import unnamed.PostView
import unnamed.RepostUtils
import unnamed.ServiceModule

class ClipboardListenerService : Service(), PostView {

    @Inject
    lateinit var clipboardListenerPresenter: PostListPresenter

    private lateinit var clipboardManager: ClipboardManager

    private lateinit var onPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener

    override fun onCreate() {
        super.onCreate()

        DaggerClipboardComponent.builder()
            .setClipboardModule(ServiceModule(this))
            .setAppComponent(AndroidApplication.getInstance(this).getComponent())
            .build()
            .inject(this)

        clipboardListenerPresenter.attachView(this)

        // The listener object is kept in a field so that onDestroy can unregister this same
        // instance.
        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Copied Instagram post links are handed to the presenter
        onPrimaryClipChangedListener = ClipboardManager.OnPrimaryClipChangedListener {
            // Any exception, such as the clip being replaced between these checks, is swallowed so
            // a clipboard event never crashes the service.
            try {
                if (clipboardManager.hasPrimaryClip()) {
                    val description = clipboardManager.primaryClip!!.description
                    if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        // Only the first item of the clip is examined.
                        val item = clipboardManager.primaryClip!!.getItemAt(0)
                        if (item != null) {
                            var text: CharSequence? = item.text
                            // When the item carries no direct text (for example a URI),
                            // coerceToText supplies a textual form instead.
                            text = text ?: item.coerceToText(this@ClipboardListenerService)
                            if (text != null && text.contains("instagram.com/p/")) {
                                clipboardListenerPresenter.loadPostsFromUrl(text.toString())
                            }
                        }
                    }
                }
            } catch (ignored: Exception) { }
        }
        clipboardManager.addPrimaryClipChangedListener(onPrimaryClipChangedListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed, and the intent
        // may then be null; this method ignores it either way.
        return START_STICKY
    }

    override fun onDestroy() {
        // Unregistering first means no clip event can reach the presenter after its view is
        // detached.
        clipboardManager.removePrimaryClipChangedListener(onPrimaryClipChangedListener)
        clipboardListenerPresenter.detachView()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        // The service is only started, never bound.
        return null
    }

    override fun showPosts(postUnread: List<PostSummary>) {
        try {
            // Posts found while the app is running produce no notification, and any failure is
            // dropped silently.
            if (!RepostUtils.isAppRunning(this, packageName)) {
                showNotification(postUnread)
            }
        } catch (ignored: Throwable) { }
    }

    private fun showNotification(list: List<PostSummary>) {
        try {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("new_post", true)

            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity at the top receives the
            // intent in onNewIntent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
            // PendingIntent, with its extras replaced.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val builder = NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                    .setSmallIcon(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.ic_repost else R.drawable.ic_notification_4x)
                    .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                    .setContentTitle(String.format(resources.getQuantityString(R.plurals.notif_title_plural, list.size, list.size, list.size)) as CharSequence)
                    .setGroup("POSTS")
                    .setOngoing(false)

            val inboxStyle = NotificationCompat.InboxStyle()
            list.forEach {
                // Each post adds one line, using the video or photo template filled with its
                // username.
                val strId = if (it.isVideo) R.string.notif_line_video else R.string.notif_line_photo
                inboxStyle.addLine(String.format(getString(strId), it.username))
            }
            inboxStyle.setBigContentTitle(String.format(resources.getQuantityString(R.plurals.notif_title_plural, list.size, list.size, list.size)))
            builder.setStyle(inboxStyle)
            builder.setContentIntent(pendingIntent)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Because the id 2411 is fixed, each new notification replaces the previous one
            // instead of stacking.
            notificationManager.notify(2411, builder.build())
        } catch (ignored: Throwable) { }

    }


}
