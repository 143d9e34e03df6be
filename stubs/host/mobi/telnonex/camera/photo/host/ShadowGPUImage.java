/*
 * Plain stand-in for the device's GPU, loaded by the Robolectric host only (robolectric.properties
 * names it): Robolectric has no OpenGL ES, so GPUImage's constructor refuses the device and its
 * rendering has no native EGL. This shadow passes every image through unfiltered.
 */
package mobi.telnonex.camera.photo.host;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    private Bitmap image;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** A copy of the image, as a rendering would give a new bitmap. */
    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return image.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Answers once per filter, in list order, with the image as it is. */
    @Implementation
    protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
                                                      GPUImage.ResponseListener<Bitmap> listener) {
        for (int i = 0; i < filters.size(); i++) {
            listener.response(bitmap);
        }
    }
}
