package mobi.telnonex.camera.photo.adapter;

import android.content.Context;

import mobi.telnonex.camera.photo.classes.AppConstant;

/**
 * The frame Gallery's adapter over the camera frames.
 */
public class CameraFrameAdapter extends FrameAdapter {

    public CameraFrameAdapter(Context context) {
        super(context, AppConstant.camera_frame);
    }
}
