/*
 * Draws its own text instead of calling the parent's onDraw, stretching each wrapped line except a
 * paragraph's last so that it spans the full view width. onDraw walks the lines of the TextView's
 * layout and tracks the baseline in mLineY. It hands lines that need spreading to drawScaledText,
 * which places characters one by one with an equal extra gap.
 */
package com.shop.seller.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Baseline of the line being drawn, shared between onDraw and drawScaledText.
     */
    private int mLineY;
    private int mViewWidth;

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        mViewWidth = getMeasuredWidth();
        String text = getText().toString();
        mLineY = 0;
        // Starting at the text size approximates the first baseline; each later line moves down by
        // textHeight.
        mLineY += getTextSize();
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
        // Applies the layout's line spacing. For example, a font height of 20.3 rounds up to 21,
        // and with multiplier 1.2 and extra 4 the result is 29 px per line.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            // The final line and lines ending in a newline are drawn as they are, left aligned.
            if (i < layout.getLineCount() - 1) {
                if (needScale(line)) {
                    drawScaledText(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, mLineY, paint);
                }
            } else {
                canvas.drawText(line, 0, mLineY, paint);
            }
            mLineY += textHeight;
        }
    }

    private void drawScaledText(Canvas canvas, int lineStart, String line, float lineWidth) {
        float x = 0;
        // A line starting with two spaces counts as a paragraph start. Those two spaces are drawn
        // at normal width and removed before the gaps are counted.
        if (isFirstLineOfParagraph(lineStart, line)) {
            String blanks = "  ";//模仿空格键
            canvas.drawText(blanks, x, mLineY, getPaint());
            float bw = StaticLayout.getDesiredWidth(blanks, getPaint());
            x += bw;

            line = line.substring(2);
        }

        // The spare width is spread over the gaps between characters. With a 300 px view, a 270 px
        // line and seven characters left, d is 30 / 6 = 5 px after each character.
        int gapCount = line.length() - 1;
        int i = 0;
        // Two leading ideographic spaces are likewise drawn together at their normal width, but
        // they stay in the gap count.
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            String substring = line.substring(0, 2);
            float cw = StaticLayout.getDesiredWidth(substring, getPaint());
            canvas.drawText(substring, x, mLineY, getPaint());
            i += 2;
            x += cw;
        }

        float d = (mViewWidth - lineWidth) / gapCount; // 每个字符需要增加的宽度
        for (; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, mLineY, getPaint());
            x += cw + d;
        }
    }

    private boolean isFirstLineOfParagraph(int lineStart, String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * Returns false for empty text or for a line that ends in a newline, which is the last line of
     * a paragraph.
     */
    private boolean needScale(String line) {
        if (line == null || line.length() == 0) {
            return false;
        } else {
            return line.charAt(line.length() - 1) != '\n';
        }

    }
}
