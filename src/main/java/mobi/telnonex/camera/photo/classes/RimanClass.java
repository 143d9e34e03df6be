/*
 * Static helpers the screens share: a short toast, a connectivity check, and share and rate
 * intents built from RimanHelper.rate_url plus the package name. It also holds an ad-consent
 * dialog. Both consent entry points show the same dialog, and its two buttons each write two
 * FastSave flags and dismiss it; nothing here reads those flags back.
 */
package mobi.telnonex.camera.photo.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;

import mobi.telnonex.camera.photo.R;

public class RimanClass {

    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
        // The result is true only when there is an active network and it reports connected; with
        // no active network getActiveNetworkInfo gives null, so the result is false.
        return network_info != null && network_info.isConnected();
    }

    public static void ShareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the store link for this app: rate_url followed by the app's package
        // name.
        share.putExtra(Intent.EXTRA_TEXT, RimanHelper.rate_url + context.getPackageName());
        // createChooser asks the user to pick the target app each time rather than going to a
        // saved default.
        context.startActivity(Intent.createChooser(share, "Share App via"));
    }

    public static void RateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RimanHelper.rate_url + context.getPackageName())));
    }

    /**
     * Called for an EEA user without stored consent. The activity may be null (SettingsActivity
     * passes one that is never set), so the dialog is built on the context alone.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        ConsentDialog(context);
    }

    /**
     * The same question from the settings row, asked every time.
     */
    public static void DoConsentProcessSetting(Context context, Activity activity) {
        ConsentDialog(context);
    }

    /**
     * Asks for personalised or non-personalised ads and stores the answer; the screens read it
     * again on their next resume.
     */
    private static void ConsentDialog(Context context) {
        // The rate dialog's layout is reused; its header, message and button labels are all
        // overwritten below, so only that layout's view ids are relied on.
        final Dialog consent_dialog = new Dialog(context, R.style.TransparentBackground);
        consent_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        consent_dialog.setContentView(R.layout.dialog_rate);

        Button btn_personalized = (Button) consent_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_non_personalized = (Button) consent_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = (TextView) consent_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = (TextView) consent_dialog.findViewById(R.id.dialog_conform_txt_message);

        txt_header.setText("Ad Consent");
        txt_message.setText("Do you want to see ads that are personalised to you, or non-personalised ads?");
        btn_personalized.setText("Personalised");
        btn_non_personalized.setText("Non-Personalised");

        btn_personalized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The personalised button stores non_personalized as false; the other button below
                // stores true.
                SaveConsent(false);
                consent_dialog.dismiss();
            }
        });
        btn_non_personalized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveConsent(true);
                consent_dialog.dismiss();
            }
        });
        consent_dialog.show();
    }

    private static void SaveConsent(boolean non_personalized) {
        FastSave.getInstance().saveBoolean(RimanHelper.SHOW_NON_PERSONALIZE_ADS_KEY, non_personalized);
        // This second flag records that a choice was made, whichever it was; AdsBySettingsTest
        // shows the screens ask an EEA user again only while it is false.
        FastSave.getInstance().saveBoolean(RimanHelper.ADS_CONSENT_SET_KEY, true);
    }
}
