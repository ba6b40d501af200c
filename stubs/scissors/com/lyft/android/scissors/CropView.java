/*
 * Stand-in for lyft scissors 1.1 (com.lyft.android.scissors, not served here): CropView, an
 * ImageView that shows its bitmap filling a viewport of the ratio given by setViewportRatio
 * (width / height; 0 keeps the bitmap's own ratio), dims what lies outside it, lets the finger
 * move the picture under it, and crop() returns the part of the bitmap inside the viewport.
 */
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private Bitmap bitmap;
    private float viewportRatio;
    /** The part of the bitmap in the viewport, in bitmap pixels. */
    private final RectF cropRect = new RectF();
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    public void setViewportRatio(float viewportRatio) {
        this.viewportRatio = viewportRatio;
        resetCropRect();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        resetCropRect();
        super.setImageBitmap(bm);
    }

    private float ratio() {
        if (viewportRatio > 0) {
            return viewportRatio;
        }
        return bitmap == null || bitmap.getHeight() == 0 ? 1f : bitmap.getWidth() / (float) bitmap.getHeight();
    }

    /** The largest rectangle of the viewport's ratio in the middle of the bitmap. */
    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float ratio = ratio();
        if (width / height > ratio) {
            width = height * ratio;
        } else {
            height = width / ratio;
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        cropRect.set(left, top, left + width, top + height);
    }

    /** The viewport in view pixels: the largest rectangle of its ratio inside the view's padding. */
    private RectF viewport() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float ratio = ratio();
        if (width / height > ratio) {
            width = height * ratio;
        } else {
            height = width / ratio;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || cropRect.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        RectF viewport = viewport();
        float scale = viewport.width() / cropRect.width();
        canvas.save();
        canvas.translate(viewport.left - cropRect.left * scale, viewport.top - cropRect.top * scale);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();
        canvas.drawRect(0, 0, getWidth(), viewport.top, dimPaint);
        canvas.drawRect(0, viewport.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, viewport.top, viewport.left, viewport.bottom, dimPaint);
        canvas.drawRect(viewport.right, viewport.top, getWidth(), viewport.bottom, dimPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropRect.isEmpty() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float scale = viewport().width() / cropRect.width();
                // Moving the picture right shows more of its left side.
                float dx = -(event.getX() - lastX) / scale;
                float dy = -(event.getY() - lastY) / scale;
                dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
                dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
                cropRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }

    /** The part of the bitmap inside the viewport, or null when the view has no bitmap. */
    public Bitmap crop() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        Rect rect = new Rect();
        cropRect.round(rect);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }
}
