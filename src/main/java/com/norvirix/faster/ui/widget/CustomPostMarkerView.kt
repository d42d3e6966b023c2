/*
 * Shows one post's picture, or the first frame of its video, with a watermark marker that can be
 * placed in one of four corners, and turns it into repost, share or save output. bind loads the
 * media bitmap and records its pixel size; setSelectedFrame picks the visible corner marker;
 * performAction then either copies the file unchanged, draws the view into a bitmap for images, or
 * snapshots the marker and overlays it on the video with ffmpeg. selectedFrame, mediaWidth,
 * mediaHeight and the two dialog fields are state that every action path reads, and the open
 * dialogs double as busy flags. bind must run before performAction or startPlayer, since both read
 * the lateinit post. Video playback goes through an ExoPlayer whose window and position are kept
 * across release and restart.
 */
package com.norvirix.faster.ui.widget

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler
import com.github.hiteshsondhi88.libffmpeg.FFmpeg
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.norvirix.faster.R
import com.norvirix.faster.data.database.model.PostType
import com.norvirix.faster.ui.repost.ActionType

import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import unnamed.Post
import unnamed.RepostCallback
import unnamed.RepostUtils
import unnamed.VideoHelper

/**
 * Also receives events from its own ExoPlayer, added as listener in startPlayer; only the
 * state-change callback does anything, and every other event callback is left empty.
 */
class CustomPostMarkerView : FrameLayout, ExoPlayer.EventListener {


    /**
     * Carried across a release and restart so a rebuilt player resumes in the same play or pause
     * state; setupPlayButton forces it to true before starting.
     */
    private var playWhenReady: Boolean = false
    private var player: SimpleExoPlayer? = null

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.imageview_play_button)
    lateinit var ivPlayButton: ImageView

    /**
     * Set only by bind; every action, playback and path method reads it, so none of them may run
     * before bind.
     */
    private lateinit var mPost: Post
    private lateinit var ffmpeg: FFmpeg
    /**
     * Becomes true once the ffmpeg binary load attempt has ended, on success and on failure alike;
     * watermarkSupported tells which outcome it was.
     */
    private var ffmpegReady: Boolean = false
    /**
     * Read by runWatermark: when false, the video is not watermarked and the watermark is switched
     * off for this view.
     */
    private var watermarkSupported: Boolean = false
    @BindView(R.id.frame_play_video)
    lateinit var layPlayVideo: FrameLayout
    /**
     * Once true, setSelectedFrame ignores every call, so the markers stay in whatever state they
     * had when it was set.
     */
    private var watermarkDisabled: Boolean = false
    /**
     * 0 until a corner is first chosen, otherwise one of the R.id.image_frame_* ids;
     * setupPlayButton uses the 0 case to pick bottom-left.
     */
    private var selectedFrame: Int = 0
    @BindView(R.id.markerBottomLeft)
    lateinit var markerBottomLeft: CustomMarkerView
    @BindView(R.id.markerBottomRight)
    lateinit var markerBottomRight: CustomMarkerView
    @BindView(R.id.markerTopLeft)
    lateinit var markerTopLeft: CustomMarkerView
    @BindView(R.id.markerTopRight)
    lateinit var markerTopRight: CustomMarkerView
    /**
     * Together with resumeWindow, written by savePlayerState on release and cleared by
     * resetPlayerState once a new player is prepared.
     */
    private var resumePosition: Long = 0
    /**
     * Only set true by the play button, and startPlayer does nothing until it is, so a host
     * calling startPlayer early cannot begin playback on its own.
     */
    private var videoReady: Boolean = false
    /**
     * Starts at 0 rather than C.INDEX_UNSET, so the very first startPlayer call still counts as
     * having a resume position and seeks to window 0.
     */
    private var resumeWindow: Int = 0
    /**
     * Pixel size of the loaded bitmap, filled in by bind's Glide callbacks; a width of 0 tells
     * performAction that no media has loaded yet.
     */
    private var mediaWidth: Int = 0
    private var mediaHeight: Int = 0
    /**
     * Bound by showWatermarkDialog to that dialog's views; runWatermark and captureOverlay push
     * ffmpeg progress and completion through it.
     */
    private var listener: WatermarkListener? = null
    /**
     * Non-null while a watermark run is on screen; performVideoAction starts no new run then, and
     * captureOverlay starts no ffmpeg command once it is null again.
     */
    private var watermarkDialog: AlertDialog? = null
    @BindView(R.id.frame_image_layout)
    lateinit var frameImageLayout: FrameLayout
    @BindView(R.id.player_view)
    lateinit var simpleExoPlayerView: SimpleExoPlayerView
    private var trackSelector: TrackSelector? = null
    /**
     * Non-null while an image action is busy; its dismiss listener sets it back to null, and
     * performAction only starts an image action when it is null.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds only the overlay snapshot subscriptions from captureOverlay, so clearing it stops a
     * pending snapshot from starting ffmpeg.
     */
    private val disposables = CompositeDisposable()
    private lateinit var onActionsRepostCallback: RepostCallback

    /**
     * Each constructor inflates and binds the same layout, so the view works alike from XML or
     * code.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context) : super(context) {
        initViews()
    }


    private fun initViews() {
        // Inflating with this view as root attaches the layout's children directly, which
        // ButterKnife then binds to the annotated fields; every lateinit view field depends on
        // this having run.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_post_markers, this)
        ButterKnife.bind(this, view)
        // Keeps the image view's bounds at the bitmap's aspect ratio.
        imageView.adjustViewBounds = true

    }


    /**
     * Shows the one marker for the chosen corner and hides the other three; the default frame
     * hides all four. An id outside these five is still stored, but leaves the markers as they
     * were.
     */
    fun setSelectedFrame(frame: Int) {
        if (watermarkDisabled) {
            return
        }

        this.selectedFrame = frame
        when (frame) {
            R.id.image_frame_default -> {
                markerBottomLeft.hide()
                markerBottomRight.hide()
                markerTopLeft.hide()
                markerTopRight.hide()
            }
            R.id.image_frame_bottom_left -> {
                markerBottomLeft.show()
                markerBottomRight.hide()
                markerTopLeft.hide()
                markerTopRight.hide()
            }
            R.id.image_frame_bottom_right -> {
                markerBottomLeft.hide()
                markerBottomRight.show()
                markerTopLeft.hide()
                markerTopRight.hide()
            }
            R.id.image_frame_top_left -> {
                markerBottomLeft.hide()
                markerBottomRight.hide()
                markerTopLeft.show()
                markerTopRight.hide()
            }
            R.id.image_frame_top_right -> {
                markerBottomLeft.hide()
                markerBottomRight.hide()
                markerTopLeft.hide()
                markerTopRight.show()
            }
        }
    }

    private fun setupPlayButton() {
        // A video that had no corner chosen yet starts with the bottom-left marker, matching what
        // bind does for images.
        if (selectedFrame == 0)  setSelectedFrame(R.id.image_frame_bottom_left)

        ivPlayButton.visibility = View.VISIBLE

        // The whole frame acts as a toggle, and the play icon's visibility is the only record of
        // whether a video is playing.
        layPlayVideo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Start case: the icon hides, both playback flags turn on, and startPlayer builds
                // a fresh player.
                if (ivPlayButton.visibility == View.VISIBLE) {
                    ivPlayButton.visibility = View.GONE
                    videoReady = true
                    playWhenReady = true
                    startPlayer()

                } else {
                    // Stop case: pausing before releasePlayer matters, because releasePlayer
                    // copies the player's playWhenReady back into the field, so the next start
                    // begins paused unless the button sets it true again.
                    ivPlayButton.visibility = View.VISIBLE
                    player?.playWhenReady=false
                    releasePlayer()
                }
            }

        })


    }

    /**
     * Stores the post and callback used by all later actions, gives every marker the owner's
     * picture and name, and loads the media bitmap. Until Glide delivers that bitmap, mediaWidth
     * stays 0 and the markers keep their previous visibility.
     */
    fun bind(post: Post, onActionsRepostCallback: RepostCallback) {
        this.onActionsRepostCallback = onActionsRepostCallback
        this.mPost = post
        markerBottomLeft.setOwner(this.mPost.owner.profilePicUrl, this.mPost.owner.username)
        markerBottomRight.setOwner(this.mPost.owner.profilePicUrl, this.mPost.owner.username)
        markerTopLeft.setOwner(this.mPost.owner.profilePicUrl, this.mPost.owner.username)
        markerTopRight.setOwner(this.mPost.owner.profilePicUrl, this.mPost.owner.username)

        // Only video posts load ffmpeg, so the lateinit ffmpeg field exists only for them; image
        // posts never reach code that uses it.
        if (this.mPost.media.postType == PostType.VIDEO) {
            initFfmpeg(context)
            onActionsRepostCallback.hideLoading()
            // Glide is handed a file Uri for video, so what comes back is a still frame of the
            // clip; its size becomes the size the watermark is scaled against.
            Glide.with(context).asBitmap()
                    .load(Uri.fromFile(File(this.mPost.media.path)))
                    .apply(RequestOptions().dontAnimate()).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            imageView.setImageBitmap(resource)
                            mediaWidth = resource.width
                            mediaHeight = resource.height
                            // The play button and the first marker only appear once the frame is
                            // known, because setupPlayButton may pick a marker and sizing needs
                            // mediaWidth and mediaHeight.
                            setupPlayButton()
                            onActionsRepostCallback.hideEmpty()

                        }

                    })
        } else {
            onActionsRepostCallback.hideLoading()
            // The image path is passed to Glide as a plain string here, unlike the file Uri in the
            // video branch.
            Glide.with(context).asBitmap()
                    .load(this.mPost.media.path)
                    .apply(RequestOptions().dontAnimate()).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            imageView.setImageBitmap(resource)
                            mediaWidth = resource.width
                            mediaHeight = resource.height
                            // Images always start on the bottom-left marker, even if a frame had
                            // been chosen before this bind.
                            setSelectedFrame(R.id.image_frame_bottom_left)
                            onActionsRepostCallback.hideEmpty()

                        }

                    })

        }
    }


    /**
     * The corner numbers follow one mapping used in every call to the markers here: top-left 1,
     * top-right 2, bottom-left 3, bottom-right 4. setStyle, applyScaledLayout and
     * applyDefaultLayout must all get the same number for the same marker.
     */
    fun setStyleMarker(isLight: Boolean) {
        markerBottomLeft.setStyle(isLight, 3)
        markerBottomRight.setStyle(isLight, 4)
        markerTopLeft.setStyle(isLight, 1)
        markerTopRight.setStyle(isLight, 2)
    }

    /**
     * Runs the chosen action on the bound post. With no watermark, the file is copied; with one, a
     * bitmap of the watermarked view is written. Videos are sent to performVideoAction. For
     * images, a call made while the progress dialog is still up does nothing.
     */
    fun performAction(actionType: ActionType) {
        // mediaWidth is still 0 when Glide has not delivered a bitmap, so the action is refused
        // with a file-not-found toast.
        if (mediaWidth == 0) {
            Toast.makeText(context, context.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show()
        } else if (mPost.media.postType == PostType.VIDEO) {
            performVideoAction(actionType)
        } else if (progressDialog == null) {
            val progressTitle = context.getString(R.string.title_save_photo)
            showProgressDialog(progressTitle)
            // No watermark: the original file is reposted, copied or shared as it is, without
            // drawing anything.
            if (selectedFrame == R.id.image_frame_default) {
                when (actionType) {
                    // The dialog shown just above is dismissed at once, since a repost with no
                    // watermark needs no file; both path arguments are null.
                    ActionType.REPOST -> {
                        progressDialog?.dismiss()
                        onActionsRepostCallback.showPostInfo(mPost, null, null)
                    }
                    ActionType.SHARE -> {
                        // The copy runs on the io scheduler and the result is handled on the main
                        // thread. copyFile returning false is turned into an empty path, which
                        // onSuccess treats as failure.
                        Single.fromCallable(object : Callable<String> {
                            @Throws(Exception::class)
                            override fun call(): String {
                                var mediaPath = buildOutputPath(false)
                                val inputFile = File(mPost.media.path)
                                val outputFile = File(mediaPath)
                                val copied = RepostUtils.copyFile(inputFile, outputFile)
                                if (!copied) mediaPath = ""
                                return mediaPath
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(object : Action {
                                    @Throws(Exception::class)
                                    override fun run() {
                                        try {
                                            progressDialog?.dismiss()
                                        } catch (ignored: Exception) {

                                        }

                                    }
                                })
                                .subscribe(object : SingleObserver<String> {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    // The copied file is scanned into the media store before
                                    // sharing so the chooser and gallery can see it. The caption
                                    // is copied first, with a toast saying so.
                                    override fun onSuccess(path: String) {
                                        try {
                                            if (path == "") {
                                                Toast.makeText(context, context.getString(R.string.can_not_share_file), Toast.LENGTH_LONG).show()
                                            } else {
                                                VideoHelper.scanFiles(context, arrayOf(path))
                                                RepostUtils.copyCaption(context, "repost", mPost.caption, mPost.owner.username)
                                                RepostUtils.shareToChooser(context, true, path)
                                                Toast.makeText(context, context.getString(R.string.copied_caption), Toast.LENGTH_LONG).show()
                                            }
                                        } catch (ignored: Exception) {

                                        }

                                    }

                                    override fun onError(e: Throwable) {
                                        try {
                                            Toast.makeText(context, context.getString(R.string.can_not_share_file), Toast.LENGTH_LONG).show()
                                        } catch (ignored: RuntimeException) {

                                        }

                                    }
                                })

                    }
                    // Same copy as the share branch, but only scans the file and reports that it
                    // was saved.
                    ActionType.SAVE -> {
                        Single.fromCallable(object : Callable<String> {
                            @Throws(Exception::class)
                            override fun call(): String {
                                var mediaPath = buildOutputPath(false)
                                val inputFile = File(mPost.media.path)
                                val outputFile = File(mediaPath)
                                val copied = RepostUtils.copyFile(inputFile, outputFile)
                                if (!copied) mediaPath = ""
                                return mediaPath
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(object : Action {
                                    @Throws(Exception::class)
                                    override fun run() {
                                        try {
                                            progressDialog?.dismiss()
                                        } catch (ignored: Exception) {

                                        }

                                    }
                                })
                                .subscribe(object : SingleObserver<String> {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onSuccess(path: String) {
                                        try {
                                            if (path == "") {
                                                Toast.makeText(context, context.getString(R.string.can_not_save_file), Toast.LENGTH_LONG).show()
                                            } else {
                                                VideoHelper.scanFiles(context, arrayOf(path))
                                                Toast.makeText(context, context.getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT).show()
                                            }
                                        } catch (ignored: Exception) {

                                        }

                                    }

                                    override fun onError(e: Throwable) {
                                        try {
                                            Toast.makeText(context, context.getString(R.string.can_not_save_file), Toast.LENGTH_LONG).show()
                                        } catch (ignored: RuntimeException) {

                                        }

                                    }
                                })
                    }
                }
            } else {
                // The watermark case: the marker is resized to the media's pixel scale and the
                // whole frame is drawn at full media size.
                onActionsRepostCallback.showEmpty()
                updateMarkerSizes(mediaWidth, mediaHeight)
                captureFrame(actionType, mediaWidth, mediaHeight)
            }
        }
    }


    /**
     * Gives the selected marker a layout scaled from this view's current width and height to the
     * media's pixel size, so it is drawn in proportion once the frame is enlarged to media size.
     * Any exception from the marker is swallowed and the action carries on with the layout as it
     * was.
     */
    private fun updateMarkerSizes(mediaWidth: Int, mediaHeight: Int) {
        try {
            when (selectedFrame) {
                R.id.image_frame_default -> {
                }
                R.id.image_frame_bottom_left -> markerBottomLeft.applyScaledLayout(mediaWidth, mediaHeight, width, height, 3)
                R.id.image_frame_bottom_right -> markerBottomRight.applyScaledLayout(mediaWidth, mediaHeight, width, height, 4)
                R.id.image_frame_top_left -> markerTopLeft.applyScaledLayout(mediaWidth, mediaHeight, width, height, 1)
                R.id.image_frame_top_right -> markerTopRight.applyScaledLayout(mediaWidth, mediaHeight, width, height, 2)
            }
        } catch (ignored: Exception) {

        }

    }

    /**
     * Puts the selected marker back on its default layout after a capture, undoing
     * updateMarkerSizes; exceptions are swallowed here too.
     */
    fun updateMarkers() {
        try {
            when (selectedFrame) {
                R.id.image_frame_default -> {
                }
                R.id.image_frame_bottom_left -> markerBottomLeft.applyDefaultLayout(3)
                R.id.image_frame_bottom_right -> markerBottomRight.applyDefaultLayout(4)
                R.id.image_frame_top_left -> markerTopLeft.applyDefaultLayout(1)
                R.id.image_frame_top_right -> markerTopRight.applyDefaultLayout(2)
            }
        } catch (ignored: Exception) {

        }

    }


    /**
     * Resizes the image frame to exactly the media's pixel size, waits for that layout to finish,
     * then draws the frame into a bitmap of the same size and writes it as a PNG. For a 1080 by
     * 1350 photo, the bitmap is 1080 by 1350 whatever the on-screen size is.
     */
    private fun captureFrame(actionType: ActionType, mediaWidth: Int, mediaHeight: Int) {
        // The current params are kept so the frame can return to its on-screen size after drawing.
        val lastParam = frameImageLayout.layoutParams as FrameLayout.LayoutParams
        frameImageLayout.layoutParams = FrameLayout.LayoutParams(mediaWidth, mediaHeight)

        val observer = frameImageLayout.viewTreeObserver
        // Drawing has to wait for a global layout pass; drawing right after changing the params
        // would still use the old size.
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("NewApi")
            override fun onGlobalLayout() {
                try {
                    // ARGB_8888 uses four bytes per pixel, so large media can run out of memory
                    // here; that case is caught below.
                    val bitmap = Bitmap.createBitmap(mediaWidth, mediaHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    frameImageLayout.draw(canvas)
                    when (actionType) {
                        // Repost writes to the fixed temp path, so each repost replaces the
                        // previous temp image. Save and share use a timestamped name instead.
                        ActionType.REPOST -> Single.fromCallable(object : Callable<String> {
                            @Throws(Exception::class)
                            override fun call(): String {
                                val outputPath = buildOutputPath(true)
                                val outputStream = FileOutputStream(outputPath)
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                                outputStream.flush()
                                outputStream.close()
                                // The bitmap is recycled only after it is written, on the
                                // background thread; it must not be touched again after this.
                                bitmap.recycle()
                                return outputPath
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(object : Action {
                                    @Throws(Exception::class)
                                    override fun run() {
                                        try {
                                            progressDialog?.dismiss()
                                        } catch (ignored: Exception) {

                                        }

                                    }
                                })
                                .subscribe(object : SingleObserver<String> {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onSuccess(path: String) {
                                        try {
                                            onActionsRepostCallback.showPostInfo(mPost, path, null)
                                        } catch (ignored: Exception) {

                                        }

                                    }

                                    override fun onError(e: Throwable) {
                                        try {
                                            Toast.makeText(context, context.getString(R.string.error_happened), Toast.LENGTH_LONG).show()
                                        } catch (ignored: RuntimeException) {

                                        }

                                    }
                                })
                        ActionType.SAVE -> Single.fromCallable(object : Callable<String> {
                            @Throws(Exception::class)
                            override fun call(): String {
                                // Timestamped output name, so saved images do not overwrite each
                                // other.
                                val outputPath = buildOutputPath(false)
                                val outputStream = FileOutputStream(outputPath)
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                                outputStream.flush()
                                outputStream.close()
                                bitmap.recycle()
                                return outputPath
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(object : Action {
                                    @Throws(Exception::class)
                                    override fun run() {
                                        try {
                                            progressDialog?.dismiss()
                                        } catch (ignored: Exception) {

                                        }

                                    }
                                })
                                .subscribe(object : SingleObserver<String> {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onSuccess(path: String) {
                                        try {
                                            VideoHelper.scanFiles(context, arrayOf(path))
                                            Toast.makeText(context, context.getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT).show()
                                        } catch (ignored: Exception) {

                                        }

                                    }

                                    override fun onError(e: Throwable) {
                                        try {
                                            Toast.makeText(context, context.getString(R.string.can_not_save_file), Toast.LENGTH_LONG).show()
                                        } catch (ignored: RuntimeException) {

                                        }

                                    }
                                })
                        ActionType.SHARE -> Single.fromCallable(object : Callable<String> {
                            @Throws(Exception::class)
                            override fun call(): String {
                                val outputPath = buildOutputPath(false)
                                val outputStream = FileOutputStream(outputPath)
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                                outputStream.flush()
                                outputStream.close()
                                bitmap.recycle()
                                return outputPath
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(object : Action {
                                    @Throws(Exception::class)
                                    override fun run() {
                                        try {
                                            progressDialog?.dismiss()
                                        } catch (ignored: Exception) {

                                        }

                                    }
                                })
                                .subscribe(object : SingleObserver<String> {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onSuccess(path: String) {
                                        try {
                                            VideoHelper.scanFiles(context, arrayOf(path))
                                            RepostUtils.copyCaption(context, "repost", mPost.caption, mPost.owner.username)
                                            RepostUtils.shareToChooser(context, true, path)
                                            Toast.makeText(context, context.getString(R.string.copied_caption), Toast.LENGTH_LONG).show()
                                        } catch (ignored: Exception) {

                                        }

                                    }

                                    override fun onError(e: Throwable) {
                                        try {
                                            Toast.makeText(context, context.getString(R.string.can_not_share_file), Toast.LENGTH_LONG).show()
                                        } catch (ignored: RuntimeException) {

                                        }

                                    }
                                })
                    }
                } catch (e: Exception) {
                    // A failure before a write has started still dismisses the progress dialog,
                    // which also clears the busy flag.
                    progressDialog?.dismiss()
                } catch (e: OutOfMemoryError) {
                    // Out of memory while making the bitmap also dismisses the dialog and shows a
                    // memory toast; the cleanup steps below still run.
                    try {
                        progressDialog?.dismiss()
                        Toast.makeText(context, context.getString(R.string.error_out_of_memory), Toast.LENGTH_SHORT).show()
                    } catch (ignored: RuntimeException) {

                    }

                }

                // The listener has to come off before the params are restored, because restoring
                // them causes another layout pass that would otherwise capture and save again.
                observer.removeOnGlobalLayoutListener(this)
                frameImageLayout.layoutParams = lastParam
                // The frame goes back to its on-screen size and the marker to its default layout,
                // so the screen looks as it did before the action.
                updateMarkers()
                // Posted so showLoading runs after the current layout callback has returned.
                frameImageLayout.post { onActionsRepostCallback.showLoading() }
            }
        })
    }

    /**
     * Builds the output path in a fixed folder under external storage and creates the folder
     * first. Temp files always use the same name, temp.png. Other files are named from the owner's
     * username, an underscore and a timestamp.
     */
    private fun buildOutputPath(isTempFile: Boolean): String {
        val sdcard = Environment.getExternalStorageDirectory()
        val outputDirectory = "${sdcard.absolutePath}/RepostInstagram/"
        File(outputDirectory).mkdirs()
        val mediaPath: String
        if (!isTempFile) {
            // The extension sits inside quotes in the date pattern, so the formatter writes it
            // literally. The fourteen digits for year down to seconds come first, then ".png" for
            // image posts or ".mp4" for every other post type.
            val extension = "yyyyMMddHHmmss'." + (if (mPost.media.postType == PostType.IMAGE) "png" else "mp4") + "'"
            val sdf = SimpleDateFormat(extension, Locale.getDefault())
            val saveFormat = sdf.format(Date())
            mediaPath = "${mPost.owner.username}_$saveFormat"
        } else {
            mediaPath = "temp.png"
        }
        return outputDirectory + mediaPath
    }


    /**
     * Opens the non-cancelable progress dialog for a video watermark run and rebinds listener to
     * its views. Any ffmpeg command still running is killed and any older dialog dismissed first.
     */
    @SuppressLint("InflateParams")
    private fun showWatermarkDialog() {
        if (ffmpeg.isFFmpegCommandRunning) {
            ffmpeg.killRunningProcesses()
        }

        // The older dialog's dismiss listener runs here too, so it may null the field and kill
        // ffmpeg before the new dialog is created.
        if (watermarkDialog != null) {
            watermarkDialog!!.dismiss()
        }

        val progressLayout = LayoutInflater.from(context).inflate(R.layout.dialog_add_watermark, null)
        watermarkDialog = AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.title_add_watermark))
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.cancel), null)
                .setOnDismissListener {
                    // Dismissal at any point releases the guard in performVideoAction and stops
                    // captureOverlay from starting ffmpeg.
                    watermarkDialog = null
                    // A dismissal while ffmpeg is still running means the run was cancelled:
                    // pending snapshots are dropped, the process is killed, and a cancel toast is
                    // shown.
                    if (ffmpeg.isFFmpegCommandRunning) {
                        disposables.clear()
                        ffmpeg.killRunningProcesses()
                        Toast.makeText(context, context.getString(R.string.cancel_add_watermark), Toast.LENGTH_SHORT).show()
                    }
                }
                .create()

        watermarkDialog!!.setView(progressLayout)
        val progressBar = progressLayout.findViewById<ProgressBar>(R.id.progress_bar)
        val progressText = progressLayout.findViewById<TextView>(R.id.textview_progress)
        // The bar stays invisible until real percentages arrive; before that, only onStart's text
        // is shown.
        progressBar.visibility = View.INVISIBLE
        listener = object : WatermarkListener {
            override fun onStart() {
                progressText.text = context.getString(R.string.take_a_moment)
            }

            // Closing the dialog also fires the dismiss listener above, which nulls the field.
            override fun onFinished() {
                if (watermarkDialog != null) {
                    watermarkDialog!!.dismiss()
                }

            }

            @SuppressLint("SetTextI18n")
            override fun onProgress(progress: Int) {
                if (progressBar.visibility == View.INVISIBLE) {
                    progressBar.visibility = View.VISIBLE
                }


                progressBar.progress = progress
                progressText.text = "$progress%"
            }

        }
        watermarkDialog!!.setCanceledOnTouchOutside(false)
        watermarkDialog!!.show()
        // The dialog is also handed to the host callback.
        onActionsRepostCallback.showError(watermarkDialog)
    }

    /**
     * Any older dialog is dismissed first, without its listener, which would run later and null
     * the new dialog. The dismiss listener nulls the field, which is the signal performAction uses
     * to accept the next image action.
     */
    private fun showProgressDialog(progressTitle: String) {
        if (progressDialog != null) {
            progressDialog!!.setOnDismissListener(null)
            progressDialog!!.dismiss()
        }

        progressDialog = ProgressDialog(context)
        progressDialog!!.setTitle(progressTitle)
        progressDialog!!.setMessage(context.getString(R.string.please_wait_saving))
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setOnDismissListener { progressDialog = null }
        progressDialog!!.show()
    }

    /**
     * Video counterpart of performAction. With no watermark, the file is copied or reposted as is.
     * With one, a snapshot of the marker is overlaid by ffmpeg once the binary has loaded and no
     * watermark dialog is open. Unlike the image path, no check on progressDialog guards against
     * repeated taps.
     */
    private fun performVideoAction(actionType: ActionType) {
        val videoPath = mPost.media.path
        val inputFile = File(videoPath)
        // The video is checked on disk before anything else, since both the copy and ffmpeg read
        // it directly.
        if (!inputFile.exists()) {
            Toast.makeText(context, context.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show()
            return
        }
        if (selectedFrame == R.id.image_frame_default) {
            when (actionType) {
                // A plain repost needs no file work and shows no progress dialog.
                ActionType.REPOST -> {
                    onActionsRepostCallback.showPostInfo(mPost, null, null)
                }
                ActionType.SHARE -> {
                    val progressTitle = context.getString(R.string.title_save_video)
                    showProgressDialog(progressTitle)
                    Single.fromCallable(object : Callable<String> {
                        @Throws(Exception::class)
                        override fun call(): String {
                            var mediaPath = buildOutputPath(false)
                            val inputFile = File(mPost.media.path)
                            val outputFile = File(mediaPath)
                            val copied = RepostUtils.copyFile(inputFile, outputFile)
                            if (!copied) mediaPath = ""
                            return mediaPath
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(object : Action {
                                @Throws(Exception::class)
                                override fun run() {
                                    try {
                                        progressDialog?.dismiss()
                                    } catch (ignored: Exception) {

                                    }

                                }
                            })
                            .subscribe(object : SingleObserver<String> {
                                override fun onSubscribe(d: Disposable) {
                                }

                                override fun onSuccess(path: String) {
                                    try {
                                        if (path == "") {
                                            Toast.makeText(context, context.getString(R.string.can_not_share_file), Toast.LENGTH_LONG).show()
                                        } else {
                                            VideoHelper.scanFiles(context, arrayOf(path))
                                            RepostUtils.copyCaption(context, "repost", mPost.caption, mPost.owner.username)
                                            // The second argument here is false, while the image
                                            // share paths pass true.
                                            RepostUtils.shareToChooser(context, false, path)
                                            Toast.makeText(context, context.getString(R.string.copied_caption), Toast.LENGTH_LONG).show()
                                        }
                                    } catch (ignored: Exception) {

                                    }

                                }

                                override fun onError(e: Throwable) {
                                    try {
                                        Toast.makeText(context, context.getString(R.string.can_not_share_file), Toast.LENGTH_LONG).show()
                                    } catch (ignored: RuntimeException) {

                                    }

                                }
                            })
                }
                ActionType.SAVE -> {
                    val progressTitle = context.getString(R.string.title_save_video)
                    showProgressDialog(progressTitle)
                    Single.fromCallable(object : Callable<String> {
                        @Throws(Exception::class)
                        override fun call(): String {
                            var mediaPath = buildOutputPath(false)
                            val inputFile = File(mPost.media.path)
                            val outputFile = File(mediaPath)
                            val copied = RepostUtils.copyFile(inputFile, outputFile)
                            if (!copied) mediaPath = ""
                            return mediaPath
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(object : Action {
                                @Throws(Exception::class)
                                override fun run() {
                                    try {
                                        progressDialog?.dismiss()
                                    } catch (ignored: Exception) {

                                    }

                                }
                            })
                            .subscribe(object : SingleObserver<String> {
                                override fun onSubscribe(d: Disposable) {
                                }

                                override fun onSuccess(path: String) {
                                    try {
                                        if (path == "") {
                                            Toast.makeText(context, context.getString(R.string.can_not_save_file), Toast.LENGTH_LONG).show()
                                        } else {
                                            VideoHelper.scanFiles(context, arrayOf(path))
                                            Toast.makeText(context, context.getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT).show()
                                        }
                                    } catch (ignored: Exception) {

                                    }

                                }

                                override fun onError(e: Throwable) {
                                    try {
                                        Toast.makeText(context, context.getString(R.string.can_not_save_file), Toast.LENGTH_LONG).show()
                                    } catch (ignored: RuntimeException) {

                                    }

                                }
                            })
                }

            }
        } else if (!ffmpegReady) {
            // ffmpeg has not finished loading yet, so the action is refused instead of falling
            // back to a copy.
            Toast.makeText(context, context.getString(R.string.please_wait), Toast.LENGTH_SHORT).show()
        } else if (watermarkDialog == null) {
            // The dialog is opened before the capture starts; captureOverlay later starts ffmpeg
            // only while this dialog is still open.
            showWatermarkDialog()
            onActionsRepostCallback.showEmpty()
            updateMarkerSizes(mediaWidth, mediaHeight)
            // The overlay string for each corner comes from resources and goes straight into the
            // ffmpeg argument builder. If selectedFrame matches no corner here, nothing is
            // captured and the dialog stays open.
            when (selectedFrame) {
                R.id.image_frame_bottom_left -> captureOverlay(markerBottomLeft, context.getString(R.string.overlay_bottom_left), actionType)
                R.id.image_frame_bottom_right -> captureOverlay(markerBottomRight, context.getString(R.string.overlay_bottom_right), actionType)
                R.id.image_frame_top_left -> captureOverlay(markerTopLeft, context.getString(R.string.overlay_top_left), actionType)
                R.id.image_frame_top_right -> captureOverlay(markerTopRight, context.getString(R.string.overlay_top_right), actionType)
            }
        }
    }


    /**
     * Snapshots the given marker after its next layout pass, writes it to the temp PNG on the
     * computation scheduler, then starts ffmpeg to overlay that PNG on the video at the corner
     * given by frame.
     */
    private fun captureOverlay(view: View, frame: String, actionType: ActionType) {
        // The listener goes on the marker view itself, because updateMarkerSizes has just changed
        // its size and the snapshot must wait for that layout.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {


            override fun onGlobalLayout() {
                try {
                    var outputPath: String = ""
                    // the video encoder needs even dimensions
                    val height = if (view.height % 2 == 1) view.height - 1 else view.height
                    val width = if (view.width % 2 == 1) view.width - 1 else view.width
                    // With the even-size rounding, a 301 by 120 marker gives a 300 by 120 bitmap;
                    // the extra column or row is cut off.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    view.draw(canvas)
                    Single.fromCallable(object : Callable<String> {
                        @Throws(Exception::class)
                        override fun call(): String {
                            // Assigned inside the background call, so onSuccess and onError see
                            // the temp path only after this line has run.
                            outputPath = buildOutputPath(true)

                            // Any old temp file is deleted before the new snapshot is written.
                            VideoHelper.deleteFile(outputPath)
                            val outputStream = FileOutputStream(outputPath)
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                            outputStream.flush()
                            outputStream.close()
                            bitmap.recycle()
                            return outputPath
                        }
                    }).subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : SingleObserver<String> {
                                override fun onSubscribe(d: Disposable) {
                                    // Kept in disposables, which the watermark dialog's dismiss
                                    // listener clears while ffmpeg runs.
                                    disposables.add(d)

                                }

                                // Once the snapshot is on disk, the marker can return to its
                                // default layout, even before ffmpeg runs.
                                override fun onSuccess(t: String) {
                                    updateMarkers()

                                    // A repost is written to the path from
                                    // VideoHelper.getVideoPath; save and share write a new
                                    // timestamped .mp4 next to the other outputs.
                                    val outputFile = when (actionType) {
                                        ActionType.REPOST -> VideoHelper.getVideoPath()
                                        ActionType.SHARE -> buildOutputPath(false)
                                        ActionType.SAVE -> buildOutputPath(false)

                                    }

                                    // ffmpeg runs one command at a time, so nothing new is started
                                    // while another run is active, nor once the watermark dialog
                                    // has been cancelled.
                                    if (!ffmpeg.isFFmpegCommandRunning && watermarkDialog != null) {
                                        val ffmpegArgs = VideoHelper.buildFfmpegArgs(frame, mPost.media.path, outputPath, outputFile)
                                        runWatermark(ffmpegArgs, outputPath, actionType, outputFile)
                                    }

                                    // The loading state is shown 100 ms later, on the main looper.
                                    Handler().postDelayed({ onActionsRepostCallback.showLoading() }, 100)
                                }

                                // Logged at wtf level; the temp file is removed, the dialog is
                                // closed through listener, and an error toast is shown.
                                override fun onError(e: Throwable) {
                                    Log.wtf("error save temp", e.toString())
                                    updateMarkers()
                                    VideoHelper.deleteFile(outputPath)
                                    listener?.onFinished()
                                    Toast.makeText(context, context.getString(R.string.error_happened), Toast.LENGTH_SHORT).show()
                                    Handler().postDelayed({ onActionsRepostCallback.showLoading()}, 100)

                                }

                            })


                } catch (oom: OutOfMemoryError) {
                    // Out of memory while making the snapshot closes the watermark dialog, so a
                    // new attempt can start later.
                    listener?.onFinished()
                    Toast.makeText(context, context.getString(R.string.error_out_of_memory), Toast.LENGTH_SHORT).show()
                }

                // Removed after the first pass, so each call captures only once.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Builds a new SimpleExoPlayer for the bound video and prepares a looping source from the
     * local file. The view stays hidden until onPlayerStateChanged reports READY or ENDED. Calls
     * made before the play button has set videoReady, or for image posts, do nothing.
     */
    fun startPlayer() {
        if (videoReady) {
            if (mPost.media.postType != PostType.IMAGE) {
                simpleExoPlayerView.visibility = View.GONE
                val bandwidthMeter = DefaultBandwidthMeter()
                val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
                val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

                this.trackSelector = trackSelector
                player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
                simpleExoPlayerView.player = player
                // True on the first start, when resumeWindow is still 0, and after any release;
                // after resetPlayerState has run it is false.
                val haveResumePosition = resumeWindow != C.INDEX_UNSET
                if (haveResumePosition) {
                    player!!.seekTo(resumeWindow, resumePosition)
                }

                player!!.playWhenReady = playWhenReady
                val mediaSource = buildMediaSource()
                player!!.addListener(this)
                if (mediaSource != null) {
                    // The local file is repeated 25 times as one timeline.
                    val repeatMediaSource = LoopingMediaSource(mediaSource, 25)
                    // With a saved position, prepare keeps the seek set above; without one, it
                    // resets to the start. Player state is never reset here.
                    player!!.prepare(repeatMediaSource, !haveResumePosition, false)
                }

                // Clears the saved position once it has been used, so a later start without a
                // release in between begins from the start.
                resetPlayerState()
            }

        }
    }

    /**
     * Always returns a source for the bound post's file; the null check in startPlayer never fails
     * for it.
     */
    private fun buildMediaSource(): MediaSource {
        val bandwidthMeter = DefaultBandwidthMeter()

        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent, bandwidthMeter)
        val extractorsFactory = DefaultExtractorsFactory()
        val videoUri = Uri.fromFile(File(mPost.media.path))
        return ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null)
    }


    /**
     * Saves the window and position first, because the player is unusable after release. The
     * play-when-ready flag is then copied back so the next startPlayer continues in the same
     * state. Calling it with no player does nothing.
     */
    fun releasePlayer() {
        if (player != null) {
            savePlayerState()
            player!!.release()
            playWhenReady = player!!.playWhenReady
            player = null
            trackSelector = null
        }
    }


    /**
     * Reads a saved position only from a seekable window and clamps it to 0; otherwise
     * C.TIME_UNSET is stored.
     */
    private fun savePlayerState() {
        resumeWindow = player!!.currentWindowIndex
        resumePosition = if (player!!.isCurrentWindowSeekable) Math.max(0, player!!.currentPosition) else C.TIME_UNSET
    }


    /**
     * The C.INDEX_UNSET window is what startPlayer checks to decide whether to seek.
     */
    private fun resetPlayerState() {
        resumeWindow = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
    }

    /**
     * Gets the library's FFmpeg instance for this context and starts loading the binary; only bind
     * calls this, and only for video posts.
     */
    private fun initFfmpeg(context: Context) {
        ffmpeg = FFmpeg.getInstance(context)
        loadFfmpeg()
    }

    /**
     * Load success and failure both set ffmpegReady, so a video action is never left waiting. Only
     * success turns watermarkSupported on. A throw during loadBinary is handled the same way as a
     * reported failure.
     */
    private fun loadFfmpeg() {
        try {
            ffmpeg.loadBinary(object : LoadBinaryResponseHandler() {
                override fun onFailure() {
                    ffmpegReady = true
                    watermarkSupported = false
                }

                override fun onSuccess() {
                    ffmpegReady = true
                    watermarkSupported = true
                }
            })
        } catch (e: Throwable) {
            ffmpegReady = true
            watermarkSupported = false
        }

    }


    /**
     * Runs the prepared ffmpeg arguments and sends the result on by action. Progress goes to the
     * dialog, and the temp overlay PNG is deleted when the run finishes. If the binary did not
     * load, the watermark is switched off for this view instead.
     */
    private fun runWatermark(args: Array<String>, tempOutputPath: String, actionType: ActionType, outputPath: String) {
        if (watermarkSupported) {
            // Read once before the command starts and used to turn ffmpeg's time stamps into a
            // percentage; when it is null, only the start text is shown.
            val duration = RepostUtils.getVideoDuration(mPost.media.path)
            ffmpeg.execute(args, object : ExecuteBinaryResponseHandler() {
                // A failed run shows an error toast; onFinish still runs afterwards and closes the
                // dialog.
                override fun onFailure(message: String) {
                    super.onFailure(message)
                    Log.wtf("message_error", message)
                    Toast.makeText(context, context.getString(R.string.error_happened), Toast.LENGTH_LONG).show()
                }

                override fun onSuccess(message: String) {
                    super.onSuccess(message)
                    when (actionType) {
                        // The finished video path goes in the third argument of showPostInfo,
                        // where the image repost puts its PNG in the second.
                        ActionType.REPOST -> onActionsRepostCallback.showPostInfo(mPost, null, outputPath)
                        ActionType.SHARE -> try {
                            VideoHelper.scanFiles(context, arrayOf(outputPath))
                            RepostUtils.copyCaption(context, "repost", mPost.caption, mPost.owner.username)
                            RepostUtils.shareToChooser(context, false, outputPath)
                            Toast.makeText(context, context.getString(R.string.copied_caption), Toast.LENGTH_LONG).show()
                        } catch (ignored: Exception) {

                        }

                        ActionType.SAVE -> try {
                            VideoHelper.scanFiles(context, arrayOf(outputPath))
                            Toast.makeText(context, context.getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT).show()
                        } catch (ignored: Exception) {

                        }

                    }
                }

                override fun onProgress(message: String) {
                    super.onProgress(message)
                    try {
                        val startTag = "time="
                        // Progress lines are scanned for the time= tag; lines without it are
                        // skipped.
                        var start = message.indexOf(startTag)
                        if (start != -1) {
                            if (duration != null) {
                                start += startTag.length
                                // The time ends at the next space after the tag. If no space
                                // follows, substring throws and the catch below falls back to the
                                // start text.
                                val parsedLong = parseTime(message.substring(start, message.indexOf(" ", start)))
                                // Percent is elapsed time times 100 divided by the duration, cut
                                // to Int: 5700 elapsed against a duration of 11400 in the same
                                // unit gives 50.
                                listener?.onProgress((parsedLong * 100 / duration).toInt())
                            } else {
                                listener?.onStart()
                            }
                        }
                    } catch (ignored: Throwable) {
                        listener?.onStart()
                    }
                }

                // Runs after both success and failure, so the temp overlay is always removed and
                // the dialog always closed.
                override fun onFinish() {
                    super.onFinish()
                    VideoHelper.deleteFile(tempOutputPath)
                    listener?.onFinished()
                }
            })
        } else {
            // Without a working binary, the temp overlay is deleted and the user is told
            // watermarks are not supported.
            VideoHelper.deleteFile(tempOutputPath)
            Toast.makeText(context, context.getString(R.string.not_support_watermark_video), Toast.LENGTH_LONG).show()
            // This has to run before watermarkDisabled is set, because setSelectedFrame ignores
            // every call once the flag is true.
            setSelectedFrame(R.id.image_frame_default)
            watermarkDisabled = true
            listener?.onFinished()
        }

    }

    /**
     * Turns ffmpeg's clock text into milliseconds for the progress percentage.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    private fun parseTime(input: String): Long {
        // GMT keeps the clock value a pure duration. In any other zone, "00:00:05.70" would parse
        // shifted by the device's offset. The digits after the dot are a fraction of a second, so
        // ".70" adds 700 ms, not 70: "00:00:05.70" gives 5700.
        val sdf = SimpleDateFormat("HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        // parse reads only up to the seconds field and ignores the fraction after it. With no dot
        // in the input, substringAfter falls back to "0", so "0.0" adds no milliseconds.
        return sdf.parse(input).time + Math.round(("0." + input.substringAfter('.', "0")).toDouble() * 1000)
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?) {

    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }


    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The player view is shown the first time playback is ready or has ended, and not hidden
        // again by later states.
        if (simpleExoPlayerView.visibility == View.GONE && (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED)) {
            simpleExoPlayerView.visibility = View.VISIBLE
        }

    }

    override fun onPlayerError(error: ExoPlaybackException) {

    }


    override fun onPositionDiscontinuity() {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    /**
     * Lets the watermark dialog follow an ffmpeg run: start text, percentage and completion.
     */
    interface WatermarkListener {
        fun onStart()

        fun onFinished()

        fun onProgress(progress: Int)
    }

    /**
     * Pauses without releasing, so the player, its position and its resources stay in place.
     */
    fun pausePlayer() {
        player?.playWhenReady=false
    }

}
