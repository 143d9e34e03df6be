package mobi.telnonex.camera.photo;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

public class PhotoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every screen reads its stored flags through FastSave.getInstance().
        FastSave.init(getApplicationContext());
    }
}
