/*
 * Holds app-wide settings as static fields: ad unit ids, billing keys, store links, font asset
 * paths, save-folder and file-name parts, notification texts and the URIs of the current image.
 * Because every field is static, all code shares one copy, and a write from anywhere is seen
 * everywhere. Fields without an initializer start as null until other code assigns them.
 */
package mobi.telnonex.camera.photo.classes;

import android.net.Uri;

public class RimanHelper {

    //KEY FOR ADMOB APPS
    public static String admob_banner_ad_unit;
    public static String admob_app_id;
    public static String admob_interstial_ad_id;

    //KEY FOR FACEBOOK ADS
    public static String fb_interstitial_id;
    public static String fb_native_id;
    public static String fb_native_banner_id;

    //OTHER KEY
    public static String In_App_Public_Key;
    public static String MERCHANT_ID;

    //ADD TO REMOVE ADS KEY
    public static String remove_ads_sku = "ad.free_remove.ads";

    //ADD MORE APP LINKS
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    /**
     * Final, so this link cannot be reassigned at runtime, unlike the store links around it.
     */
    public static final String privacy_policy_url = "http://apps.example/developer/privacy_policy.html";
    public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Developer";

    //UPDATE FONT PATH
    public static String app_font_path = "fonts/Acme-Regular.ttf";
    public static String button_font_path = "fonts/BIG_SURPRISE.TTF";
    public static String roboto_font_path = "fonts/Roboto-Regular.ttf";
    public static String icon_font_path = "fonts/Acme-Regular.ttf";
    public static String folder_name = "DSLRCameraPhoto";


    public static String ad_mob_native_ad_id;
    public static String admob_pub_id;

    /**
     * These five key names are final constants, so their spelling stays fixed wherever they are
     * used.
     */
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS";
    public static final String GOOGLE_PLAY_STORE_USER_KEY = "GOOGLE_PLAY_STORE_USERS_ONLY";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET";
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS";

    /**
     * Both URIs start null, so readers must handle the case where no image has been chosen or
     * saved yet.
     */
    public static Uri final_image_uri = null;
    public static String ImagePath;
    public static Uri selected_image_uri = null;

    public static String save_folder_name = "MyCreation";
    public static String save_image_prefix = "MyPhoto";
    /**
     * The suffix already carries its leading dot.
     */
    public static String save_image_sufix = ".jpg";
    public static String firebase_key;
    public static boolean is_from_start = false;
    public static String fire_base_morning_message = "Click here to make your photo with PIP frames.";
    public static String fire_base_evening_message = "Click here to modify your photo with frames, effects etc.";
}
