package com.evletra.tnnapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class CaptureMediaTest extends AppTestBase {

    /**
     * The device's media: a gallery URI stands for the file of DIR named by its last segment, and
     * a scan (which Android runs on a camera's file output) keeps the scanned file.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instances itself, one for each authority
         * registered in openCaptureScreen; both instances and the test share this folder.
         */
        static File dir;
        /**
         * Set by call to the path the app passes in. Tests read it right after starting a camera
         * or camcorder to learn which file the app expects to be written.
         */
        static File scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/scanned/" + scanned.getName()));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A cloud item has no file path.
            cursor.addRow(new Object[] {uri.getPath().startsWith("/cloud/") ? null : new File(dir, uri.getLastPathSegment()).getPath()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Set by openCaptureScreen; the helpers below all work on this activity.
     */
    Home home;
    ShadowActivity shadowHome;

    /**
     * Starts the server, then points both the test authority and the media authority at Gallery
     * before Home starts, so the app's queries and scans land here from the start. It ends by
     * opening the capture screen from the footer.
     */
    void openCaptureScreen() throws Exception {
        startServer("", "", "", "");
        Gallery.dir = tmp.newFolder("gallery");
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        Robolectric.setupContentProvider(Gallery.class, "media");
        home = startHome();
        shadowHome = shadowOf(home);
        HomeNavigationTest.click(home, R.id.home_btn_camera);
    }

    /** Taps the picture or video button and chooses the dialog's item; gives what it started. */
    ShadowActivity.IntentForResult choose(int button, int item) {
        home.findViewById(button).performClick();
        // Item 0 is the gallery pick used by pick. Item 1 starts the camera for the picture button
        // and RecordVideo for the video button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Runs what the click posted to the main looper, so the started intent is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowHome.getNextStartedActivityForResult();
    }

    void pick(int button, String path) {
        ShadowActivity.IntentForResult pick = choose(button, 0);
        // Answers the pick with a gallery.test URI. Gallery.query turns its last segment into a
        // file in Gallery.dir, or gives no path when the URI path starts with /cloud/.
        shadowHome.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test" + path)));
    }

    void pickFromGallery(int button, String file) throws Exception {
        // Files.copy without REPLACE_EXISTING fails if the name is already in the folder, so each
        // call within a test needs a new file name.
        Files.copy(Paths.get("stubs/data/images/news.png"), new File(Gallery.dir, file).toPath());
        pick(button, "/media/" + file);
    }

    void fillAndSend() {
        ((EditText) home.findViewById(R.id.capture_media_txtname)).setText("Sami");
        ((EditText) home.findViewById(R.id.capture_media_txtEmail)).setText("sami@example.com");
        home.findViewById(R.id.capture_media_btnsend).performClick();
    }

    String progressText() {
        return ((TextView) home.findViewById(R.id.capture_media_lblProgress)).getText().toString();
    }

    Bitmap preview(int button) {
        return ((BitmapDrawable) ((ImageButton) home.findViewById(button)).getDrawable()).getBitmap();
    }

    /** Sends the chosen file and checks that the server kept its exact bytes with the name and email. */
    void sendAndCheck(File sent, int count) throws Exception {
        // Cleared first, so a success toast from an earlier send cannot end the wait at once.
        ShadowToast.reset();
        fillAndSend();
        idleUntil(() -> "تم التحميل بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        // count is the number of successful uploads so far in this test: 1, 2 and 3 in the camera
        // test. In the cancel test the stopped send takes no number, so the next file is 1.
        File kept = new File(received, "media/" + count + "-" + sent.getName());
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(kept.toPath()));
        // media.txt gains one line per upload: the name, the email and the kept file name,
        // separated by tabs.
        assertTrue(read(new File(received, "media.txt")).endsWith("Sami\tsami@example.com\t" + kept.getName() + "\n"));
        // A successful send empties the name field.
        assertEquals("", ((EditText) home.findViewById(R.id.capture_media_txtname)).getText().toString());
    }

    /** Job 11: a gallery picture shows in its preview, decoded at a fraction of a large picture's size, and is uploaded while the progress moves. */
    @Test
    public void galleryPictureIsUploadedWithProgress() throws Exception {
        openCaptureScreen();
        // Collects each text the progress label takes, so the whole sequence can be checked after
        // the send.
        final List<String> progress = new ArrayList<>();
        ((TextView) home.findViewById(R.id.capture_media_lblProgress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { progress.add(s.toString()); }
        });
        // A 1600 by 1200 blank picture, large enough that its preview must come out narrower than
        // 1600 pixels.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", new File(Gallery.dir, "picture.png"));
        pick(R.id.capture_media_ivPic, "/media/picture.png");
        assertTrue(preview(R.id.capture_media_ivPic).getWidth() < 1600);

        sendAndCheck(new File(Gallery.dir, "picture.png"), 1);
        assertTrue(progress.contains("تحميل 100%"));
        // After the upload ends, the label goes back to 0%, so that is the last value recorded.
        assertEquals("تحميل 0%", progress.get(progress.size() - 1));
    }

    /** A camera picture, a gallery video and a recorded video each become the file that is sent. */
    @Test
    public void cameraPictureGalleryVideoAndRecordedVideoAreSent() throws Exception {
        openCaptureScreen();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.test";
        camera.activityInfo.name = "Camera";
        // Robolectric's package manager resolves no intents by default, so the image-capture
        // intent is given a camera activity to go to.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Makes sure the public pictures directory exists before the camera is chosen.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();

        ShadowActivity.IntentForResult capture = choose(R.id.capture_media_ivPic, 1);
        // By now the app has passed the file it wants the camera to write through Gallery.call.
        // The test writes a picture there in the camera's place, then reports RESULT_OK with no
        // data.
        File photo = Gallery.scanned;
        Files.copy(Paths.get("stubs/data/images/report.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowHome.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNotNull(preview(R.id.capture_media_ivPic));
        sendAndCheck(photo, 1);

        // Item 0 of the video button is the same gallery pick. The upload is checked by bytes
        // only, so the file's content need not be video.
        pickFromGallery(R.id.capture_media_ivVid, "video.mp4");
        sendAndCheck(new File(Gallery.dir, "video.mp4"), 2);

        ShadowActivity.IntentForResult record = choose(R.id.capture_media_ivVid, 1);
        assertEquals(RecordVideo.class.getName(), record.intent.getComponent().getClassName());
        // RecordVideo is built from the intent Home started, since Robolectric does not run
        // activities that another activity starts.
        RecordVideo recorder = Robolectric.buildActivity(RecordVideo.class, record.intent).setup().get();
        Intent camcorder = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camcorder.getAction());
        File video = Gallery.scanned;
        Files.copy(Paths.get("stubs/data/images/episode.png"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The camcorder's OK result makes RecordVideo finish, with the written path in its result
        // extra.
        shadowOf(recorder).receiveResult(camcorder, Activity.RESULT_OK, null);
        assertTrue(recorder.isFinishing());
        assertEquals(video.getPath(), shadowOf(recorder).getResultIntent().getStringExtra("result"));
        // Forwards RecordVideo's result to Home by hand, as a device would deliver it.
        shadowHome.receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        sendAndCheck(video, 3);
    }

    /** A recording that is abandoned, or a pick with no file path, chooses nothing, so Send only tells so; Cancel during a send puts the form back. */
    @Test
    public void sendWithoutFileToastsAndCancelResetsTheForm() throws Exception {
        openCaptureScreen();
        ShadowActivity.IntentForResult record = choose(R.id.capture_media_ivVid, 1);
        RecordVideo recorder = Robolectric.buildActivity(RecordVideo.class, record.intent).setup().get();
        // A cancelled camcorder still gives Home a result, with an empty path in its result extra;
        // Send then only shows the toast asking for a picture or video.
        shadowOf(recorder).receiveResult(shadowOf(recorder).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("", shadowOf(recorder).getResultIntent().getStringExtra("result"));
        shadowHome.receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        home.findViewById(R.id.capture_media_btnsend).performClick();
        assertEquals("الرجاء تحميل صورة أو فيديو", ShadowToast.getTextOfLatestToast());
        for (int button : new int[] {R.id.capture_media_ivPic, R.id.capture_media_ivVid}) {
            // /cloud/ paths get no file path from Gallery.query, so the app shows the cannot-open
            // toast and keeps nothing chosen.
            pick(button, "/cloud/item");
            assertEquals("تعذر فتح الملف. الرجاء اختيار ملف آخر", ShadowToast.getTextOfLatestToast());
            home.findViewById(R.id.capture_media_btnsend).performClick();
            assertEquals("الرجاء تحميل صورة أو فيديو", ShadowToast.getTextOfLatestToast());
        }
        // None of the sends above reached the server, so it never created media.txt.
        assertFalse(new File(received, "media.txt").exists());

        pickFromGallery(R.id.capture_media_ivPic, "picture.png");
        View send = home.findViewById(R.id.capture_media_btnsend);
        View cancel = home.findViewById(R.id.capture_media_btncancel);
        ((EditText) home.findViewById(R.id.capture_media_txtname)).setText("Sami");
        // Send starts with only the name filled, so the email is not needed for the send to begin.
        send.performClick();
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.GONE, send.getVisibility());
        cancel.performClick();
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals("", ((EditText) home.findViewById(R.id.capture_media_txtname)).getText().toString());
        assertNull(preview(R.id.capture_media_ivPic));

        // With the server stopped the send fails. Unlike Cancel, a failure keeps the name, the
        // Send button and the preview.
        server.stop();
        pickFromGallery(R.id.capture_media_ivPic, "again.png");
        fillAndSend();
        idleUntil(() -> "فشل التحميل. الرجاء المحاولة مرة أخرى".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sami", ((EditText) home.findViewById(R.id.capture_media_txtname)).getText().toString());
        assertEquals(View.VISIBLE, send.getVisibility());
        assertNotNull(preview(R.id.capture_media_ivPic));
    }

    /** Cancel stops a send under way, so only the next file arrives; a send still ends well once the screen is left. */
    @Test
    public void cancelStopsTheSendAndLeavingTheScreenKeepsItGoing() throws Exception {
        openCaptureScreen();
        // The server is held while a send is under way; this file is larger than what the sockets
        // buffer, so the send is still writing when Cancel comes.
        new RandomAccessFile(new File(Gallery.dir, "big.bin"), "rw").setLength(64 << 20);
        pick(R.id.capture_media_ivPic, "/media/big.bin");
        synchronized (server) {
            fillAndSend();
            // Progress leaving 0% shows the upload has begun, so Cancel lands mid-send rather than
            // before the send starts.
            idleUntil(() -> !progressText().equals("تحميل 0%"));
            home.findViewById(R.id.capture_media_btncancel).performClick();
        }
        // The stopped upload must not be kept: this picture is the first file the server stores.
        pickFromGallery(R.id.capture_media_ivPic, "picture.png");
        sendAndCheck(new File(Gallery.dir, "picture.png"), 1);

        pickFromGallery(R.id.capture_media_ivPic, "second.png");
        ShadowToast.reset();
        synchronized (server) {
            fillAndSend();
            // Leaves for the news screen while the server is held, before the send can finish.
            HomeNavigationTest.click(home, R.id.home_btn_news);
        }
        // The success toast still shows after the capture screen is gone, and the file arrives as
        // the second upload.
        idleUntil(() -> "تم التحميل بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(received, "media/2-second.png").exists());
    }
}
