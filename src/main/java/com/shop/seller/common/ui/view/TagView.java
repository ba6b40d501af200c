/*
 * Paints its background as a rounded GradientDrawable built from XML attributes. tagType chooses
 * between solid (a fill, an optional outline, or a left-to-right two-color gradient) and outline
 * only. Corners use four per-corner radii when all four are given, otherwise one shared radius.
 * init builds the first background, and setTagColor and setTagColors rebuild it later from the
 * stored type, stroke width and radii, so a change to those fields shows only after one of these
 * calls.
 */
package com.shop.seller.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.shop.seller.common.R;

public class TagView extends AppCompatTextView {

    /**
     * Per-corner radii, where -1 means not set. If any one is left unset, the uniform radius
     * applies instead.
     */
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private float topRightRadius;
    private float topLeftRadius;
    private int strokeWidth;
    private float radius;
    /**
     * 0 draws a filled tag and 1 draws only an outline; other values leave the drawable without
     * color or stroke.
     */
    private int tagType = TAG_TYPE_FULL; //默认标签状态为 实心
    private static final int TAG_TYPE_FULL = 0;//实心
    private static final int TAG_TYPE_LINE = 1;//线框

    /**
     * This constructor skips init, so no background is set and the radius fields stay 0. A later
     * setTagColor then applies four zero radii, giving square corners.
     */
    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagView);
        tagType = a.getInt(R.styleable.TagView_tagType, TAG_TYPE_FULL);

        int mTagColor = a.getColor(R.styleable.TagView_tagColor, getResources().getColor(R.color.theme_color));//标签颜色

        // -1 marks an unset color here and for both gradient colors.
        int mTagStrokeColor = a.getColor(R.styleable.TagView_tagStrokeColor, -1);//标签轮廓颜色

        // Default dimension values are raw pixels: a 1 px stroke and a 10 px radius.
        strokeWidth = (int) a.getDimension(R.styleable.TagView_tagStrokeWidth, 1);//标签轮廓宽度

        int mTagStartColor = a.getColor(R.styleable.TagView_tagStartColor, -1);//标签渐变起始色
        int mTagEndColor = a.getColor(R.styleable.TagView_tagEndColor, -1);//标签渐变终止色
        radius = a.getDimension(R.styleable.TagView_tagRadius, 10);//圆角弧度


        topLeftRadius = a.getDimension(R.styleable.TagView_topLeftRadius, -1);//顶部左侧圆角

        topRightRadius = a.getDimension(R.styleable.TagView_topRightRadius, -1);//顶部右侧圆角

        bottomRightRadius = a.getDimension(R.styleable.TagView_bottomRightRadius, -1);//底层右侧圆角

        bottomLeftRadius = a.getDimension(R.styleable.TagView_bottomLeftRadius, -1);//底部左侧圆角
        a.recycle();

        GradientDrawable gradientDrawable = new GradientDrawable();
        switch (tagType) {
            case TAG_TYPE_FULL:
                // A start color selects the gradient. The break then skips the fill and stroke
                // below, so a gradient tag never gets an outline.
                if (mTagStartColor != -1) {//如果设置tag的渐变色
                    //设置渐变样式
                    int[] colors = new int[]{mTagStartColor, mTagEndColor};
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    break;
                }
                gradientDrawable.setColor(mTagColor);

                if (mTagStrokeColor != -1) {
                    gradientDrawable.setStroke(strokeWidth, mTagStrokeColor);
                }
                break;
            case TAG_TYPE_LINE:
                //设置wire样式
                gradientDrawable.setStroke(strokeWidth, mTagColor);
                break;
            default:
                break;
        }
        if (topLeftRadius != -1 && topRightRadius != -1 && bottomRightRadius != -1 && bottomLeftRadius != -1) {
            // The array holds an x and a y radius for each corner, clockwise from top left, so
            // each value appears twice.
            gradientDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            });
        } else {
            gradientDrawable.setCornerRadius(radius);
        }
        setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Rebuilds the background with a single color. For the solid type, any gradient or stroke from
     * XML is dropped.
     */
    public void setTagColor(int tagColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        switch (tagType) {
            case TAG_TYPE_FULL:
                gradientDrawable.setColor(tagColor);
                break;
            case TAG_TYPE_LINE:
                //设置wire样式
                gradientDrawable.setStroke(strokeWidth, tagColor);
                break;
            default:
                break;
        }
        if (topLeftRadius != -1 && topRightRadius != -1 && bottomRightRadius != -1 && bottomLeftRadius != -1) {
            gradientDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            });
        } else {
            gradientDrawable.setCornerRadius(radius);
        }
        setBackgroundDrawable(gradientDrawable);
    }

    public void setTagColors(int[] tagColors) {
        // Always builds a left-to-right gradient with no stroke, whatever the tagType.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, tagColors);
        if (topLeftRadius != -1 && topRightRadius != -1 && bottomRightRadius != -1 && bottomLeftRadius != -1) {
            gradientDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            });
        } else {
            gradientDrawable.setCornerRadius(radius);
        }
        setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Only stores the value. It shows once setTagColor or setTagColors rebuilds the background,
     * and it is ignored when all four corner radii are set.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }
}
