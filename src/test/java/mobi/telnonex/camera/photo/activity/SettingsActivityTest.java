/*
 * Robolectric tests open SettingsActivity and check each row: the version label, the consent row
 * that only EEA users see, the purchase dialog, the share, rate and privacy links, the licence
 * dialog, and the consent question that needs a network. Settings are read and written through
 * FastSave, so a test sets its flags before building the activity whenever the screen reads them
 * on creation.
 */
package mobi.telnonex.camera.photo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mobi.telnonex.camera.photo.AppTestBase;
import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.RimanHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestBase {

    /**
     * Each call builds a new activity and idles the main looper so that posted startup work is
     * done.
     */
    private SettingsActivity settings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowsTheVersionAndTheConsentRowOnlyForAnEeaUser() {
        SettingsActivity activity = settings();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.setting_txt_version)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_rel_admobconsent).getVisibility());

        // The flag is set after the first activity exists, so a second activity is built to see
        // the row become visible.
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        assertEquals(View.VISIBLE, settings().findViewById(R.id.setting_rel_admobconsent).getVisibility());
    }

    @Test
    public void removeAdsAsksAndTheBillingClientAnswersUnpaid() {
        SettingsActivity activity = settings();
        activity.findViewById(R.id.setting_rel_adfree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Confirm Your In-App Purchase", text(dialog, R.id.dialog_conform_txt_header));

        // Yes starts the purchase; idling three seconds of main-looper time lets the billing
        // answer arrive, and an unpaid answer closes the dialog, keeps REMOVE_ADS false and leaves
        // the ad-free row visible.
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_rel_adfree).getVisibility());
    }

    @Test
    public void shareAppAndRateUsSendTheStoreLink() {
        SettingsActivity activity = settings();
        // Share and rate both use this link, which is the rate URL prefix followed by the package
        // name.
        String link = RimanHelper.rate_url + activity.getPackageName();

        activity.findViewById(R.id.setting_rel_shareapp).performClick();
        // The share intent is wrapped in a chooser, so the actual ACTION_SEND intent is read from
        // the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.setting_rel_rateus).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(link), rate.getData());
    }

    @Test
    public void privacyPolicyOpensThePolicyUrl() {
        SettingsActivity activity = settings();
        activity.findViewById(R.id.setting_rel_privacy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        // The policy screen's WebView is the first child of the content view, and its shadow
        // records the last URL it loaded.
        WebView webView = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(RimanHelper.privacy_policy_url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void licensesShowTheNotices() {
        settings().findViewById(R.id.setting_rel_license).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any showing AlertDialog passes; the notice text itself is not checked.
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void adConsentAsksOnlyOnlineAndStoresTheAnswer() {
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true); // no question on opening
        SettingsActivity activity = settings();
        View row = activity.findViewById(R.id.setting_rel_admobconsent);
        // The flag is cleared again after creation so that clicking the row asks the consent
        // question.
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", false);

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network means offline, so the click must only show a toast, open no new
        // dialog and leave consent unset.
        shadowOf(manager).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        row.performClick();
        assertEquals("Please enable your internet connection!", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));

        shadowOf(manager).setActiveNetworkInfo(online);
        // No runs first, then Yes; either answer marks consent as set, and
        // SHOW_NON_PERSONALIZE_ADS is true after No and false again after Yes, so Yes must
        // overwrite the earlier value.
        for (int button : new int[]{R.id.dialog_conform_btn_no, R.id.dialog_conform_btn_yes}) {
            row.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
            assertEquals(button == R.id.dialog_conform_btn_no,
                    FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
        }
    }
}
