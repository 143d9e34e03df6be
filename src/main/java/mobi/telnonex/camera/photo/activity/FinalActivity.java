/*
 * Shows a saved image whose file path arrives as the "path" intent extra, and offers home, share
 * and my-creation actions. On every resume, FastSave flags decide whether a banner and an
 * interstitial are loaded or the ad area is hidden. Leaving through back, home or the toolbar
 * arrow shows a loaded interstitial first, and HomeScreen runs when the ad closes. HomeScreen and
 * FolderScreen finish earlier screens through their static activity references, so those screens
 * must clear or close correctly before these references go stale.
 */
package mobi.telnonex.camera.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.RimanClass;
import mobi.telnonex.camera.photo.classes.RimanHelper;

public class FinalActivity extends AppCompatActivity {

    String TAG = "FinalActivity ::";
    /**
     * Set in setView and passed to the consent process as the activity to work with.
     */
    public static Activity final_activity;

    /*************************** ActionBar Objects *************************/
    ActionBar actionBar;
    TextView txt_actionTitle;
    Typeface actionbar_font_type;


    ImageView img_final;
    /**
     * rel_ad_layout is looked up again in Hide_Ad_Layout and LoadAd rather than in setView, so
     * either of them can run first.
     */
    RelativeLayout rel_ad_layout, rel_home, rel_share, rel_mycreation;

    Typeface font_type;
    Typeface icon_font_type;
    /**
     * Holds the string form of the file URI; ShareImage parses it back into a Uri for the share
     * intent.
     */
    String share_url;

    Uri final_imageUri;

    /*************************** AdMob Objects **********************/
    AdRequest banner_adRequest;
    InterstitialAd admob_interstitial;
    AdRequest interstitial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setView();
    }

    private void setView() {
        setContentView(R.layout.activity_final_image);

        final_activity = this;
        font_type = Typeface.createFromAsset(getAssets(), RimanHelper.app_font_path);
        icon_font_type = Typeface.createFromAsset(getAssets(), RimanHelper.icon_font_path);

        /***************************** Find Actionbar elements ****************************************/
        actionbar_font_type = Typeface.createFromAsset(getAssets(), RimanHelper.icon_font_path);
        setUpActionBar();


        img_final = (ImageView) findViewById(R.id.final_image);

        rel_home = (RelativeLayout) findViewById(R.id.final_rel_home);
        rel_share = (RelativeLayout) findViewById(R.id.final_rel_share);
        rel_mycreation = (RelativeLayout) findViewById(R.id.final_rel_mycreation);

        // The launching intent must carry a "path" extra, since new File(null) throws a
        // NullPointerException. The value is also written to PipActivity's shared static field.
        PipActivity.path = getIntent().getStringExtra("path");
        final_imageUri = Uri.fromFile(new File(PipActivity.path));
        img_final.setImageURI(final_imageUri);
        share_url = final_imageUri.toString();

        rel_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home button takes the same route as the back key, so it passes through the
                // interstitial logic.
                onBackPressed();
            }
        });

        rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareImage();
            }
        });

        rel_mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderScreen();
            }
        });
    }

    /**
     * Finishes the crop and PIP screens and any existing MyCreationActivity, then starts a fresh
     * MyCreationActivity so only one copy remains. Each reference is null-checked because it is
     * set only once that screen has been created.
     */
    protected void FolderScreen() {

        if (CropActivity.crop_activity != null) {
            CropActivity.crop_activity.finish();
        }

        if (PipActivity.pip_activity != null) {
            PipActivity.pip_activity.finish();
        }

        if (MyCreationActivity.my_work_activity != null) {
            MyCreationActivity.my_work_activity.finish();
        }

        startActivity(new Intent(FinalActivity.this, MyCreationActivity.class));
        finish();
    }

    /**
     * Any failure to start the chooser is printed and ignored, so the user stays on this screen.
     */
    protected void ShareImage() {

        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(share_url));
            startActivity(Intent.createChooser(share, "Share Image via"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflate menu.*
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.blank_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Respond to menu item selection.*
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in setUpActionBar is routed to onBackPressed; other items fall
        // through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /********************************* Method to initialize ActionBar Objects and Set ********************************/
    private void setUpActionBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);

        txt_actionTitle = (TextView) findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(actionbar_font_type);
        txt_actionTitle.setText("DSLR Photo");

        // setSupportActionBar must come first, or getSupportActionBar returns null.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The built-in title is hidden because the custom toolbar_title TextView shows the text.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume is already on the UI thread, and there runOnUiThread executes the runnable at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobConsent();
            }
        });
    }

    /**
     * Ads are loaded only when REMOVE_ADS is false, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true. EEA users also need ADS_CONSENT_SET, and without it
     * the consent process starts and the ad area is left untouched this time. For example, with
     * REMOVE_ADS false, online, EEA_USER true, ADS_CONSENT_SET true and
     * GOOGLE_PLAY_STORE_USERS_ONLY false, the ad layout is hidden.
     */
    private void AdMobConsent() {


        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {

            if (RimanClass.isOnline(this)) {

                if (FastSave.getInstance().getBoolean(RimanHelper.EEA_USER_KEY, false)) {

                    if (FastSave.getInstance().getBoolean(RimanHelper.ADS_CONSENT_SET_KEY, false)) {

                        if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY, false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }

                    } else {

                        // Consent not given yet, so ask for it
                        RimanClass.DoConsentProcess(this, final_activity);
                    }

                } else {

                    if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY, false)) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }

            } else {

                Hide_Ad_Layout();
            }

        } else {

            Hide_Ad_Layout();

        }
    }

    private void Hide_Ad_Layout() {

        rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {

        // A resume after the ads have loaded keeps them: the banner stays in ad_layout and the
        // loaded interstitial stays for the way out.
        if (admob_interstitial != null && admob_interstitial.isLoaded()) {
            return;
        }

        try {

            // Extras requesting non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // The non-personalized extras are attached only when SHOW_NON_PERSONALIZE_ADS is set;
            // otherwise plain requests are built for both ad types.
            if (FastSave.getInstance().getBoolean(RimanHelper.SHOW_NON_PERSONALIZE_ADS_KEY, false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            AdView mAdView_banner = new AdView(this);
            mAdView_banner.setAdSize(AdSize.SMART_BANNER);
            mAdView_banner.setAdUnitId(RimanHelper.admob_banner_ad_unit);
            mAdView_banner.loadAd(banner_adRequest);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            // The banner is created in code and put in the ad_layout container, filling its
            // width, in place of one whose load has not come through.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(mAdView_banner, params);

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(RimanHelper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);

            // Closing a shown interstitial leads to HomeScreen, so the ad path ends the same way
            // as the no-ad path.
            admob_interstitial.setAdListener(new AdListener() {

                public void onAdLoaded() {

                }

                public void onAdFailedToLoad(int errorCode) {


                }

                public void onAdClosed() {

                    super.onAdClosed();
                    HomeScreen();
                }
            });
        } catch (Exception e) {

            // If anything above throws, admob_interstitial may stay null or unloaded, and
            // ShowInterstitialAd then falls back to HomeScreen.
            e.printStackTrace();
        }

    }

    /**
     * If the interstitial is loaded, it is shown and HomeScreen waits for onAdClosed. In every
     * other case HomeScreen runs immediately.
     */
    private void ShowInterstitialAd() {

        if (admob_interstitial != null) {

            if (admob_interstitial.isLoaded()) {

                admob_interstitial.show();

            } else {
                HomeScreen();
            }

        } else {
            HomeScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // With ads not removed the exit goes through ShowInterstitialAd; otherwise HomeScreen runs
        // directly. Either finishes the screen, so a loaded interstitial shows before it closes.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            HomeScreen();
        }
    }

    /**
     * Finishes the crop, my-creation, PIP and home screens, then this one, closing every screen of
     * the flow that has a live reference. The null checks cover screens that were never created.
     */
    protected void HomeScreen() {

        if (CropActivity.crop_activity != null) {
            CropActivity.crop_activity.finish();
        }

        if (MyCreationActivity.my_work_activity != null) {
            MyCreationActivity.my_work_activity.finish();
        }

        if (PipActivity.pip_activity != null) {
            PipActivity.pip_activity.finish();
        }

        if (HomeActivity.home_activity != null) {
            HomeActivity.home_activity.finish();
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        if (final_activity == this) {
            final_activity = null;
        }
        super.onDestroy();
    }

}
