/*
 * Displays one image through two matrices: baseMatrix fits the drawable into the view by fitType,
 * and gestureMatrix, in view pixels, carries zoom, pan and rotation from touch or animation.
 * applyMatrix multiplies the two into the image matrix after every change. Touches feed a scale
 * detector, a two-finger angle tracker and a gesture detector; on release, settle snaps rotation
 * and scale and animates into bounds. The open and close animations move gestureMatrix between a
 * cover-the-thumbnail matrix and identity while clipRect grows or shrinks, and any size or
 * drawable change rebuilds baseMatrix and resets the gesture layer.
 */
package com.shop.seller.common.ui.view.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * 可缩放的图片：enable() 后可双指缩放、旋转，拖动，双击放大/还原，单击触发 OnClickListener；
 * animaFrom 从缩略图位置放大到全图，animaTo 从全图缩回缩略图位置（位置为屏幕坐标）
 */
public class PhotoView extends AppCompatImageView implements OnRotateListener {

    /**
     * Upper zoom limit of the gesture layer, relative to the fitted image. Pinching may reach 1.5
     * times this before settle brings it back.
     */
    private static final float MAX_SCALE = 3f;
    /**
     * Zoom applied by a double tap on an unzoomed image; a zoomed image returns to 1 instead.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * False until enable(); until then touches get plain ImageView handling.
     */
    private boolean gestureEnabled;
    /**
     * Duration in milliseconds of every animateTo run, including double tap and settle, not only
     * open and close.
     */
    private int animaDuring = 300;
    /**
     * How the drawable is fitted. Only CENTER_CROP is handled on its own; every other value fits
     * like FIT_CENTER.
     */
    private ScaleType fitType;

    // 按 fitType 把图片放进控件的矩阵
    private Matrix baseMatrix;
    // 手势/动画在 baseMatrix 之上叠加的缩放、平移、旋转
    private Matrix gestureMatrix;
    /**
     * Reused buffer holding baseMatrix followed by gestureMatrix, the matrix actually set on the
     * view.
     */
    private Matrix drawMatrix;
    // 动画中只画这块区域，null 时不裁剪
    private RectF clipRect;
    /**
     * Total degrees rotated by gestures since the last reset; settle snaps it to a multiple of 90.
     */
    private float rotation;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * True while two fingers are tracked for rotation. While it is set, drags never hand touches
     * back to the parent.
     */
    private boolean rotating;
    /**
     * Angle of the finger pair at the previous event, in degrees from atan2.
     */
    private float lastAngle;
    /**
     * The latest animation. Touches are swallowed while it runs, and a new animateTo cancels it.
     */
    private ValueAnimator animator;
    // 还没布局或还没有图片时，先记下 animaFrom 的起点
    private Rect pendingFrom;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseMatrix = new Matrix();
        gestureMatrix = new Matrix();
        drawMatrix = new Matrix();
        // fitType has no initializer, so if setScaleType ran inside the super constructor its
        // value is kept here; only a missing value falls back to FIT_CENTER.
        if (fitType == null) {
            fitType = ScaleType.FIT_CENTER;
        }
        // The view always draws in MATRIX mode, since setImageMatrix only takes effect there; the
        // override below records other modes in fitType instead.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated. A finger moving 10 px right gives distanceX -10 and a drag of +10.
                onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are reported only after a double tap is ruled out, and then go to
                // the click listener.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isReady()) {
                    return true;
                }
                Matrix target = new Matrix(gestureMatrix);
                // Anything above 1.01 counts as zoomed, which leaves room for float drift. Scaling
                // by the inverse about the tap point returns the scale to 1; for example 2.5 times
                // 0.4.
                if (getScale(gestureMatrix) > 1.01f) {
                    target.postScale(1 / getScale(gestureMatrix), 1 / getScale(gestureMatrix), e.getX(), e.getY());
                } else {
                    target.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                // Bounds are fixed on the target before animating, so the image ends centred or
                // edge-aligned.
                fixBounds(target);
                animateTo(target, null, null);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // 缩放中允许略超上下限，松手后再弹回
                float scale = getScale(gestureMatrix) * factor;
                // Steps that would leave the 0.5 to 4.5 range are skipped. Returning true still
                // makes the detector measure the next factor from the current span, so the skipped
                // change is dropped rather than accumulated.
                if (scale > MAX_SCALE * 1.5f || scale < 0.5f) {
                    return true;
                }
                gestureMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 打开手势
     */
    public void enable() {
        gestureEnabled = true;
    }

    /**
     * 放大/缩回动画的时长（毫秒）
     */
    public void setAnimaDuring(int during) {
        this.animaDuring = during;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 实际总以 MATRIX 画，这里只记下图片放进控件的方式
        fitType = scaleType;
        // Guards calls made before this class's constructor body has created the matrices, as
        // during the super constructor.
        if (baseMatrix != null) {
            // The rebuild also resets gestureMatrix and rotation, so a new scale type drops any
            // zoom.
            updateBaseMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return fitType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Same guard as in setScaleType. A new drawable refits the image and discards zoom, pan
        // and rotation.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the image. Through updateBaseMatrix it also starts an open
        // animation that was waiting for layout.
        updateBaseMatrix();
    }

    /**
     * 从缩略图位置放大到全图
     */
    public void animaFrom(Rect thumbnailRect) {
        // The rect is stored even when the view has no size or image yet; updateBaseMatrix retries
        // once both are present.
        pendingFrom = thumbnailRect;
        startPendingAnima();
    }

    /**
     * 从当前位置缩回缩略图位置，结束后执行 completeCallback
     */
    public void animaTo(Rect thumbnailRect, Runnable completeCallback) {
        // When nothing can be animated the callback still runs at once, so the caller's closing
        // step is not skipped.
        if (!isReady()) {
            if (completeCallback != null) {
                completeCallback.run();
            }
            return;
        }
        RectF thumb = toLocal(thumbnailRect);
        // The clip target is the thumbnail itself, so the image ends cropped exactly to it and
        // stays that way.
        animateTo(thumbnailMatrix(thumb), thumb, completeCallback);
    }

    private boolean isReady() {
        Drawable d = getDrawable();
        // Intrinsic sizes must be positive. A drawable with no intrinsic size, such as a plain
        // colour, reports -1 and keeps the view not ready.
        return getWidth() > 0 && getHeight() > 0 && d != null
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0;
    }

    private void startPendingAnima() {
        if (pendingFrom == null || !isReady()) {
            return;
        }
        RectF thumb = toLocal(pendingFrom);
        // Cleared before animating so that a later updateBaseMatrix does not restart the open
        // animation.
        pendingFrom = null;
        // The first frame shows the image covering the thumbnail, clipped to it. The animation
        // then grows to the identity gesture, which is the plain fitted image, and to a full-view
        // clip that onAnimationEnd drops.
        gestureMatrix.set(thumbnailMatrix(thumb));
        clipRect = thumb;
        applyMatrix();
        animateTo(new Matrix(), new RectF(0, 0, getWidth(), getHeight()), null);
    }

    // 屏幕坐标换成本控件内的坐标
    private RectF toLocal(Rect screenRect) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF rect = new RectF(screenRect);
        // Example: a thumbnail at screen (100, 400) with this view at screen (0, 80) becomes (100,
        // 320).
        rect.offset(-location[0], -location[1]);
        return rect;
    }

    // 让图片铺满（居中裁剪）缩略图位置的 gestureMatrix
    private Matrix thumbnailMatrix(RectF thumb) {
        RectF base = getDisplayRect(null);
        // Max, not min, so the image covers the thumbnail and the clip crops the overflow.
        // Example: a fitted 1080x810 image and a 200x200 thumbnail give max(0.185, 0.247) = 0.247,
        // about 267x200.
        float scale = Math.max(thumb.width() / base.width(), thumb.height() / base.height());
        Matrix matrix = new Matrix();
        // Moves the fitted image's centre to the origin, scales it there, then moves it to the
        // thumbnail's centre.
        matrix.postTranslate(-base.centerX(), -base.centerY());
        matrix.postScale(scale, scale);
        matrix.postTranslate(thumb.centerX(), thumb.centerY());
        return matrix;
    }

    private void updateBaseMatrix() {
        // Every refit restarts the gesture layer from identity, because the old gesture was built
        // on the old fit.
        baseMatrix.reset();
        gestureMatrix.reset();
        rotation = 0;
        if (isReady()) {
            Drawable d = getDrawable();
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            if (fitType == ScaleType.CENTER_CROP) {
                // Example: a 1000x500 drawable in a 1080x1920 view gives max(1.08, 3.84) = 3.84,
                // so 3840x1920, shifted left by 1380 to centre it.
                float scale = Math.max(dst.width() / src.width(), dst.height() / src.height());
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((dst.width() - src.width() * scale) / 2, (dst.height() - src.height() * scale) / 2);
            } else {
                // 其余方式都按 FIT_CENTER：整图等比放进控件并居中
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        applyMatrix();
        // Starts any pending open animation now that the view may be ready.
        startPendingAnima();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies gestureMatrix after baseMatrix, so gesture translations and pivots
        // are in view pixels.
        drawMatrix.postConcat(gestureMatrix);
        setImageMatrix(drawMatrix);
        invalidate();
    }

    // 图片在控件里的显示区域；gesture 为 null 时只算 baseMatrix
    private RectF getDisplayRect(Matrix gesture) {
        // Precondition: a drawable is set. Every caller reaches this only after isReady.
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = new Matrix(baseMatrix);
        if (gesture != null) {
            matrix.postConcat(gesture);
        }
        matrix.mapRect(rect);
        return rect;
    }

    private static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // This is the length of the first column, so rotation does not change it. Scale 2 rotated
        // 90 degrees has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * 平移图片；图片已到左右边缘拖不动时，让外层（ViewPager）接手翻页
     */
    private void onDrag(float dx, float dy) {
        if (!isReady()) {
            return;
        }
        gestureMatrix.postTranslate(dx, dy);
        // The horizontal shift fixBounds added back, that is, how much of dx was refused.
        float correction = fixBounds(gestureMatrix);
        applyMatrix();
        ViewParent parent = getParent();
        // If the horizontal move was fully undone (the image is at its edge or narrower than the
        // view) and the drag is mostly horizontal, the parent may intercept again. Example: dx 15
        // at the left edge gives a correction of -15, so the sum is 0.
        if (parent != null && !rotating && Math.abs(dx + correction) < 0.5f && Math.abs(dx) > Math.abs(dy)) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * 修正 matrix 的平移：图片比控件小时居中，比控件大时不露出空边；返回横向修正量
     */
    private float fixBounds(Matrix matrix) {
        RectF rect = getDisplayRect(matrix);
        float dx = 0;
        float dy = 0;
        // A narrower image is centred. Example: in a 1080-wide view, a rect from 200 to 800 has
        // centre 500, so dx = 40.
        if (rect.width() <= getWidth()) {
            dx = getWidth() / 2f - rect.centerX();
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = getHeight() / 2f - rect.centerY();
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        return dx;
    }

    @Override
    public void onRotate(float degrees, float focusX, float focusY) {
        // Added before applying, so settle knows the total angle to snap.
        rotation += degrees;
        gestureMatrix.postRotate(degrees, focusX, focusY);
        applyMatrix();
    }

    // 两指连线转过的角度
    private void detectRotate(MotionEvent ev) {
        if (ev.getPointerCount() < 2) {
            rotating = false;
            return;
        }
        // Angle of the line from pointer 0 to pointer 1, in degrees between -180 and 180.
        float angle = (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
        int action = ev.getActionMasked();
        // The first two-finger event, or another finger landing, only sets the baseline, so the
        // image does not jump.
        if (!rotating || action == MotionEvent.ACTION_POINTER_DOWN) {
            rotating = true;
            lastAngle = angle;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float delta = angle - lastAngle;
            // Unwraps a jump across ±180. Going from 179 to -179 gives -358, which is corrected to
            // +2.
            if (delta > 180) {
                delta -= 360;
            } else if (delta < -180) {
                delta += 360;
            }
            // Rotates about the midpoint of the two fingers.
            onRotate(delta, (ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
            lastAngle = angle;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            rotating = false;
        }
    }

    /**
     * 松手后：转到最近的 90 度，缩放回到 1 到 MAX_SCALE 之间，再修正位置
     */
    private void settle() {
        Matrix target = new Matrix(gestureMatrix);
        // Rounds to the nearest multiple of 90: 50 becomes 90, 130 becomes 90 and -40 becomes 0.
        float snapped = Math.round(rotation / 90) * 90f;
        // Rotating by the difference about the view centre makes the total rotation exactly the
        // snapped angle.
        target.postRotate(snapped - rotation, getWidth() / 2f, getHeight() / 2f);
        rotation = snapped;
        float scale = getScale(target);
        // Scale is clamped to the range 1 to MAX_SCALE about the view centre: 0.6 is multiplied by
        // 1/0.6, and 4 by 0.75.
        if (scale < 1) {
            target.postScale(1 / scale, 1 / scale, getWidth() / 2f, getHeight() / 2f);
        } else if (scale > MAX_SCALE) {
            target.postScale(MAX_SCALE / scale, MAX_SCALE / scale, getWidth() / 2f, getHeight() / 2f);
        }
        fixBounds(target);
        // Matrix.equals compares values, so nothing animates when the image is already at rest.
        if (!target.equals(gestureMatrix)) {
            animateTo(target, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled) {
            return super.onTouchEvent(event);
        }
        // Touches are ignored while an animation runs, so they cannot fight animateTo over
        // gestureMatrix.
        if (animator != null && animator.isRunning()) {
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps the parent, such as a ViewPager, from taking the gesture; onDrag hands it back
            // at an image edge.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        detectRotate(event);
        gestureDetector.onTouchEvent(event);
        // Release or cancel ends rotation tracking and snaps the image into place.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isReady()) {
            rotating = false;
            settle();
        }
        // Every event is consumed once gestures are enabled, so clicks arrive only through
        // onSingleTapConfirmed.
        return true;
    }

    /**
     * 把 gestureMatrix 动画过渡到 target，裁剪区域同时过渡到 clipTarget（null 为不裁剪）
     */
    private void animateTo(Matrix target, final RectF clipTarget, final Runnable endAction) {
        if (animator != null) {
            // cancel also runs the old animation's end listener. Its endAction fires and clipRect
            // settles before clipFrom is read below.
            animator.cancel();
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        gestureMatrix.getValues(from);
        target.getValues(to);
        // A missing clip at either end counts as the whole view, so the rectangle can still be
        // interpolated.
        final RectF clipFrom = clipRect != null ? new RectF(clipRect) : new RectF(0, 0, getWidth(), getHeight());
        final RectF clipTo = clipTarget != null ? clipTarget : new RectF(0, 0, getWidth(), getHeight());
        // With no clip at either end, clipRect stays null and nothing is clipped during the
        // animation.
        final boolean clipping = clipRect != null || clipTarget != null;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animaDuring);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                float[] values = new float[9];
                for (int i = 0; i < 9; i++) {
                    // Each of the nine matrix values moves from start to end by the animated
                    // fraction.
                    values[i] = from[i] + (to[i] - from[i]) * f;
                }
                gestureMatrix.setValues(values);
                if (clipping) {
                    clipRect = new RectF(clipFrom.left + (clipTo.left - clipFrom.left) * f,
                            clipFrom.top + (clipTo.top - clipFrom.top) * f,
                            clipFrom.right + (clipTo.right - clipFrom.right) * f,
                            clipFrom.bottom + (clipTo.bottom - clipFrom.bottom) * f);
                }
                applyMatrix();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 放大到全图后不再裁剪；缩回缩略图则保持裁剪到关闭
                clipRect = clipTarget != null && clipTarget.width() < getWidth() ? clipTarget : null;
                invalidate();
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipRect != null) {
            // The clip is in view coordinates; save and restore confine it to the image drawing.
            canvas.save();
            canvas.clipRect(clipRect);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
