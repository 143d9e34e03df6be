/*
 * Checks how the stored FastSave flags and the network state decide the ads on each of four
 * screens that have an ad_layout. Each test writes all four flags with settings, then builds a
 * screen through start, which passes a saved JPEG as the "path" extra and drains the main looper.
 * Banners are counted by walking the view tree for TextViews reading "Placeholder ad", and the
 * interstitial is read by reflection from the screen's admob_interstitial field. tearDown resets
 * the static screen references and ad ids so nothing carries into the next test.
 */
package mobi.telnonex.camera.photo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import mobi.telnonex.camera.photo.AppTestBase;
import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.RimanHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The ad rules of every screen with an ad_layout, one table a rule. */
public class AdsBySettingsTest extends AppTestBase {

    /**
     * The screens every row runs against; the helpers expect each to have an ad_layout view and an
     * admob_interstitial field.
     */
    private static final Class<?>[] SCREENS = {
            HomeActivity.class, FinalActivity.class, MyCreationActivity.class, SettingsActivity.class};
    /**
     * Every flag that settings writes; a flag a row does not name is stored as false, so no
     * earlier row's value carries over.
     */
    private static final String[] KEYS = {
            "REMOVE_ADS", "GOOGLE_PLAY_STORE_USERS_ONLY", "EEA_USER", "ADS_CONSENT_SET"};
    private static final String STORE_ONLY = "GOOGLE_PLAY_STORE_USERS_ONLY";

    private File saved;
    private ConnectivityManager connectivity;
    private NetworkInfo online;

    @Before
    public void setUp() throws IOException {
        // Runs AsyncTask work inline on the calling thread, so background loads are finished
        // before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so settings can go back online after a row has set the active network to null.
        online = connectivity.getActiveNetworkInfo();
        // A 20 by 26 JPEG in external storage, handed to every screen as the "path" extra.
        saved = image(new File(Environment.getExternalStorageDirectory(), "final.jpg"), 20, 26, Bitmap.CompressFormat.JPEG);
        // Any non-null id will do; adsWithoutIdsFailAndBackStillLeaves sets them back to null to
        // take the failing path.
        setAdIds("test");
    }

    @After
    public void tearDown() {
        setAdIds(null);
        RimanHelper.is_from_start = false;
        HomeActivity.home_activity = null;
        FinalActivity.final_activity = null;
        MyCreationActivity.my_work_activity = null;
        PipActivity.path = null;
    }

    private static void setAdIds(String id) {
        RimanHelper.fb_native_id = id;
        RimanHelper.fb_native_banner_id = id;
        RimanHelper.admob_banner_ad_unit = id;
        RimanHelper.ad_mob_native_ad_id = id;
        RimanHelper.admob_interstial_ad_id = id;
    }

    /** Stores the given flags as true and the other ones as false, online or not. */
    private void settings(boolean isOnline, String... trueKeys) {
        for (String key : KEYS) {
            FastSave.getInstance().saveBoolean(key, Arrays.asList(trueKeys).contains(key));
        }
        shadowOf(connectivity).setActiveNetworkInfo(isOnline ? online : null);
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> start(Class<?> screen) {
        Intent intent = new Intent(app, screen).putExtra("path", saved.getPath());
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) screen, intent).setup();
        idle();
        return controller;
    }

    private Activity open(Class<?> screen) {
        return start(screen).get();
    }

    /** How many placeholder ad texts the view shows. */
    private static int ads(View view) {
        // Counts this view if it is a TextView whose text equals "Placeholder ad", then adds the
        // counts of all its children; a layout holding two such banners gives 2.
        int count = view instanceof TextView && "Placeholder ad".contentEquals(((TextView) view).getText()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += ads(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private static boolean showsAd(View view) {
        return ads(view) > 0;
    }

    private static InterstitialAd interstitial(Activity activity) throws Exception {
        // getDeclaredField searches only the screen's own class, so the field must be declared
        // there and not in a superclass.
        Field field = activity.getClass().getDeclaredField("admob_interstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    @Test
    public void removedAdsOfflineOrNotStoreOnlyHideTheAdLayout() {
        // Each row is {online, flags set true}, and every row must leave ad_layout GONE: ads
        // removed, offline, store-only flag off, or EEA consent given while store-only is still
        // off.
        Object[][] rows = {
                {true, new String[]{"REMOVE_ADS", STORE_ONLY}},
                {false, new String[]{STORE_ONLY}},
                {true, new String[]{}},
                {true, new String[]{"EEA_USER", "ADS_CONSENT_SET"}}};
        for (Object[] row : rows) {
            for (Class<?> screen : SCREENS) {
                settings((Boolean) row[0], (String[]) row[1]);
                View adLayout = open(screen).findViewById(R.id.ad_layout);
                String what = screen.getSimpleName() + " " + String.join(",", (String[]) row[1]) + " online=" + row[0];
                assertEquals(what, View.GONE, adLayout.getVisibility());
            }
        }
    }

    @Test
    public void allowedAdsLoadThroughTheStandIns() throws Exception {
        // Ads show when the device is online and the store-only flag is set, either for a non-EEA
        // user or for an EEA user whose consent is already stored.
        String[][] rows = {{STORE_ONLY}, {STORE_ONLY, "EEA_USER", "ADS_CONSENT_SET"}};
        for (String[] row : rows) {
            for (Class<?> screen : SCREENS) {
                settings(true, row);
                Activity activity = open(screen);
                View adLayout = activity.findViewById(R.id.ad_layout);
                String what = screen.getSimpleName() + " " + String.join(",", row);
                assertEquals(what, View.VISIBLE, adLayout.getVisibility());
                assertTrue(what, showsAd(adLayout));
                // The interstitial is loaded here because setUp gave non-null ad ids; with null
                // ids the next test sees it unloaded.
                assertTrue(what, interstitial(activity).isLoaded());
            }
        }
    }

    /** RimanHelper's own ad ids are null: the stand-ins answer with an error and back still leaves. */
    @Test
    public void adsWithoutIdsFailAndBackStillLeaves() throws Exception {
        setAdIds(null);
        for (Class<?> screen : SCREENS) {
            settings(true, STORE_ONLY);
            Activity activity = open(screen);
            String what = screen.getSimpleName();
            assertFalse(what, showsAd(activity.findViewById(R.id.ad_layout)));
            assertFalse(what, interstitial(activity).isLoaded());
            // Back must still finish the screen when there is no loaded interstitial to show.
            activity.onBackPressed();
            assertTrue(what, activity.isFinishing());
        }
        // With the flags left by the loop (online, store-only) and null ids, HomeActivity still
        // hides its ad_layout.
        assertEquals(View.GONE, open(HomeActivity.class).findViewById(R.id.ad_layout).getVisibility());
    }

    /** Coming back to a screen (say from the share chooser) stacks no banner and keeps the loaded interstitial. */
    @Test
    public void aResumeKeepsTheBannersAndTheLoadedInterstitial() throws Exception {
        for (Class<?> screen : SCREENS) {
            settings(true, STORE_ONLY);
            ActivityController<Activity> controller = start(screen);
            View adLayout = controller.get().findViewById(R.id.ad_layout);
            // The banner count before the pause; the resume must not add more views to ad_layout.
            int shown = ads(adLayout);
            InterstitialAd ad = interstitial(controller.get());
            controller.pause().resume();
            idle();
            String what = screen.getSimpleName();
            assertEquals(what, shown, ads(adLayout));
            // assertSame fails if the resume builds a new InterstitialAd, which would replace the
            // loaded one.
            assertSame(what, ad, interstitial(controller.get()));
            assertTrue(what, ad.isLoaded());
        }
    }

    @Test
    public void anEeaUserWithoutConsentIsAsked() {
        for (Class<?> screen : SCREENS) {
            settings(true, STORE_ONLY, "EEA_USER");
            // Taken before the screen opens, so a dialog left over from an earlier screen in the
            // loop is not taken for this one's.
            Dialog before = ShadowDialog.getLatestDialog();
            Activity activity = open(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            String what = screen.getSimpleName();
            assertNotSame(what, before, dialog);
            assertTrue(what, dialog.isShowing());
            assertEquals(what, "Ad Consent",
                    ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
            assertFalse(what, showsAd(activity.findViewById(R.id.ad_layout)));
        }
    }

    @Test
    public void backWithALoadedInterstitialShowsItAndLeaves() throws Exception {
        for (Class<?> screen : SCREENS) {
            settings(true, STORE_ONLY);
            Activity activity = open(screen);
            InterstitialAd ad = interstitial(activity);
            assertTrue(screen.getSimpleName(), ad.isLoaded());
            activity.onBackPressed();
            // Showing the interstitial on back uses it up, so isLoaded turns false.
            assertFalse(screen.getSimpleName(), ad.isLoaded());
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
        // My Creation opened from the start leaves without the ad.
        RimanHelper.is_from_start = true;
        // With is_from_start true, MyCreationActivity leaves on back without showing the
        // interstitial, so it stays loaded.
        Activity activity = open(MyCreationActivity.class);
        activity.onBackPressed();
        assertTrue(interstitial(activity).isLoaded());
        assertTrue(activity.isFinishing());
    }
}
