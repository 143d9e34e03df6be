/*
 * Robolectric tests drive PipActivity through its screen. Each test opens the activity with a red
 * 100×130 bitmap placed in AppConstant.cropBmp, clicks buttons or gallery items, and then checks
 * the image, frame and mask views, which panels are visible, the save dialog and the activity
 * started next. The helpers follow each click or tap with idle() so that posted main-looper work
 * finishes before the assertions run. tearDown clears the static fields that PipActivity, Utils
 * and RimanHelper keep, so those values do not carry into the next test.
 */
package mobi.telnonex.camera.photo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.telnonex.camera.photo.AppTestBase;
import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.AppConstant;
import mobi.telnonex.camera.photo.classes.RimanHelper;
import mobi.telnonex.camera.photo.classes.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PipActivityTest extends AppTestBase {

    /**
     * Effect names in the order the strip is expected to show them; index 0 is the unfiltered
     * original, and the length, 18, is the child count the strip must keep.
     */
    private static final String[] THUMBS = {"Original", "1977", "Amaro", "Brannan", "Earlybird",
            "Hefe", "Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra",
            "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};

    private Bitmap photo;
    private PipActivity activity;

    @Before
    public void setUp() {
        // A solid red 100×130 bitmap; tests compare against this exact instance with assertSame,
        // so it must be the object PipActivity receives through AppConstant.cropBmp.
        photo = Bitmap.createBitmap(100, 130, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        AppConstant.cropBmp = photo;
        // The effect strip's AsyncTask runs in place; its main-looper posts run on idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Static fields outlive the activity, so resetting them here keeps a photo, path, filter
        // index, cached bitmap or ad id from one test out of the next.
        AppConstant.cropBmp = null;
        PipActivity.pip_activity = null;
        PipActivity.path = null;
        Utils.filterIndex = -1;
        Utils.tempbitmap = null;
        Utils.rotbitmap = null;
        RimanHelper.fb_interstitial_id = null;
    }

    private void open() {
        // setup() runs the activity through create, start and resume, and idle() then finishes the
        // work those steps posted, including the effect strip's task.
        activity = Robolectric.buildActivity(PipActivity.class).setup().get();
        idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so this assertion also fails
        // if the button has no handler.
        assertTrue(view(id).performClick());
        idle();
    }

    private static Bitmap background(View v) {
        return ((BitmapDrawable) v.getBackground()).getBitmap();
    }

    private Bitmap decode(int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable);
    }

    private void tapItem(int galleryId, int position) {
        Gallery gallery = view(galleryId);
        // The item view comes from the adapter rather than from the gallery's children, so any
        // position can be tapped whether or not the gallery has laid it out.
        View item = gallery.getAdapter().getView(position, null, gallery);
        assertTrue(gallery.performItemClick(item, position, position));
        idle();
    }

    private static View thumb(ViewGroup strip, int index) {
        // Each strip entry is a wrapper group whose first child holds the thumbnail, its name
        // label and its clickable parts.
        return ((ViewGroup) strip.getChildAt(index)).getChildAt(0);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // metaState 0 means no modifier keys; the event is recycled after dispatch because
        // MotionEvent objects are pooled.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    private Dialog saveDialog() {
        click(R.id.btnSave);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to save this image?", ((TextView) dialog
                .findViewById(R.id.dialog_conform_txt_message)).getText().toString());
        return dialog;
    }

    private File myCreation() {
        // This is the folder a save on mounted storage is expected to land in, and its listing
        // must be unchanged after a cancelled save.
        return new File(Environment.getExternalStorageDirectory(), "DSLRCameraPhoto/MyCreation");
    }

    /** Answers Yes and returns the file that FinalActivity was opened with. */
    private File saveYes(Dialog dialog) {
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        // The second lookup returning null proves FinalActivity was started exactly once per Yes,
        // which the ad test relies on.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // The saved path reaches FinalActivity as the "path" extra; decoding with Options fills
        // outMimeType, which must be image/jpeg.
        File saved = new File(next.getStringExtra("path"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        assertNotNull(BitmapFactory.decodeFile(saved.getPath(), o));
        assertEquals("image/jpeg", o.outMimeType);
        return saved;
    }

    @Test
    public void opensWithPhotoAndFirstFrameAndDragMovesPhoto() {
        open();
        ImageView image = view(R.id.imageView1);
        assertSame(photo, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // On opening, the frame background must match the first entry of AppConstant.all_frame
        // pixel by pixel, using sameAs because the decoded bitmap is a different object.
        assertTrue(background(view(R.id.frameLayout)).sameAs(decode(AppConstant.all_frame[0])));
        assertNotNull(view(R.id.masklayout).getBackground());

        // Dragging from (50, 60) to (80, 100) moves the finger 30 right and 40 down, so the image
        // matrix translation must grow by exactly those amounts, within 0.01.
        float[] before = values(image.getImageMatrix());
        touch(image, MotionEvent.ACTION_DOWN, 50, 60);
        touch(image, MotionEvent.ACTION_MOVE, 80, 100);
        touch(image, MotionEvent.ACTION_UP, 80, 100);
        float[] after = values(image.getImageMatrix());
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 40, after[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void frameButtonShowsGalleryAndTapPutsFrameAndMask() {
        open();
        View gallery = view(R.id.commonGallery);
        click(R.id.btnframe);
        assertEquals(View.VISIBLE, gallery.getVisibility());

        // The mask drawable is kept so that assertNotSame can show that choosing a frame replaces
        // it with a new one.
        Object mask = view(R.id.masklayout).getBackground();
        tapItem(R.id.commonGallery, 1);
        assertTrue(background(view(R.id.frameLayout)).sameAs(decode(AppConstant.all_frame[1])));
        assertFalse(background(view(R.id.frameLayout)).sameAs(decode(AppConstant.all_frame[0])));
        assertNotSame(mask, view(R.id.masklayout).getBackground());

        // A second press on the same button toggles the gallery back to GONE.
        click(R.id.btnframe);
        assertEquals(View.GONE, gallery.getVisibility());
    }

    @Test
    public void cameraFramesAndOnlyOnePanelShowsAtATime() {
        open();
        View common = view(R.id.commonGallery);
        View camera = view(R.id.cameraFrameGallery);
        View strip = view(R.id.hsFilterList);
        click(R.id.btnframe);
        // Opening the camera-frame panel while the common gallery is showing must hide the common
        // gallery.
        click(R.id.btncameraframe);
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(View.GONE, common.getVisibility());

        Object mask = view(R.id.masklayout).getBackground();
        tapItem(R.id.cameraFrameGallery, 1);
        assertTrue(background(view(R.id.frameLayout)).sameAs(decode(AppConstant.camera_frame[1])));
        assertNotSame(mask, view(R.id.masklayout).getBackground());

        // The effect and camera-frame panels replace each other in both directions, and pressing
        // the camera-frame button while its panel is open closes it.
        click(R.id.btneffect);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.GONE, camera.getVisibility());
        click(R.id.btncameraframe);
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(View.GONE, strip.getVisibility());
        click(R.id.btncameraframe);
        assertEquals(View.GONE, camera.getVisibility());
    }

    @Test
    public void effectStripAppliesFilterAndOriginalRestoresPhoto() {
        open();
        click(R.id.btneffect);
        LinearLayout strip = view(R.id.llhsList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) thumb(strip, i).findViewById(R.id.tvEffectName))
                    .getText().toString());
        }
        assertEquals(Arrays.asList(THUMBS), names);

        ImageView image = view(R.id.imageView1);
        // Thumb 5 is Hefe; the filter index is expected to be the thumb position minus one,
        // because position 0 is Original, which gives 4.
        assertTrue(thumb(strip, 5).findViewById(R.id.llThumb).performClick());
        assertEquals(4, Utils.filterIndex);
        Bitmap filtered = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The filtered bitmap must be a new object, yet its pixels still equal the red photo, as
        // the shown GPUImage shadow returns an unfiltered copy.
        assertNotSame(photo, filtered);
        assertTrue(filtered.sameAs(photo));

        // Tapping the ivThumb of Original must restore the exact photo instance, not a copy.
        assertTrue(thumb(strip, 0).findViewById(R.id.ivThumb).performClick());
        assertSame(photo, ((BitmapDrawable) image.getDrawable()).getBitmap());

        click(R.id.btneffect);
        assertEquals(View.GONE, view(R.id.hsFilterList).getVisibility());
        click(R.id.btneffect);
        assertEquals(View.VISIBLE, view(R.id.hsFilterList).getVisibility());
        // Closing and reopening the strip must not add the thumbnails a second time.
        assertEquals(THUMBS.length, strip.getChildCount());
    }

    @Test
    public void saveAsksThenNoLeavesNoFileAndYesWritesJpegAndOpensFinal() {
        open();
        File dir = myCreation();
        // dir.list() is null while the folder does not exist, and assertArrayEquals treats two
        // nulls as equal, so a No answer must not create the folder either.
        String[] before = dir.list();
        Dialog dialog = saveDialog();
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertArrayEquals(before, dir.list());
        assertNull(shadowOf(activity).getNextStartedActivity());

        File saved = saveYes(saveDialog());
        // A Yes answer writes the image into the MyCreation folder under a .jpg name.
        assertEquals(dir.getAbsoluteFile(), saved.getParentFile().getAbsoluteFile());
        assertTrue(saved.getName().endsWith(".jpg"));
    }

    @Test
    public void yesWithLoadedInterstitialShowsAdThenOpensFinalOnce() {
        // With both values set, the activity loads an interstitial; the placement id must be
        // non-empty for the ad to answer as loaded, which happens during the idle inside open().
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        RimanHelper.fb_interstitial_id = "placement";
        open();
        InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
        assertTrue(ad.isAdLoaded());
        saveYes(saveDialog());
        // After Yes the ad has been shown and no longer reports loaded, while saveYes still sees
        // FinalActivity started once.
        assertFalse(ad.isAdLoaded());
    }

    @Test
    public void withoutMountedStorageSaveGoesToPrivateDir() {
        // With storage reported as removed, the save must fall back to a path under the app's own
        // data directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        open();
        File saved = saveYes(saveDialog());
        assertTrue(saved.getAbsolutePath().startsWith(activity.getDataDir().getAbsolutePath()));
    }
}
