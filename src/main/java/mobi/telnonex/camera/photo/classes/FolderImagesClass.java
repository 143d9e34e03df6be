package mobi.telnonex.camera.photo.classes;

import android.graphics.Bitmap;

/**
 * One saved image of My Creation.
 */
public class FolderImagesClass {

    public String image_path;
    public Bitmap big_image, thumb;
}
