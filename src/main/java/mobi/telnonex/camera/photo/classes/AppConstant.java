package mobi.telnonex.camera.photo.classes;

import android.graphics.Bitmap;

import mobi.telnonex.camera.photo.R;

public class AppConstant {

    // The picked or shot photo, shown by CropActivity.
    public static Bitmap selectBmp;
    // The cropped photo, edited by PipActivity.
    public static Bitmap cropBmp;

    // A frame and its mask share an index.
    public static int[] all_frame = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};
    public static int[] all_frame_mask = {R.drawable.frame_mask_1, R.drawable.frame_mask_2, R.drawable.frame_mask_3};
    public static int[] camera_frame = {R.drawable.camera_frame_1, R.drawable.camera_frame_2};
    public static int[] camera_frame_mask = {R.drawable.camera_frame_mask_1, R.drawable.camera_frame_mask_2};
}
