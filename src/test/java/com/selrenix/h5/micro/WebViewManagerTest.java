/*
 * Checks how WebViewManager serves a page's file chooser: onShowFileChooser picks a camera, album,
 * video or general chooser intent from the accept type, or shows a camera-or-album dialog for
 * images. onActivityResult then passes either the picked URI from the result data or, when there
 * is no data, the file the capture was aimed at, to the page's callback. The test collects each
 * callback value in answers, where null means cancelled or unsupported. The manager is a singleton
 * and is given the new activity in every setUp.
 */
package com.selrenix.h5.micro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's WebChromeClient and onActivityResult are played by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewManagerTest {
    private Activity activity;
    /**
     * One entry per callback call; a null entry is a null answer.
     */
    private final List<Uri[]> answers = new ArrayList<>();
    private final WebViewManager manager = WebViewManager.getInstance();

    @Before
    public void setUp() {
        // Marks external storage as mounted before init, since the capture tests write the photo
        // to the file that the manager names in its intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.init(activity);
    }

    /**
     * Offers a single accept type in open mode without capture and returns the next intent started
     * for result, or null if none was started; for images a dialog comes first, so callers fetch
     * the intent again after clicking an item.
     */
    private ShadowActivity.IntentForResult choose(String acceptType) {
        manager.onShowFileChooser(null, answers::add, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{acceptType};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                // Returns null, so every intent checked below is one the manager built itself.
                return null;
            }
        });
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Plays the camera: writes the photo where the capture intent aims it.
     */
    private static File takePhoto(Intent capture) throws Exception {
        // EXTRA_OUTPUT is a file URI, so getPath gives the path on disk; writing one byte makes
        // the file exist before the result arrives.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(1);
        }
        return photo;
    }

    @Test
    public void imageFromCamera() throws Exception {
        choose("image/*");
        // Item 0 of the image dialog is the camera and item 1 is the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = takePhoto(camera.intent);
        // With no result data, the manager answers with the URI of the file it aimed the capture
        // at.
        manager.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, answers.get(0));
    }

    @Test
    public void imageFromAlbum() {
        choose("image/*");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // For the album, the URI in the result data is passed on unchanged.
        manager.onActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
    }

    @Test
    public void videoRecording() {
        // A video type skips the dialog and starts video capture straight away.
        ShadowActivity.IntentForResult video = choose("video/*");
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
        Uri recorded = Uri.parse("content://media/external/video/media/3");
        manager.onActivityResult(video.requestCode, Activity.RESULT_OK, new Intent().setData(recorded));
        assertArrayEquals(new Uri[]{recorded}, answers.get(0));
    }

    @Test
    public void anyFileFromChooserCameraOrPickedUri() throws Exception {
        ShadowActivity.IntentForResult chooser = choose("*/*");
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser's first initial intent is the camera capture, so writing to its output
        // stands for the user taking a photo.
        Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        File photo = takePhoto(capture);
        manager.onActivityResult(chooser.requestCode, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, answers.get(0));

        // A second round on the same manager answers in the next entry; this time result data is
        // given, so the picked URI wins over the capture file.
        chooser = choose("*/*");
        Uri picked = Uri.parse("content://downloads/doc/9");
        manager.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(1));
    }

    @Test
    public void cancelAnswersNull() {
        ShadowActivity.IntentForResult video = choose("video/*");
        // A cancelled result still calls back, once, with null.
        manager.onActivityResult(video.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void otherAcceptTypeAnswersNull() {
        // An unsupported type starts no activity and shows no dialog, and it answers null at once.
        assertNull(choose("application/pdf"));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }
}
