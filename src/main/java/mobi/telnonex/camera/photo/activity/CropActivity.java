/*
 * Lets the user crop the bitmap in AppConstant.selectBmp with a box locked to a 10:13 shape. When
 * the crop button is pressed, the result is stored in AppConstant.cropBmp, PipActivity is opened
 * and this screen closes. The static crop_activity reference lets later screens finish this one.
 */
package mobi.telnonex.camera.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.theartofdev.edmodo.cropper.CropImageView;

import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.AppConstant;

public class CropActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy, so FinalActivity can finish this screen from
     * outside after checking it for null, and a closed screen is not kept alive.
     */
    public static Activity crop_activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop);

        crop_activity = this;

        final CropImageView CropImageView = (CropImageView) findViewById(R.id.CropImageView);
        Button Button_crop = (Button) findViewById(R.id.Button_crop);

        CropImageView.setImageBitmap(AppConstant.selectBmp);
        CropImageView.setFixedAspectRatio(true);
        // The ratio is width to height, so a crop box 200 pixels wide is kept at 260 pixels tall.
        CropImageView.setAspectRatio(10, 13);

        Button_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop must be stored before PipActivity starts, because the bitmap reaches it
                // only through this static field.
                AppConstant.cropBmp = CropImageView.getCroppedImage();
                PIPScreen();
            }
        });

    }

    private void PIPScreen() {
        Intent intent = new Intent(CropActivity.this , PipActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (crop_activity == this) {
            crop_activity = null;
        }
        super.onDestroy();
    }
}
