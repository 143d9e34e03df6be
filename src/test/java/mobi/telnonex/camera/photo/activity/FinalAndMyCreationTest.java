/*
 * Drives FinalActivity and MyCreationActivity against real files in the DSLRCameraPhoto/MyCreation
 * folder of external storage. Images are written as small blue JPEGs, screens are built with setup
 * and the main looper is drained, and shares are read from the chooser intent the screen starts.
 * The My Creation tests check newest-first order, sampled decoding, the no-images text and the
 * delete dialog, reading the list through the activity's array_folder_images. tearDown clears the
 * static screen and bitmap references the screens keep.
 */
package mobi.telnonex.camera.photo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;

import mobi.telnonex.camera.photo.AppTestBase;
import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.AppConstant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FinalAndMyCreationTest extends AppTestBase {

    private File folder;

    @Before
    public void setUp() {
        // setUp only names the folder and does not create it, because the empty-folder test needs
        // it missing at first; jpeg creates it.
        folder = new File(Environment.getExternalStorageDirectory(), "DSLRCameraPhoto/MyCreation");
        // AsyncTask work runs inline on the calling thread, so any background load a screen starts
        // is done before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        CropActivity.crop_activity = null;
        PipActivity.pip_activity = null;
        PipActivity.path = null;
        HomeActivity.home_activity = null;
        MyCreationActivity.my_work_activity = null;
        FinalActivity.final_activity = null;
        AppConstant.selectBmp = null;
        AppConstant.cropBmp = null;
    }

    private File jpeg(String name) throws IOException {
        folder.mkdirs();
        // 40 by 52 px, the same 10:13 shape the crop step produces.
        return image(new File(folder, name), 40, 52, Bitmap.CompressFormat.JPEG);
    }

    private FinalActivity finalScreen(File file) {
        // FinalActivity takes the image to show and share from the "path" extra.
        Intent intent = new Intent().putExtra("path", file.getAbsolutePath());
        FinalActivity activity = Robolectric.buildActivity(FinalActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent sent(Activity activity) {
        // The screen starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT; this
        // helper unwraps it and fails if either action differs.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void finalScreenShowsTheImageAndSharesIt() throws IOException {
        File file = jpeg("final.jpg");
        FinalActivity activity = finalScreen(file);

        assertNotNull(((ImageView) activity.findViewById(R.id.final_image)).getDrawable());
        activity.findViewById(R.id.final_rel_share).performClick();
        // The share must carry a file Uri for the very path the screen was given.
        assertEquals(Uri.fromFile(file), sent(activity).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void finalMyCreationOpensTheGalleryAndFinishes() throws IOException {
        FinalActivity activity = finalScreen(jpeg("final.jpg"));

        activity.findViewById(R.id.final_rel_mycreation).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Home and back take the same way out: every editing screen and the final screen close. */
    @Test
    public void finalHomeOrBackClosesTheEditingScreens() throws IOException {
        File file = jpeg("final.jpg");
        // Each pass builds a fresh stack of home, crop and pip screens under the final screen, so
        // both ways out are checked to close all four.
        for (boolean home : new boolean[]{true, false}) {
            Activity homeScreen = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // CropActivity is given selectBmp and PipActivity cropBmp before they are built, as
            // the crop flow would leave them.
            AppConstant.selectBmp = Bitmap.createBitmap(100, 130, Bitmap.Config.ARGB_8888);
            Activity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
            AppConstant.cropBmp = AppConstant.selectBmp;
            Activity pip = Robolectric.buildActivity(PipActivity.class).setup().get();
            FinalActivity activity = finalScreen(file);

            if (home) {
                activity.findViewById(R.id.final_rel_home).performClick();
            } else {
                activity.onBackPressed();
            }
            for (Activity a : new Activity[]{homeScreen, crop, pip, activity}) {
                assertTrue((home ? "home: " : "back: ") + a, a.isFinishing());
            }
        }
    }

    private MyCreationActivity myCreation() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        idle();
        return activity;
    }

    private static View row(MyCreationActivity activity, int position, int id) {
        GridView grid = activity.findViewById(R.id.folder_images_gridview);
        // The row view is built straight from the grid's adapter instead of taken from the grid's
        // children, so it can be clicked without laying out the grid.
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    private static TextView noImages(Activity activity) {
        return activity.findViewById(R.id.folder_txt_noimages);
    }

    @Test
    public void myCreationListsNewestFirstAndShowsTheTappedImage() throws IOException {
        File older = jpeg("20240101_000000.jpg");
        File newer = jpeg("20250101_000000.jpg");
        MyCreationActivity activity = myCreation();

        GridView grid = activity.findViewById(R.id.folder_images_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The second file written, with the later name, must be listed first.
        assertEquals(newer.getPath(), activity.array_folder_images.get(0).image_path);
        assertEquals(older.getPath(), activity.array_folder_images.get(1).image_path);
        assertEquals(View.GONE, noImages(activity).getVisibility());

        // Tapping a row's main layout opens a dialog that shows that image.
        row(activity, 0, R.id.folder_row_main_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.dialog_show_image)).getDrawable());
    }

    /** A folder of camera photos fits in memory: each is decoded sampled down, both sides kept at 340 or more. */
    @Test
    public void myCreationDecodesALargePhotoSampledDown() throws IOException {
        folder.mkdirs();
        // 2000 by 1500: one halving gives 1000 by 750 and two give 500 by 375; a third, to 250 by
        // 187, would put both sides under 340, so the sample size stops at 4.
        image(new File(folder, "camera.jpg"), 2000, 1500, Bitmap.CompressFormat.JPEG);
        Bitmap decoded = myCreation().array_folder_images.get(0).thumb;
        assertEquals(500, decoded.getWidth());
        assertEquals(375, decoded.getHeight());
    }

    @Test
    public void myCreationShowsNoImagesForAMissingOrEmptyFolder() {
        // First with no folder at all, then with an empty one; both must show the no-images text.
        assertEquals(View.VISIBLE, noImages(myCreation()).getVisibility());
        folder.mkdirs();
        TextView text = noImages(myCreation());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("No Images in Folder", text.getText().toString());
    }

    @Test
    public void myCreationSharesTheRowsFile() throws IOException {
        jpeg("20240101_000000.jpg");
        File newer = jpeg("20250101_000000.jpg");
        MyCreationActivity activity = myCreation();

        row(activity, 0, R.id.mywork_row_rel_share).performClick();
        Uri stream = sent(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        // The share uses a plain file Uri, pointing at the newest row's file.
        assertEquals("file", stream.getScheme());
        assertEquals(newer, new File(stream.getPath()));
    }

    @Test
    public void myCreationDeleteAsksThenRemovesFileAndRowUntilEmpty() throws IOException {
        File older = jpeg("20240101_000000.jpg");
        File newer = jpeg("20250101_000000.jpg");
        MyCreationActivity activity = myCreation();
        GridView grid = activity.findViewById(R.id.folder_images_gridview);

        row(activity, 0, R.id.mywork_row_rel_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this image?",
                ((TextView) dialog.findViewById(R.id.dialog_conform_txt_message)).getText().toString());
        // The no button leaves both the file and its row in place.
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertTrue(newer.exists());
        assertEquals(2, grid.getAdapter().getCount());

        row(activity, 0, R.id.mywork_row_rel_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertFalse(newer.exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(older.getPath(), activity.array_folder_images.get(0).image_path);
        // One image is left, so the no-images text stays hidden.
        assertEquals(View.GONE, noImages(activity).getVisibility());

        row(activity, 0, R.id.mywork_row_rel_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertFalse(older.exists());
        assertEquals(0, grid.getAdapter().getCount());
        // Deleting the last row shows the no-images text without reopening the screen.
        assertEquals(View.VISIBLE, noImages(activity).getVisibility());
    }
}
