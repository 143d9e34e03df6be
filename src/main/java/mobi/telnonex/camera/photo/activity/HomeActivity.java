/*
 * Runs the home screen of a photo app, where three tiles open a camera-or-gallery chooser, the
 * saved-creations screen after a storage permission grant, and the settings screen. A picked or
 * captured image is decoded at reduced size by decodeFile and rotated by its EXIF tag when it came
 * from the camera. It is then handed on through the static fields AppConstant.selectBmp,
 * RimanHelper.ImagePath and RimanHelper.selected_image_uri before CropActivity starts. cameraPath
 * and camera_imgUri are set in cameraClick and read back when request 202 returns, so that call
 * must come first. Each resume re-reads stored flags to either load a native ad and an AdMob
 * interstitial or hide the ad area, and a back press shows a loaded interstitial whose closing
 * then finishes the activity.
 */
package mobi.telnonex.camera.photo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdBase.MediaCacheFlag;
import com.facebook.ads.NativeAdBase.NativeComponentTag;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.AppConstant;
import mobi.telnonex.camera.photo.classes.RimanClass;
import mobi.telnonex.camera.photo.classes.RimanHelper;

/**
 * Keeps its state in instance fields shared by the click handlers, onActivityResult and the ad
 * callbacks, plus one static reference to the live instance.
 */
public class HomeActivity extends AppCompatActivity {

    String TAG = "HomeActivity ::";
    Typeface font_type, icon_font_type, actionbar_font_type;

    Animation push_animation;

    RelativeLayout rel_pip, rel_my_creation, rel_settings;

    Dialog chooseimage_dialog;
    Button chooseimage_dialog_btn_camera, chooseimage_dialog_btn_gallery;

    /**
     * Set by cameraClick before the camera app starts and read when request 202 returns;
     * camera_imgUri is the file Uri passed as EXTRA_OUTPUT and cameraPath is the same file as a
     * plain path for decoding and EXIF.
     */
    Uri camera_imgUri;
    /**
     * Last decoded image; after a successful decode the same object is also published through
     * AppConstant.selectBmp for the crop screen.
     */
    Bitmap bmp;
    String cameraPath;

    /**
     * Static handle to the running home screen, passed to RimanClass.DoConsentProcess; onDestroy
     * clears it only while it still points to this instance, so a newer instance keeps its
     * reference.
     */
    public static Activity home_activity;

    // admob interstitial variable
    AdRequest interstitial_adRequest;
    /**
     * Replaced by each LoadAd that finds no loaded ad; onBackPressed reads it to choose between
     * showing the ad and finishing.
     */
    InterstitialAd admob_interstitial;

    /**
     * The current native ad; LoadFBAd destroys the previous one before replacing it, and the
     * callbacks compare against this field to ignore ads from earlier loads.
     */
    NativeAd nativeAd;
    LinearLayout fb_adView, fb_ad_layout;
    LayoutInflater fb_inflater;
    /**
     * Created at most once per activity, on the first ad load that finds the choices container;
     * later loads reuse it.
     */
    @Nullable
    private AdChoicesView adChoicesView;
    LinearLayout adChoicesContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setView();

    }

    private void setView() {
        setContentView(R.layout.activity_home);

        // Set during onCreate, before onResume starts the consent flow that passes this reference
        // on.
        home_activity = this;

        font_type = Typeface.createFromAsset(getAssets(), RimanHelper.app_font_path);
        icon_font_type = Typeface.createFromAsset(getAssets(), RimanHelper.icon_font_path);
        actionbar_font_type = Typeface.createFromAsset(getAssets(), RimanHelper.button_font_path);

        // One animation instance is shared by every tile and dialog button; starting it only plays
        // the press effect and does not delay the action that follows.
        push_animation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        rel_pip = (RelativeLayout) findViewById(R.id.home_rel_pip);
        rel_my_creation = (RelativeLayout) findViewById(R.id.home_rel_mycreation);
        rel_settings = (RelativeLayout) findViewById(R.id.home_rel_settings);

        rel_pip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                ChooseImageDialog();
            }
        });

        rel_my_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // Opening saved creations needs read and write storage access; onPermissionGranted
                // runs once both are held, and on denial nothing happens, so the tap is dropped.
                TedPermission.with(HomeActivity.this)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The shared flag is cleared before MyCreationActivity starts, so
                                // it reads false when that screen is opened from here.
                                RimanHelper.is_from_start = false;
                                MyCreationScreen();
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }
                        })
                        .check();
            }
        });

        rel_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                SettingsScreen();
            }
        });

    }

    public void ChooseImageDialog() {
        // Each call builds a fresh dialog and overwrites the field, which the permission callbacks
        // read to dismiss it; the no-title feature has to be requested before setContentView.
        chooseimage_dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
        chooseimage_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooseimage_dialog.setContentView(R.layout.dialog_choose_image);

        chooseimage_dialog_btn_camera = (Button) chooseimage_dialog.findViewById(R.id.dialog_choose_btn_camera);
        chooseimage_dialog_btn_gallery = (Button) chooseimage_dialog.findViewById(R.id.dialog_choose_btn_gallery);

        chooseimage_dialog_btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // Camera and gallery both ask for storage access first, since the camera writes
                // into /sdcard/Pictures and the gallery result is read as a file path. The dialog
                // is dismissed only after a grant; after a denial it stays open for another
                // choice.
                TedPermission.with(HomeActivity.this)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The camera intent starts before the dialog is dismissed; the
                                // photo comes back later in onActivityResult under code 202.
                                cameraClick();
                                chooseimage_dialog.dismiss();
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }
                        })
                        .check();

            }
        });

        chooseimage_dialog_btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                TedPermission.with(HomeActivity.this)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                dispatchGalleryIntent();
                                chooseimage_dialog.dismiss();
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }
                        })
                        .check();
            }
        });
        chooseimage_dialog.show();

    }

    public void cameraClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Creates the pictures folder if it is absent; the return value is ignored, so an existing
        // folder causes no problem.
        new File("/sdcard/Pictures/").mkdirs();

        // The HH pattern is the 24-hour clock and SSS adds the milliseconds, so no two captures
        // get the same file name and none overwrites an earlier photo.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy-HHmmssSSS");
        cameraPath = "/sdcard/Pictures/img" + simpleDateFormat.format(new Date()) + ".jpg";

        // A file Uri rather than a content Uri is handed to the camera app, which is why onCreate
        // replaces the VM policy.
        camera_imgUri = Uri.fromFile(new File(cameraPath));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, camera_imgUri);

        // Code 202 is matched in onActivityResult, which reads the photo back from cameraPath
        // rather than from the returned Intent.
        startActivityForResult(intent, 202);
    }

    private void dispatchGalleryIntent() {
        Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pictureIntent.setType("image/*");
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, "/image/*");
        // EXTRA_LOCAL_ONLY asks the picker for content already on the device.
        pictureIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // Code 101 pairs this picker with the gallery branch of onActivityResult, which expects
        // the chosen image Uri in the result's data.
        startActivityForResult(pictureIntent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results skip every branch, leaving the home screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // The picker returns a content Uri, which is resolved to a file path because
                    // decodeFile and RimanHelper.ImagePath work with files.
                    Uri selectedImage = data.getData();

                    try {

                        // If the lookup yields null, new File(null) throws a NullPointerException,
                        // and the catch turns it into the same error toast as a failed decode.
                        RimanHelper.ImagePath = getRealPathFromURI(selectedImage);
                        bmp = decodeFile(new File(RimanHelper.ImagePath));

                        if (bmp != null) {
                            // Later screens read the image from these static fields, so they are
                            // set before CropScreen launches.
                            AppConstant.selectBmp = bmp;
                            RimanHelper.selected_image_uri = selectedImage;
                            CropScreen();
                        } else {
                            RimanClass.ShowErrorToast(HomeActivity.this, "Image could not be loaded!");
                        }


                    } catch (Exception e) {
                        RimanClass.ShowErrorToast(HomeActivity.this, "Image could not be loaded!");
                    }
                    break;
                case 202:
                    try {

                        // Registers the new photo with the media store under its file path and
                        // JPEG type so it is listed with other images; the row is added even if
                        // decoding fails afterwards.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA,
                                cameraPath);
                        values.put(MediaStore.Images.Media.MIME_TYPE,
                                "image/jpeg");
                        getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);

                        RimanHelper.ImagePath = cameraPath;
                        bmp = decodeFile(new File(cameraPath));

                        // Rotate_Right runs before the null check, so a null bitmap makes its
                        // getWidth call throw, and the catch shows the error toast.
                        bmp = Rotate_Right(bmp);

                        if (bmp != null) {
                            AppConstant.selectBmp = bmp;
                            // Stores the file Uri built in cameraClick, just as the gallery branch
                            // stores the picker's Uri.
                            RimanHelper.selected_image_uri = camera_imgUri;
                            CropScreen();
                        } else {
                            RimanClass.ShowErrorToast(HomeActivity.this, "Image could not be loaded!");
                        }

                    } catch (Exception e) {
                        RimanClass.ShowErrorToast(HomeActivity.this, "Image could not be loaded!");
                        e.toString();
                    }
                    break;
                case 200:
                    try {
                        // Request 200 takes the result Uri from data as the final image and opens
                        // FinalActivity; any exception here is swallowed without a toast.
                        RimanHelper.final_image_uri = data.getData();
                        FinalScreen();
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
            }
        }

    }

    private void CropScreen() {
        startActivity(new Intent(this, CropActivity.class));
    }

    private void FinalScreen() {
        startActivity(new Intent(this, FinalActivity.class));
    }

    private void MyCreationScreen() {
        startActivity(new Intent(this, MyCreationActivity.class));
    }

    private void SettingsScreen() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Decodes a downsampled bitmap. The first pass reads only the dimensions. The second decodes
     * with a power-of-two sample size, chosen so that both sides stay at least REQUIRED_SIZE.
     * Returns null if the file is missing or cannot be read. Each pass closes its stream.
     */
    public Bitmap decodeFile(File f) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(f)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            // Worked example for a 4000 x 3000 photo. At scale 1 the halves are 2000 x 1500, so
            // scale becomes 2, then 4, then 8. At 8 the halves are 250 x 187, below 340, so the
            // loop stops and the image decodes at 500 x 375.
            final int REQUIRED_SIZE = 340;
            int widthTmp = options.outWidth, heightTmp = options.outHeight;
            int scale = 1;
            while (true) {
                // Integer division; if the bounds pass left the size at -1, the halves are 0 and
                // the loop exits at scale 1.
                if (widthTmp / scale / 2 < REQUIRED_SIZE
                        || heightTmp / scale / 2 < REQUIRED_SIZE)
                    break;
                scale = scale * 2;
            }
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = scale;
            try (FileInputStream imageStream = new FileInputStream(f)) {
                // decodeStream returns null for data it cannot decode, and that null is passed
                // back to the caller.
                return BitmapFactory.decodeStream(imageStream,
                        null, sampleOptions);
            }
        } catch (IOException e) {
            e.toString();
            return null;
        }
    }

    /**
     * Returns the DATA column for a content Uri, or null if the query yields no row. On any
     * exception, including a null cursor, it closes the cursor and falls back to the Uri's own
     * path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, which for a MediaStore image row holds the file's
            // path on disk.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            String path = null;
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            // Closed here on the success path and in the catch on the failure path, so the cursor
            // is released on both exits.
            cursor.close();
            return path;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.toString();
            return contentUri.getPath();
        }
    }

    /**
     * Reads the EXIF orientation of the file at cameraPath rather than of the bitmap passed in, so
     * it only fits the camera capture that bitmap was decoded from; the turn is applied by copying
     * into a new filtered bitmap.
     */
    public Bitmap Rotate_Right(Bitmap bm) {
        int rotate = 0;
        Matrix matrix = null;
        try {
            ExifInterface exifInterface = new ExifInterface(cameraPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Worked example: a ROTATE_90 tag maps to 90, so preRotate(90) turns the image a
            // quarter turn and a landscape decode comes out portrait.
            rotate = exifToDegrees(orientation);

            matrix = new Matrix();
            // Normal and other untranslated values map to 0 degrees, so preRotate adds no turn;
            // only the undefined value 0 skips the call.
            if (orientation != 0) {
                matrix.preRotate(rotate);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If reading EXIF failed, matrix stays null and createBitmap copies the bitmap without
        // rotating it.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen requests a fresh native ad, and an
        // interstitial unless one is already loaded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onResume already runs on the main thread, so runOnUiThread executes this at once
                // rather than posting it.
                AdMobConsent();
            }
        });

    }

    private void AdMobConsent() {

        // Ads load only when REMOVE_ADS is unset, the device is online and the Play Store flag is
        // true. EEA users also need stored consent; without it the consent process starts instead
        // and nothing is loaded or hidden on this pass.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == false) {

            if (RimanClass.isOnline(HomeActivity.this)) {

                // Check User is eu user or not
                if (FastSave.getInstance().getBoolean(RimanHelper.EEA_USER_KEY, false) == true) {

                    // Check for User Consent
                    if (FastSave.getInstance().getBoolean(RimanHelper.ADS_CONSENT_SET_KEY, false) == true) {

                        // if ads allow in google play store only
                        if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY, false) == true) {
                            LoadFBAd();
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }

                    } else {
                        // The ad area keeps its current state here; the next resume checks again,
                        // once consent may be stored.
                        RimanClass.DoConsentProcess(HomeActivity.this, home_activity);
                    }

                } else {

                    // if ads allow in google play store only
                    if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY, false) == true) {
                        LoadFBAd();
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
        // Looks the layout up each time because this can run before LoadFBAd has ever set the
        // field.
        fb_ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {
        // A loaded interstitial is kept for the way out, so a resume asks for no other.
        if (admob_interstitial != null && admob_interstitial.isLoaded()) {
            return;
        }
        try {

            // Initialize Ad Request
            if (FastSave.getInstance().getBoolean(RimanHelper.SHOW_NON_PERSONALIZE_ADS_KEY, false) == true) {

                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // Initialize and Load Admob Ad
            admob_interstitial = new InterstitialAd(HomeActivity.this);
            admob_interstitial.setAdUnitId(RimanHelper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);

            // The listener is attached after loadAd; only onAdClosed does any work, and it can
            // fire only after show, so it is in place by then.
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
                    // Closing the interstitial finishes the activity, completing the back press
                    // that showed it.
                    BackScreen();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LoadFBAd() {

        // The ad area is hidden and emptied first, so it appears only after a matching onAdLoaded;
        // a failed load leaves it hidden.
        fb_ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
        fb_ad_layout.removeAllViews();

        fb_inflater = getLayoutInflater();
        // Inflated with attachToRoot false and then added by hand, so the unit's own layout params
        // apply inside ad_layout.
        fb_adView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_ad_unit, fb_ad_layout, false);
        fb_ad_layout.addView(fb_adView);

        // Initialize Native Ad Unit, releasing the one it replaces
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(HomeActivity.this, RimanHelper.fb_native_id);

        // Load Native Ad Listener
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Home:", "Facebook Native Ad Error!");
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.e("Home:", "Facebook Native Ad Loaded!");

                // Ignores a load from a native ad that a later LoadFBAd has replaced, since
                // fb_adView now belongs to the newer ad.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                if (fb_adView == null) {
                    return;
                }

                // The layout is shown only after the stale-ad checks, for the ad it will hold.
                fb_ad_layout.setVisibility(View.VISIBLE);

                // Drops any earlier registration so FBInflateAd can register the views again
                // without a second binding.
                nativeAd.unregisterView();

                adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                if (adChoicesView == null && adChoicesContainer != null) {
                    adChoicesView = new AdChoicesView(HomeActivity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                // The container is hidden right after the choices view is added, so the view is
                // built but not displayed.
                adChoicesContainer.setVisibility(View.GONE);

                FBInflateAd(nativeAd, fb_adView, HomeActivity.this);

                // The touch listener returns false for every event and its ACTION_DOWN branch does
                // nothing, so touches pass on to the ad's own handling.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();

                        if (action == MotionEvent.ACTION_DOWN) {
                            switch (v.getId()) {
                                case R.id.ad_choices_container:
                                    break;
                            }
                        }
                        return false;
                    }
                });

            }

            public void onAdClicked(Ad ad) {
                Log.e("Home:", "Facebook Native Ad Click!");
            }

            public void onLoggingImpression(Ad ad) {
                Log.e("Home:", "Facebook Native Ad Logging Impression!");
            }

            public void onMediaDownloaded(Ad ad) {

                // Same check as in onAdLoaded against callbacks from a replaced ad.
                if (nativeAd != ad) {
                    return;
                }

                Log.e("Home:", "Facebook Native Ad Media Download!");

            }
        });

        // Request an ad
        nativeAd.loadAd(MediaCacheFlag.NONE);
    }

    /**
     * Static, so it uses no activity state; it copies the ad's text into the inflated unit,
     * registers the unit for interaction and tags its parts. Every id it looks up must exist in
     * adView, because a null view would throw on first use.
     */
    public static void FBInflateAd(NativeAd nativeAd, View adView, Context context) {

        AdIconView adIconView = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);

        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);

        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                // Inside this anonymous listener toString() is the listener's own, so the log tag
                // is that object's identity string.
                Log.e(toString(), "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: Completed");
            }
        });

        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdMedia.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdTitle.setVisibility(View.VISIBLE);
        // The body text is set but hidden, and it is still tagged below.
        nativeAdBody.setVisibility(View.GONE);
        sponsoredLabel.setVisibility(View.VISIBLE);

        // Only the call-to-action button is passed as clickable, so taps on the title or social
        // text do not open the ad; the icon and media views are passed separately for the ad
        // library to fill.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, adIconView, clickableViews);

        // Tag the ad components
        NativeAdBase.NativeComponentTag.tagView(adIconView, NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Unregisters and destroys the native ad before the activity is torn down, releasing its views
     * and listeners, and lets go of the static reference to this screen.
     */
    @Override
    protected void onDestroy() {

        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        if (home_activity == this) {
            home_activity = null;
        }

        super.onDestroy();
    }

    /**
     * Without removed ads, leaving goes through the interstitial when one is loaded, and
     * BackScreen finishes once it closes. Otherwise BackScreen finishes directly.
     */
    @Override
    public void onBackPressed() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == false) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
        // With no interstitial yet, or one still loading, back finishes at once instead of
        // waiting.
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

    private void BackScreen() {
        finish();
    }

    /**
     * Maps the three rotating EXIF values to degrees; every other value, including normal and the
     * flips, gives 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

}
