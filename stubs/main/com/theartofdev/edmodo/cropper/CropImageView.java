/*
 * Stand-in for the Android Image Cropper library, which no registry serves: shows a bitmap,
 * fitted and centred, with the outline of its crop box, and crops the bitmap to that box.
 * The box is the whole bitmap, or with a fixed aspect ratio the largest box of that ratio,
 * centred. The box is not moved by touch.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {

    private final Paint boxPaint = new Paint();
    private final Rect box = new Rect();
    private final RectF shown = new RectF();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1, aspectRatioY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetBox();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetBox();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetBox();
    }

    /** The bitmap's pixels inside the crop box. */
    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height());
    }

    private void resetBox() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (fixedAspectRatio) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = height * aspectRatioX / aspectRatioY;
            } else {
                height = width * aspectRatioY / aspectRatioX;
            }
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        box.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2;
        shown.set(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, shown, null);
        shown.set(dx + box.left * scale, dy + box.top * scale, dx + box.right * scale, dy + box.bottom * scale);
        canvas.drawRect(shown, boxPaint);
    }
}
