/*
 * Robolectric tests of the repost screen, drawn with native graphics on a 360 by 640 dp xhdpi
 * screen so rendered pixels can be compared. open() stores and downloads one post through
 * TestPosts, starts RepostActivity with it, and waits for the image to load. click() taps a view
 * and drains the main looper. Checks read rendered bitmaps, files saved under RepostInstagram on
 * external storage, started intents, toasts, dialogs and the clipboard. The interstitial is
 * reached through reflection on private members. The video test shadows MediaMetadataRetriever and
 * runs the host's ffmpeg to read back the saved video.
 */
package com.norvirix.faster.ui.repost;

import static com.norvirix.faster.TestPosts.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Implementation;
import com.norvirix.faster.AndroidApplication;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirix.faster.R;
import com.norvirix.faster.TestPosts;
import com.norvirix.faster.ui.widget.TintableImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalTime;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import unnamed.Post;

/**
 * Native graphics mode makes draw() produce real pixels, which render() and lookApart() compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RepostScreenTest {
    @Rule
    public final TestPosts posts = new TestPosts();
    private RepostActivity activity;
    private Post post;

    /**
     * The first post of the record is used. visible() attaches the window so views get sizes and
     * can be drawn. The image loads off the main thread, hence the await.
     */
    private void open(String code) throws Exception {
        post = posts.add(code, true).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepostActivity.class).putExtra("post", post);
        activity = Robolectric.buildActivity(RepostActivity.class, intent).setup().visible().get();
        ImageView image = activity.findViewById(R.id.imageView);
        await(() -> image.getDrawable() != null);
    }

    /** Clicks as a user does, one tap at a time: the click debouncing lets the next one through. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, so the next assertion sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View marker(int id) {
        return activity.findViewById(id);
    }

    /** The part of the screen that a view covers. */
    private Bitmap render(int id) {
        // The whole decor view is drawn, then cropped to the view's place in the window, so
        // anything drawn over the view is part of its look.
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return Bitmap.createBitmap(screen, at[0], at[1], view.getWidth(), view.getHeight());
    }

    /** Colours that the eye tells apart, not only by rounding. */
    private static boolean apart(int one, int other) {
        // Sums the absolute red, green and blue differences and ignores alpha. Example: 0xFF000000
        // against 0xFF202020 gives 3 × 32 = 96, which is apart; 0xFF101010 against 0xFF181818
        // gives 24, which is not.
        return Math.abs(Color.red(one) - Color.red(other)) + Math.abs(Color.green(one) - Color.green(other))
                + Math.abs(Color.blue(one) - Color.blue(other)) > 60;
    }

    /**
     * Walks one's size pixel by pixel, so other must be at least that large or getPixel throws; it
     * returns at the first pair that is apart.
     */
    private static boolean lookApart(Bitmap one, Bitmap other) {
        for (int x = 0; x < one.getWidth(); x++) {
            for (int y = 0; y < one.getHeight(); y++) {
                if (apart(one.getPixel(x, y), other.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    private File[] saved() {
        // Matches files named after the post owner's username plus "_". listFiles gives null when
        // the folder does not exist, and that becomes an empty array.
        File[] files = new File(Environment.getExternalStorageDirectory(), "RepostInstagram")
                .listFiles((dir, name) -> name.startsWith(post.getOwner().getUsername() + "_"));
        return files == null ? new File[0] : files;
    }

    private void installInstagram() {
        // Registers a launcher activity for that package so package manager queries find the other
        // app installed.
        ComponentName launcher = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void opensWithTheBottomLeftMarkerAndChoosesCornerAndStyle() throws Exception {
        open("FOREST1");
        assertEquals(View.VISIBLE, marker(R.id.markerBottomLeft).getVisibility());
        assertEquals(View.GONE, marker(R.id.markerTopRight).getVisibility());
        TextView name = marker(R.id.markerBottomLeft).findViewById(R.id.textview_username);
        assertEquals("alice", name.getText().toString());
        // Every frame style must look different from each of the others: five frames give ten
        // pairs.
        int[] frames = {R.id.image_frame_default, R.id.image_frame_top_left, R.id.image_frame_top_right,
                R.id.image_frame_bottom_left, R.id.image_frame_bottom_right};
        Bitmap[] looks = new Bitmap[frames.length];
        for (int i = 0; i < frames.length; i++) {
            looks[i] = render(frames[i]);
        }
        for (int i = 0; i < frames.length; i++) {
            for (int j = i + 1; j < frames.length; j++) {
                assertTrue(lookApart(looks[i], looks[j]));
            }
        }
        // Index 3 of frames is the bottom-left frame.
        Bitmap chosen = looks[3]; // bottom-left, chosen on opening

        click(R.id.image_frame_top_right);
        assertEquals(View.VISIBLE, marker(R.id.markerTopRight).getVisibility());
        assertEquals(View.GONE, marker(R.id.markerBottomLeft).getVisibility());
        assertTrue(activity.findViewById(R.id.image_frame_top_right).isSelected());
        // Once another corner is chosen, the bottom-left frame must no longer look as it did while
        // selected.
        assertTrue(lookApart(chosen, render(R.id.image_frame_bottom_left)));
        click(R.id.image_frame_default);
        // The default frame shows no marker, so the top-right marker hides again.
        assertEquals(View.GONE, marker(R.id.markerTopRight).getVisibility());

        click(R.id.radio_group_dark);
        // The dark style turns the username text white; it is read on the top-right marker even
        // though that marker is hidden.
        assertEquals(Color.WHITE, ((TextView) marker(R.id.markerTopRight).findViewById(R.id.textview_username)).getCurrentTextColor());

        // A tint given as an XML attribute becomes an SRC_ATOP filter of that colour;
        // PorterDuffColorFilter equality compares colour and mode.
        TintableImageView plain = new TintableImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FF0000").build());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), plain.getColorFilter());
    }

    @Test
    public void saveDrawsTheMarkerAtTheMediaSizeOrCopiesThePlainFile() throws Exception {
        open("FOREST1");
        click(R.id.radio_group_dark);
        View shown = activity.findViewById(R.id.imageView);
        // The marker's share of the shown image, measured on screen before saving, is compared
        // below with its share in the saved file.
        float markerWidth = marker(R.id.markerBottomLeft).getWidth() / (float) shown.getWidth();
        float markerHeight = marker(R.id.markerBottomLeft).getHeight() / (float) shown.getHeight();
        click(R.id.btnSave);
        await(() -> saved().length == 1 && saved()[0].length() > 0
                && activity.getString(R.string.saved_to_gallery).equals(ShadowToast.getTextOfLatestToast()));
        Bitmap png = BitmapFactory.decodeFile(saved()[0].getPath());
        // The saved PNG has the media's own 96 by 120 pixels, not the size of the view on screen.
        assertEquals(96, png.getWidth());
        assertEquals(120, png.getHeight());
        // A point near the top centre must still be the mostly green photo. The bottom-left corner
        // must be black from the dark marker.
        int photo = png.getPixel(48, 20);
        assertTrue(Integer.toHexString(photo), Color.green(photo) > 110 && Color.red(photo) < 70 && Color.blue(photo) < 70);
        assertEquals(Color.BLACK, png.getPixel(0, 118));
        // The marker is where the pixels leave the photo's colour: it covers the share of the photo it covers on screen.
        int right = 0;
        // right ends one past the largest x of any pixel apart from the photo, and top is the
        // smallest such y. Example: a marker over x 0–28 and y 84–119 gives right 29 and top 84,
        // so shares of 29/96 ≈ 0.30 and 36/120 = 0.30, each checked within 0.03.
        int top = png.getHeight();
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight(); y++) {
                if (apart(png.getPixel(x, y), photo)) {
                    right = Math.max(right, x + 1);
                    top = Math.min(top, y);
                }
            }
        }
        assertEquals(markerWidth, right / 96f, 0.03f);
        assertEquals(markerHeight, (120 - top) / 120f, 0.03f);
        // The media scanner must have been given the saved file's path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(path -> path.startsWith(saved()[0].getPath())));

        // The first file is deleted so saved() finds only the new one. With the default frame, the
        // save copies the downloaded file byte for byte.
        saved()[0].delete();
        click(R.id.image_frame_default);
        click(R.id.btnSave);
        await(() -> saved().length == 1 && saved()[0].length() > 0);
        assertArrayEquals(Files.readAllBytes(new File(post.getMedia().getPath()).toPath()), Files.readAllBytes(saved()[0].toPath()));
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void shareCopiesTheCaptionAndSendsTheChooser() throws Exception {
        open("FOREST1");
        click(R.id.btnShare);
        await(() -> activity.getString(R.string.copied_caption).equals(ShadowToast.getTextOfLatestToast()));
        // The caption goes to the clipboard after a "#Repost @username" line and a dotted
        // separator line.
        assertEquals("#Repost @alice\n•  •  •\n" + post.getCaption(), clipboardText());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The chooser's send intent streams the file written under RepostInstagram, so sharing
        // also saves the image.
        assertEquals(Uri.fromFile(saved()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void repostSendsTheMarkedPhotoToTheOtherAppAndMarksThePostReposted() throws Exception {
        // The other app is installed before opening, so the repost targets its package directly.
        installInstagram();
        open("FOREST1");
        click(R.id.btnRepost);
        // temp.png receives the marked image. The dialog's button is tapped only once that file
        // has bytes and the dialog is showing.
        File temp = new File(Environment.getExternalStorageDirectory(), "RepostInstagram/temp.png");
        await(() -> temp.length() > 0 && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_open_instagram).performClick();

        assertEquals("#Repost @alice\n•  •  •\n" + post.getCaption(), clipboardText());
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Storing the reposted state happens off the main thread, hence the wait for one reposted
        // post.
        await(() -> posts.repository.getRepostedPosts().blockingFirst().size() == 1);
    }

    @Test
    public void withoutTheOtherAppTheRepostOpensTheStoreAndTheMenuOpensTheLink() throws Exception {
        open("FOREST1");
        // With the other app absent, the dialog's button copies the caption and opens that app's
        // store page. The options menu item opens the post link in that package.
        click(R.id.image_frame_default);
        click(R.id.btnRepost);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_open_instagram).performClick();
        assertEquals(activity.getString(R.string.copied_caption), ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.instagram.android", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_open_media_in_instagram));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(post.getLink(), link.getDataString());
        assertEquals("com.instagram.android", link.getPackage());
    }

    /**
     * Reads the private interstitialAd field; null means no interstitial was created.
     */
    private Object interstitial() throws Exception {
        Field field = RepostActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return field.get(activity);
    }

    /** The interstitial comes with a one-in-ten chance 2 s after the start; 200 more starts of that timer make it certain. */
    @Test
    public void nonProUsersPassThroughTheInterstitial() throws Exception {
        open("FOREST1");
        // The private loader is called 200 extra times. With 201 draws at one in ten, the chance
        // that none succeeds is 0.9^201, about 6 × 10⁻¹⁰.
        Method load = RepostActivity.class.getDeclaredMethod("loadInterstitialAd");
        load.setAccessible(true);
        for (int i = 0; i < 200; i++) {
            load.invoke(activity);
        }
        // Advancing 2100 ms passes the 2 s delay, so every pending timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNotNull(interstitial());
    }

    @Test
    public void proUsersSeeTheProTitleAndNoInterstitial() throws Exception {
        ((AndroidApplication) RuntimeEnvironment.getApplication()).getStore().setPurchased(true);
        open("FOREST1");
        assertEquals(activity.getString(R.string.repost_pro), activity.getSupportActionBar().getTitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(interstitial());
    }

    /** The host's frames for videos: a plain frame of the test video's size. */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoFrames extends ShadowMediaMetadataRetriever {
        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            Bitmap frame = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLUE);
            return frame;
        }
    }

    @Test
    @Config(shadows = VideoFrames.class)
    public void aVideoPlaysAndGetsTheMarkerBurnedInByFfmpeg() throws Exception {
        open("WAVE2");
        // A 2000 ms duration is registered for the downloaded file; the progress percentage is
        // measured against it.
        ShadowMediaMetadataRetriever.addMetadata(post.getMedia().getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        click(R.id.frame_play_video);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_view).getVisibility());

        click(R.id.radio_group_dark);
        click(R.id.btnSave);
        await(() -> activity.getString(R.string.saved_to_gallery).equals(ShadowToast.getTextOfLatestToast()));
        File video = saved()[0];
        assertTrue(video.getName().endsWith(".mp4"));
        File frame = new File(video.getParent(), "frame.png");
        // ffmpeg pulls the first frame of the saved video into frame.png and must exit with 0.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", video.getPath(), "-frames:v", "1", frame.getPath()).start().waitFor());
        // The dialog shows ffmpeg's last time= as its share of the 2000 ms duration.
        Process again = new ProcessBuilder("ffmpeg", "-y", "-i", post.getMedia().getPath(), "-i", frame.getPath(), "-filter_complex",
                "overlay=0:0", new File(video.getParent(), "again.mp4").getPath()).redirectErrorStream(true).start();
        String output = new String(again.getInputStream().readAllBytes());
        // The text after the last "time=" is parsed as a clock time and turned into milliseconds.
        // Example: time=00:00:01.50 gives 1500 ms, and 1500 × 100 / 2000 = 75, so the dialog must
        // read "75%".
        long time = LocalTime.parse(output.substring(output.lastIndexOf("time=") + 5).split(" ")[0]).toNanoOfDay() / 1_000_000;
        assertEquals(time * 100 / 2000 + "%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_progress)).getText().toString());
        Bitmap burned = BitmapFactory.decodeFile(frame.getPath());
        assertEquals(96, burned.getWidth());
        // A pixel near the bottom-left corner of the extracted frame must be near black, from the
        // dark marker burned into the video.
        int corner = burned.getPixel(1, 95);
        assertTrue(Integer.toHexString(corner), Color.red(corner) < 40 && Color.green(corner) < 40 && Color.blue(corner) < 40);

        // With the default frame the saved video must match the downloaded file's length, so no
        // marker is burned in.
        video.delete();
        click(R.id.image_frame_default);
        click(R.id.btnSave);
        await(() -> saved().length == 1 && saved()[0].length() == new File(post.getMedia().getPath()).length());
    }
}
