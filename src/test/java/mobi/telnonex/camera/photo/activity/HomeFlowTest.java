/*
 * Follows a photo from the home screen through the source dialog and the gallery or camera result,
 * then through the crop into PipActivity. choose taps the home entry, presses a source button in
 * the latest dialog and returns the start-for-result record; tests use it to check the request
 * code and to answer with receiveResult. A content provider registered under the MediaStore
 * authority returns a file Uri for the camera's output path. resetStatics deletes the camera file
 * and clears the static bitmaps, paths and screen references.
 */
package mobi.telnonex.camera.photo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.telnonex.camera.photo.AppTestBase;
import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.AppConstant;
import mobi.telnonex.camera.photo.classes.RimanHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, gallery pick, camera and crop, and the rules they rest on. */
public class HomeFlowTest extends AppTestBase {

    private File cameraFile;

    /**
     * The phone's media scanner, which the host lacks: for an app targeting SDK 28 the platform
     * has it scan the camera's output file before the camera starts. This one gives back the
     * file's own Uri, so the camera writes to the app's path.
     */
    @Before
    public void setUpMediaScanner() {
        // Registered before each test, so it is in place before any camera intent is built.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is taken as a file path; the reply's EXTRA_STREAM is that file's own Uri, so the
            // output Uri points where the test can write.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void resetStatics() {
        // The camera file is made per test, so it is removed before the next test starts.
        if (cameraFile != null) cameraFile.delete();
        AppConstant.selectBmp = null;
        AppConstant.cropBmp = null;
        HomeActivity.home_activity = null;
        CropActivity.crop_activity = null;
        RimanHelper.ImagePath = null;
        RimanHelper.selected_image_uri = null;
    }

    @Test
    public void launcherOpensHomeWhoseEntriesStartMyCreationAndSettings() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().visible().get();
        // Each entry must be shown, not merely present, which is why the controller is made
        // visible.
        for (int entry : new int[] {R.id.home_rel_pip, R.id.home_rel_mycreation, R.id.home_rel_settings}) {
            assertTrue(home.findViewById(entry).isShown());
        }

        home.findViewById(R.id.home_rel_mycreation).performClick();
        assertStarted(home, MyCreationActivity.class);
        home.findViewById(R.id.home_rel_settings).performClick();
        assertStarted(home, SettingsActivity.class);
    }

    @Test
    public void galleryPickOfAnImageLeadsToCrop() throws IOException {
        HomeActivity home = home();
        IntentForResult pick = choose(home, R.id.dialog_choose_btn_gallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery uses 101 and the camera 202 below; receiveResult answers with the request
        // code recorded here.
        assertEquals(101, pick.requestCode);

        File file = image(new File(app.getCacheDir(), "pick.png"), 300, 200, Bitmap.CompressFormat.PNG);
        // The picked file comes back as the result's data Uri, the way a gallery app returns it.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertStarted(home, CropActivity.class);
        // 300 by 200: one halving would give 150 by 100, under 340, so the picture is decoded at
        // full size.
        assertEquals(300, AppConstant.selectBmp.getWidth());
        assertEquals(200, AppConstant.selectBmp.getHeight());
    }

    @Test
    public void galleryPickOfAFileThatDoesNotDecodeShowsToast() throws IOException {
        HomeActivity home = home();
        IntentForResult pick = choose(home, R.id.dialog_choose_btn_gallery);
        File file = new File(app.getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These bytes are not an image, so decoding fails and the screen must show a toast
            // instead of starting the crop.
            out.write("not an image".getBytes());
        }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals("Image could not be loaded!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(AppConstant.selectBmp);
    }

    @Test
    public void cameraPictureComesBackUprightAndLeadsToCrop() throws IOException {
        HomeActivity home = home();
        IntentForResult shot = choose(home, R.id.dialog_choose_btn_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(202, shot.requestCode);
        cameraFile = image(cameraFile(shot), 300, 200, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(cameraFile.getPath());
        // With ROTATE_90 in the EXIF orientation, the 300 by 200 JPEG must come back upright as
        // 200 by 300.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The camera returns no data intent; the picture is read from the EXTRA_OUTPUT file.
        shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, null);

        assertStarted(home, CropActivity.class);
        assertEquals(200, AppConstant.selectBmp.getWidth());
        assertEquals(300, AppConstant.selectBmp.getHeight());
    }

    @Test
    public void cropButtonStoresA10to13CropAndOpensPip() {
        AppConstant.selectBmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();

        crop.findViewById(R.id.Button_crop).performClick();

        // A 10:13 crop of a 400 square keeps the full height of 400 and a width of 400 × 10 / 13 ≈
        // 307.7, so 307 or 308 pass within the delta of 1.
        assertEquals(400 * 10 / 13.0, AppConstant.cropBmp.getWidth(), 1);
        assertEquals(400, AppConstant.cropBmp.getHeight());
        assertStarted(crop, PipActivity.class);
        assertTrue(crop.isFinishing());
    }

    /** Both sides stay at least 340: the sample size doubles only while halving keeps them so. */
    @Test
    public void decodeFileSamplesByPowersOfTwoAndGivesNullForAMissingFile() throws IOException {
        HomeActivity home = home();
        // 1400 square: halving to 700 and again to 350 keeps both sides at 340 or more, but a
        // third halving to 175 would not, so the width is 350.
        Bitmap square = home.decodeFile(image(new File(app.getCacheDir(), "big.png"), 1400, 1400, Bitmap.CompressFormat.PNG));
        assertEquals(350, square.getWidth());
        // 1400 by 600: one halving gives 700 by 300, and 300 is under 340, so there is no sampling
        // and the width stays 1400.
        Bitmap wide = home.decodeFile(image(new File(app.getCacheDir(), "wide.png"), 1400, 600, Bitmap.CompressFormat.PNG));
        assertEquals(1400, wide.getWidth());
        // A file that does not exist decodes to null instead of throwing.
        assertNull(home.decodeFile(new File(app.getCacheDir(), "missing.png")));
    }

    @Test
    public void deniedStoragePermissionStartsNoPicker() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int source : new int[] {R.id.dialog_choose_btn_gallery, R.id.dialog_choose_btn_camera}) {
            HomeActivity home = home();
            // With the permissions denied, the recorded start is the permission request, not a
            // picker, and nothing else is started.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, choose(home, source).intent.getAction());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void cancelledPickOrEmptyCameraPictureStartsNothing() {
        HomeActivity home = home();
        IntentForResult pick = choose(home, R.id.dialog_choose_btn_gallery);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The camera answers OK but wrote nothing into its (empty) file: the toast shows.
        IntentForResult shot = choose(home, R.id.dialog_choose_btn_camera);
        cameraFile = cameraFile(shot);
        shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals("Image could not be loaded!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(AppConstant.selectBmp);
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static IntentForResult choose(HomeActivity home, int sourceButton) {
        home.findViewById(R.id.home_rel_pip).performClick();
        // The source buttons belong to the dialog the home entry opens, which is the latest dialog
        // shown.
        ShadowDialog.getLatestDialog().findViewById(sourceButton).performClick();
        shadowOf(home).getNextStartedActivity(); // the same start, also kept in this list
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private static File cameraFile(IntentForResult shot) {
        // The camera intent's EXTRA_OUTPUT, a file Uri from the provider above, gives the path to
        // write the picture to.
        return new File(shot.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity also removes the intent it returns, so two calls in a row check
        // two starts in order.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
