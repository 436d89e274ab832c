package com.midenor.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CInteractivePhotoTest {

    private Activity activity;
    /**
     * JUnit builds a new test instance per method, so each test gets its own CInteractivePhoto.
     */
    private final CInteractivePhoto photo = new CInteractivePhoto();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // sentMessages is static. Clearing it makes get(0) the first message sent in this test,
        // and isEmpty() meaningful.
        UnityPlayer.sentMessages.clear();
    }

    /**
     * A blank bitmap compressed at quality 90 gives a valid JPEG of the requested size.
     */
    private static byte[] jpeg(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private Uri pickedImage() {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // A registered stream can be read only once, so every call registers a fresh one for the
        // same URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(300, 200)));
        return uri;
    }

    @Test
    public void pickedImageIsSavedAndSentToUnity() {
        photo.OpenGalleryForImage(activity);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(CInteractivePhoto.CUSTOM_IMAGE, pick.requestCode);

        photo.OnActivityResult(activity, pick.requestCode, Activity.RESULT_OK, new Intent().setData(pickedImage()));

        // Image, icon and camera results all end in the same files/Textures/temp.jpg, so each new
        // result overwrites the last.
        String path = activity.getFilesDir().getAbsolutePath() + "/Textures/temp.jpg";
        assertArrayEquals(new String[]{"AppCommon", "E_CUSTOM_IMAGE_RESPONSE", path}, UnityPlayer.sentMessages.get(0));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void pickedIconIsCroppedThenSentToUnity() throws Exception {
        photo.OpenGalleryForIcon(activity);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CInteractivePhoto.CUSTOM_ICON, pick.requestCode);

        photo.OnActivityResult(activity, pick.requestCode, Activity.RESULT_OK, new Intent().setData(pickedImage()));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(CInteractivePhoto.CUSTOM_ICON_ZOOM, crop.requestCode);
        // The crop is asked for a 256-pixel-wide output.
        assertEquals(256, crop.intent.getIntExtra("outputX", 0));

        // the crop activity writes its result where EXTRA_OUTPUT points
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This stands for the crop activity: the test itself writes the cropped JPEG to the
        // EXTRA_OUTPUT path.
        FileOutputStream out = new FileOutputStream(output.getPath());
        out.write(jpeg(256, 256));
        out.close();
        photo.OnActivityResult(activity, crop.requestCode, Activity.RESULT_OK, new Intent());

        String path = activity.getFilesDir().getAbsolutePath() + "/Textures/temp.jpg";
        assertArrayEquals(new String[]{"AppCommon", "E_CUSTOM_ICON_RESPONSE", path}, UnityPlayer.sentMessages.get(0));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void takenPhotoIsSavedAndSentToUnity() throws Exception {
        photo.TakePhoto(activity);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(CInteractivePhoto.CUSTOM_TAK_PHOTO, capture.requestCode);

        // the camera writes the photo where EXTRA_OUTPUT points and returns no data
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream out = new FileOutputStream(output.getPath());
        out.write(jpeg(300, 200));
        out.close();
        // The camera result carries null data, so the handler has to read the file at EXTRA_OUTPUT
        // instead of the intent.
        photo.OnActivityResult(activity, capture.requestCode, Activity.RESULT_OK, null);

        String path = activity.getFilesDir().getAbsolutePath() + "/Textures/temp.jpg";
        assertArrayEquals(new String[]{"AppCommon", "E_CUSTOM_IMAGE_RESPONSE", path}, UnityPlayer.sentMessages.get(0));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void cancelledOrStaleCropSendsNothing() throws Exception {
        // A cancelled pick is ignored even though the intent carries an image.
        photo.OnActivityResult(activity, CInteractivePhoto.CUSTOM_IMAGE, Activity.RESULT_CANCELED,
                new Intent().setData(pickedImage()));

        // a crop file left from an earlier crop is removed when a new crop starts
        photo.OnActivityResult(activity, CInteractivePhoto.CUSTOM_ICON, Activity.RESULT_OK, new Intent().setData(pickedImage()));
        Uri output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Nothing has been written to the crop output yet, so this crop result must send nothing.
        photo.OnActivityResult(activity, CInteractivePhoto.CUSTOM_ICON_ZOOM, Activity.RESULT_OK, new Intent());
        // An empty file at the output path stands for a crop left from before. Starting the next
        // crop must delete it.
        new FileOutputStream(output.getPath()).close();
        photo.OnActivityResult(activity, CInteractivePhoto.CUSTOM_ICON, Activity.RESULT_OK, new Intent().setData(pickedImage()));
        assertFalse(new File(output.getPath()).exists());
        // With the old file gone, this crop result finds no output and sends nothing.
        photo.OnActivityResult(activity, CInteractivePhoto.CUSTOM_ICON_ZOOM, Activity.RESULT_OK, new Intent());

        assertTrue(UnityPlayer.sentMessages.isEmpty());
    }

    // (Robolectric's legacy ImageDecoder gives a decoded picture no real size, so the scaling is checked here)
    @Test
    public void fixBitmapFitsHeightThenWidthAndNeverEnlarges() {
        // 2000×1000 in an 800×600 box: fitting the height gives 1200×600, which is still too wide,
        // so fitting the width gives 800×400.
        Bitmap wide = photo.FixBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 800, 600);
        assertEquals(800, wide.getWidth());
        assertEquals(400, wide.getHeight());
        // 400×300 already fits inside 800×600, so it keeps its size instead of being enlarged.
        Bitmap small = photo.FixBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 800, 600);
        assertEquals(400, small.getWidth());
        assertEquals(300, small.getHeight());
    }
}
