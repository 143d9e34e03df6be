/*
 * Serves frame drawables from an int array to a Gallery, one square ImageView per position. The
 * public constructor uses all_frame, and subclasses hand another array to the protected
 * constructor.
 */
package mobi.telnonex.camera.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import mobi.telnonex.camera.photo.classes.AppConstant;

/**
 * One thumbnail per frame drawable, for PipActivity's frame Gallery; the position tapped is the
 * index into the frame and mask arrays.
 */
public class FrameAdapter extends BaseAdapter {

    Context context;
    int[] frames;

    public FrameAdapter(Context context) {
        this(context, AppConstant.all_frame);
    }

    /**
     * The array is stored as given, so getCount, getItem and getView all read it, and a Gallery
     * position indexes it directly.
     */
    protected FrameAdapter(Context context, int[] frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount() {
        return frames.length;
    }

    @Override
    public Object getItem(int position) {
        return frames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 100 dp in pixels: at density 2.0 each thumbnail is 200 by 200 px.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(frames[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
