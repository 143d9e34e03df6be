/*
 * Shows the page at RimanHelper.privacy_policy_url in a WebView that fills the whole screen; there
 * is no layout resource, because the view is built in code and set as the content.
 */
package mobi.telnonex.camera.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import mobi.telnonex.camera.photo.classes.RimanHelper;

/**
 * Shows the privacy policy page, opened from the settings screen.
 */
public class PrivacyPolicyActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(RimanHelper.privacy_policy_url);
    }
}
