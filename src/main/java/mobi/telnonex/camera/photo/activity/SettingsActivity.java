/*
 * Runs the settings screen: it applies a custom font, shows the app version, and wires rows for
 * buying ad removal, redoing the EEA consent flow, sharing, rating, the privacy policy and
 * open-source licences. A billing processor is created during setup, and its callbacks call
 * updateTextViews, which saves a persistent REMOVE_ADS flag and hides the ad rows once the item is
 * owned. Every onResume reads flags from FastSave and either loads a native ad and an interstitial
 * or hides the ad area. Pressing back shows a loaded interstitial whose close callback finishes
 * the screen; without one, or for users with ads removed, the screen finishes at once. The
 * REMOVE_ADS value in FastSave is the state shared between purchase handling, ad loading and back
 * navigation.
 */
package mobi.telnonex.camera.photo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import de.psdev.licensesdialog.LicensesDialog;

import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.RimanClass;
import mobi.telnonex.camera.photo.classes.RimanHelper;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Tag used only when logging owned products and subscriptions after a purchase history
     * restore.
     */
    private static final String LOG_TAG = "iabv3";
    ActionBar actionBar;
    TextView txt_actionTitle;
    Typeface font_type;
    /**
     * Stays null until LoadAd builds it; ShowInterstitialAd treats null and not-yet-loaded the
     * same way by finishing directly.
     */
    InterstitialAd admob_interstitial;
    /**
     * Rebuilt on each LoadAd and LoadUnifiedNativeAd call, so each request reflects the
     * non-personalised-ads flag as stored at that moment.
     */
    AdRequest interstitial_adRequest, native_ad_request;
    /**
     * The native ad currently shown, kept so it can be destroyed when a newer ad replaces it or
     * when the screen is destroyed.
     */
    UnifiedNativeAd unified_native_ad;

    /**
     * Read once in setview to decide whether the consent row is shown; AdMobConsent reads the
     * stored flag again rather than this field.
     */
    boolean is_eea_user = false;

    /**
     * Each instance's own views, so a closed screen's views are not kept alive.
     */
    RelativeLayout rel_native_ad, rel_adfree;
    View view_below_adfree;

    TextView lbl_versionname, lbl_adfree,lbl_privacy, lbl_license, lbl_adconsent, lbl_shareapp, lbl_rateus, txt_versionname;
    RelativeLayout rel_adconsent, rel_shareapp, rel_rateus, rel_privacy, rel_license;
    View view_below_adconsent;

    /**
     * setting_activity is assigned in setview. activity is not assigned anywhere in this class,
     * yet it is passed to the consent flow in AdMobConsent. Neither is static, so neither keeps a
     * closed screen alive.
     */
    public Activity activity, setting_activity;
    private boolean readyToPurchase = false;

    /**
     * Created in setview before any view lookups; onActivityResult and updateTextViews call it
     * directly.
     */
    private BillingProcessor bp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }

    /**
     * All setup sits in one try block, so an exception at any step, such as a failed font or
     * package lookup, is printed and skips every step after it, including the click listeners.
     */
    private void setview() {
        try {
            setContentView(R.layout.activity_settings);
            // Passed as the second argument of the consent flow started from the consent row.
            setting_activity = this;

            //This is use for set custom font for current activity
            font_type = Typeface.createFromAsset(getAssets(), RimanHelper.roboto_font_path);

            // The handler's purchase, initialisation and history-restore callbacks each end in
            // updateTextViews, so the ad rows disappear as soon as the billing library reports the
            // item as owned.
            bp = new BillingProcessor(this, RimanHelper.In_App_Public_Key, RimanHelper.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                    showToast("onProductPurchased: " + productId);
                    updateTextViews();
                }

                @Override
                public void onBillingError(int errorCode, @Nullable Throwable error) {
                    showToast("onBillingError: " + Integer.toString(errorCode));
                }

                @Override
                public void onBillingInitialized() {
                    // Set once the billing library reports it is ready.
                    readyToPurchase = true;
                    updateTextViews();
                }

                @Override
                public void onPurchaseHistoryRestored() {
                    showToast("onPurchaseHistoryRestored");
                    // Owned managed products and subscriptions are logged for inspection; only the
                    // remove-ads item changes the screen, via updateTextViews.
                    for (String sku : bp.listOwnedProducts())
                        Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                    for (String sku : bp.listOwnedSubscriptions())
                        Log.d(LOG_TAG, "Owned Subscription: " + sku);
                    updateTextViews();
                }
            });

            lbl_versionname = (TextView)findViewById(R.id.setting_lbl_version);
            lbl_adfree = (TextView)findViewById(R.id.setting_lbl_adfree);
            lbl_adconsent = (TextView)findViewById(R.id.setting_lbl_admobconsent);
            lbl_shareapp = (TextView)findViewById(R.id.setting_lbl_shareapp);
            lbl_rateus = (TextView)findViewById(R.id.setting_lbl_rateus);
            lbl_privacy = (TextView)findViewById(R.id.setting_lbl_privacy);
            lbl_license = (TextView)findViewById(R.id.setting_lbl_license);
            txt_versionname = (TextView)findViewById(R.id.setting_txt_version);
            rel_adfree = (RelativeLayout)findViewById(R.id.setting_rel_adfree);
            rel_adconsent = (RelativeLayout)findViewById(R.id.setting_rel_admobconsent);
            rel_shareapp = (RelativeLayout)findViewById(R.id.setting_rel_shareapp);
            rel_rateus = (RelativeLayout)findViewById(R.id.setting_rel_rateus);
            rel_privacy = (RelativeLayout)findViewById(R.id.setting_rel_privacy);
            rel_license = (RelativeLayout)findViewById(R.id.setting_rel_license);

            rel_native_ad = (RelativeLayout)findViewById(R.id.ad_layout);

            view_below_adfree = findViewById(R.id.setting_view_1);
            view_below_adconsent = findViewById(R.id.setting_view_3);


            lbl_versionname.setTypeface(font_type);
            lbl_adfree.setTypeface(font_type);
            lbl_adconsent.setTypeface(font_type);
            lbl_shareapp.setTypeface(font_type);
            lbl_rateus.setTypeface(font_type);
            lbl_privacy.setTypeface(font_type);
            lbl_license.setTypeface(font_type);
            txt_versionname.setTypeface(font_type);

            // The version name of this package; the checked lookup exception it can raise is
            // caught by the surrounding catch.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txt_versionname.setText(version);

            // With the default of false the consent row and its divider are hidden; only users
            // stored as EEA users see them.
            is_eea_user = FastSave.getInstance().getBoolean(RimanHelper.EEA_USER_KEY, false);
            if (!is_eea_user){
                rel_adconsent.setVisibility(View.GONE);
                view_below_adconsent.setVisibility(View.GONE);
            }else{
                rel_adconsent.setVisibility(View.VISIBLE);
                view_below_adconsent.setVisibility(View.VISIBLE);
            }

            rel_adfree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmInAppDialog(SettingsActivity.this);
                }
            });

            rel_adconsent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The consent flow needs a network connection; when offline only an error
                    // toast appears.
                    if (RimanClass.isOnline(SettingsActivity.this)) {
                        RimanClass.DoConsentProcessSetting(SettingsActivity.this, setting_activity);
                    } else {
                        RimanClass.ShowErrorToast(SettingsActivity.this, "Please enable your internet connection!");
                    }
                }
            });

            rel_shareapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RimanClass.ShareApp(SettingsActivity.this);

                }
            });

            rel_rateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RimanClass.RateApp(SettingsActivity.this);

                }
            });

            rel_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrivacyPolicyScreen();
                }
            });

            rel_license.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A failure while building or showing the licence dialog is printed instead of
                    // closing the screen.
                    try {
                        LicenseAgreement();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reuses the rating dialog layout with new texts: BUY starts the purchase flow and Cancel only
     * closes the dialog.
     */
    public void ConfirmInAppDialog(final Context _content) {
        final Dialog conform_dialog = new Dialog(_content, R.style.TransparentBackground);

        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        final Button btn_dialog_conform_yes = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button btn_dialog_conform_no = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_no);

        TextView txt_dialog_conform_header = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_dialog_conform_message = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        //This is use for set custom font for current activity
        Typeface font_type = Typeface.createFromAsset(_content.getAssets(), RimanHelper.roboto_font_path);

        btn_dialog_conform_yes.setTypeface(font_type);
        btn_dialog_conform_no.setTypeface(font_type);
        txt_dialog_conform_header.setTypeface(font_type);
        txt_dialog_conform_message.setTypeface(font_type);

        txt_dialog_conform_header.setText("Confirm Your In-App Purchase");
        txt_dialog_conform_message.setText("With purchasing this item all ads from application will be removed.");

        btn_dialog_conform_yes.setText("BUY");
        btn_dialog_conform_no.setText("Cancel");

        btn_dialog_conform_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The purchase finishes in another screen and returns through onActivityResult
                    // to onProductPurchased, so this immediate updateTextViews call sees only what
                    // was owned before the purchase.
                    bp.purchase(SettingsActivity.this, RimanHelper.remove_ads_sku);
                    updateTextViews();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The dialog is dismissed whether or not starting the purchase threw.
                conform_dialog.dismiss();
            }
        });
        btn_dialog_conform_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library handles the results of flows it started; any other result goes to
        // the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only ever hides views: when the item is not owned nothing changes, and views hidden earlier
     * are not shown again.
     */
    private void updateTextViews() {
        Log.e("puchaselist", "" + bp.isPurchased(RimanHelper.remove_ads_sku));
        boolean isPurchased = bp.isPurchased(RimanHelper.remove_ads_sku);
        if (isPurchased) {
            // Saving the flag makes later resumes and back presses skip all ad work; for example,
            // after a purchase AdMobConsent goes straight to Hide_Ad_Layout.
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            rel_native_ad.setVisibility(View.GONE);
            rel_adfree.setVisibility(View.GONE);
            view_below_adfree.setVisibility(View.GONE);
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void PrivacyPolicyScreen(){
        Intent privacy = new Intent(SettingsActivity.this, PrivacyPolicyActivity.class);
        startActivity(privacy);
    }

    /**
     * The notices come from a raw resource bundled with the app.
     */
    private void LicenseAgreement() {
        new LicensesDialog.Builder(this)
                .setNotices(R.raw.notices)
                .build()
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so returning to the screen requests a fresh native ad each
        // time, and an interstitial unless one is already loaded.
        AdMobConsent();
    }
    /**
     * The action-bar home arrow goes through onBackPressed, so it follows the same interstitial
     * path as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks one action per resume from stored flags. Example: ads not removed, online, EEA user
     * and consent not yet set leads to DoConsentProcess and no ad this time; the same user with
     * consent set and the Play Store flag true gets LoadAd. For users outside the EEA only the
     * Play Store flag decides, and being offline or having removed ads always hides the ad area.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (RimanClass.isOnline(SettingsActivity.this)) {
                if (FastSave.getInstance().getBoolean(RimanHelper.EEA_USER_KEY, false)) {
                    if (FastSave.getInstance().getBoolean(RimanHelper.ADS_CONSENT_SET_KEY, false)) {
                        if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY, false)) {
                            //Load Ad
                            LoadAd();
                        } else {
                            //Hide Ad layout
                            Hide_Ad_Layout();
                        }
                    } else {
                        //Confirm Consent from user
                        RimanClass.DoConsentProcess(SettingsActivity.this, activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY, false)) {
                        //Load Ad
                        LoadAd();
                    } else {
                        //Hide Ad layout
                        Hide_Ad_Layout();
                    }
                }
            } else {
                //Hide Ad layout
                Hide_Ad_Layout();
            }
        } else {
            //Hide Ad layout
            Hide_Ad_Layout();
        }
    }

    private void Hide_Ad_Layout() {
        // The view is looked up again instead of relying on the field set during setup.
        rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    /**
     * Builds the interstitial request, shows the ad area, starts the native ad load, then loads a
     * new interstitial only if none is ready.
     */
    private void LoadAd() {
        try {
            //--------------------Intersial Ad Code---------------------------
            Bundle extras = new Bundle();
            // The extras bundle is attached to the request only when the stored
            // non-personalised-ads flag is true; otherwise a plain request is built.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean(RimanHelper.SHOW_NON_PERSONALIZE_ADS_KEY, false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }

            rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
            // The area becomes visible before the native ad arrives; its contents are filled in
            // later when the load succeeds.
            rel_native_ad.setVisibility(View.VISIBLE);

            LoadUnifiedNativeAd();

            // A loaded interstitial is kept for the way out, so a resume asks for no other.
            if (admob_interstitial != null && admob_interstitial.isLoaded()) {
                return;
            }

            // Prepare the Interstitial Ad
            admob_interstitial = new InterstitialAd(SettingsActivity.this);
            // Insert the Ad Unit ID
            admob_interstitial.setAdUnitId(RimanHelper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);



            // The listener is set after loadAd; closing the interstitial shown on back calls
            // BackScreen so the screen still closes.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each successful load inflates a new ad view, fills it and swaps it into the frame; the
     * request uses the same non-personalised choice as the interstitial.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(SettingsActivity.this, RimanHelper.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Looked up from the activity's own layout on each load.
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.native_ad_layout);

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified, null);

                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);

                // The ad shown before is destroyed as this one replaces it.
                if (unified_native_ad != null) {
                    unified_native_ad.destroy();
                }
                unified_native_ad = unifiedNativeAd;

                // Clearing the frame first keeps only the newest ad view in it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A failed load is only logged, so the frame keeps any earlier ad or stays empty while the
        // ad area remains visible.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean(RimanHelper.SHOW_NON_PERSONALIZE_ADS_KEY, false)) {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            native_ad_request = new AdRequest.Builder()
                    .build();
        }
        adLoader.loadAd(native_ad_request);
    }

    /**
     * Registers each asset view with the ad view and fills it, then attaches the ad; setNativeAd
     * comes last, after every asset view is registered.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        //Called when video is finished playing
        nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // These IDs must exist in the native_ad_unified layout, since the casts and calls below
        // use the results without null checks.
        View adAppIcon = adView.findViewById(R.id.ad_app_icon);
        View adHeadline = adView.findViewById(R.id.ad_headline);
        View adBody = adView.findViewById(R.id.ad_body);
        View adStars = adView.findViewById(R.id.ad_stars);
        View adPrice = adView.findViewById(R.id.ad_price);
        View adStore = adView.findViewById(R.id.ad_store);
        View adAdvertiser = adView.findViewById(R.id.ad_advertiser);
        View adCallToAction = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(adAppIcon);
        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setStarRatingView(adStars);
        adView.setPriceView(adPrice);
        adView.setStoreView(adStore);
        adView.setAdvertiserView(adAdvertiser);
        adView.setCallToActionView(adCallToAction);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // The static image view is hidden, leaving the media view to show the main content.
        adView.findViewById(R.id.ad_image).setVisibility(View.GONE);

        ((TextView)adHeadline).setText(nativeAd.getHeadline());
        ((TextView)adBody).setText(nativeAd.getBody());
        ((Button)adCallToAction).setText(nativeAd.getCallToAction());

        // A missing icon collapses with GONE, while missing price, store, rating and advertiser
        // use INVISIBLE and keep their space.
        if (nativeAd.getIcon() == null) {
            adAppIcon.setVisibility(View.GONE);
        } else {
            ((ImageView) adAppIcon).setImageDrawable(nativeAd.getIcon().getDrawable());
            adAppIcon.setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adPrice.setVisibility(View.INVISIBLE);
        } else {
            adPrice.setVisibility(View.VISIBLE);
            ((TextView)adPrice).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adStore.setVisibility(View.INVISIBLE);
        } else {
            adStore.setVisibility(View.VISIBLE);
            ((TextView)adStore).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adStars.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)adStars).setRating(nativeAd.getStarRating().floatValue());
            adStars.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adAdvertiser.setVisibility(View.INVISIBLE);
        } else {
            ((TextView)adAdvertiser).setText(nativeAd.getAdvertiser());
            adAdvertiser.setVisibility(View.VISIBLE);
        }
        // These overrides run after the null checks above, so body, store and price always end up
        // GONE; stars and advertiser keep what the null checks gave them.
        adBody.setVisibility(View.GONE);
        adStore.setVisibility(View.GONE);
        adPrice.setVisibility(View.GONE);

        //Finally, register the native ad with the view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        // Users who bought the remove-ads item leave directly, and everyone else goes through the
        // interstitial check. BackScreen finishes the screen, after the interstitial closes.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            // Users who have not removed ads go through ShowInterstitialAd, which either shows the
            // interstitial or finishes at once.
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only when it has finished loading. Example: if the user presses back
     * while it is still loading, isLoaded is false and the screen closes without an ad.
     */
    private void ShowInterstitialAd() {
        //SHOW FULL SCREEN ADS ON BACK
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    //Go Back screen
    private void BackScreen() {
        finish();
        // Called right after finish, this removes the exit animation for this screen.
        overridePendingTransition(0, 0);
    }

    /**
     * Destroys the native ad on screen when the screen closes.
     */
    @Override
    protected void onDestroy() {
        if (unified_native_ad != null) {
            unified_native_ad.destroy();
        }
        super.onDestroy();
    }

}
