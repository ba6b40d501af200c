/*
 * Shows text collapsed to a set number of lines with a trailing "...展开" in the theme_blue colour,
 * and toggles to the full text with " 收起" when tapped. Line counts come from StaticLayouts built
 * at the width given by initWidth, so initWidth and setMaxLines must be called before
 * setCloseText. The view is its own click listener, and each showText call rebuilds the displayed
 * text from originText according to expanded.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.shop.seller365.R;

/**
 * 可伸缩的文字：超过 maxLines 行时收起，末尾显示"...展开"，点一下展开全文，再点收起
 * 先用 initWidth 给出文字区宽度，再 setMaxLines，最后 setCloseText 放入文字
 */
public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {

    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "展开";
    private static final String CLOSE_TEXT = " 收起";

    private int textWidth;
    private int closeLines;
    private CharSequence originText;
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 文字区宽度（像素，含左右内边距）
     */
    public void initWidth(int width) {
        this.textWidth = width;
    }

    /**
     * 收起时显示的行数
     */
    @Override
    public void setMaxLines(int maxLines) {
        this.closeLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * 放入文字，按收起状态显示
     */
    public void setCloseText(CharSequence text) {
        originText = text == null ? "" : text;
        expanded = false;
        showText();
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        showText();
    }

    private void showText() {
        // Uses super so closeLines keeps the collapsed count while the view itself shows every
        // line of whatever text is set below.
        super.setMaxLines(Integer.MAX_VALUE);
        // 不超过行数时原样显示，不能点
        if (closeLines <= 0 || lineCount(originText) <= closeLines) {
            setOnClickListener(null);
            setClickable(false);
            setText(originText);
            return;
        }
        setOnClickListener(this);
        if (expanded) {
            setText(withAction(originText, CLOSE_TEXT));
            return;
        }
        // 从第 closeLines 行末尾往前截，直到连同"...展开"放得下
        int end = makeLayout(originText).getLineEnd(closeLines - 1);
        CharSequence shown = withAction(originText.subSequence(0, end) + ELLIPSIS, EXPAND_TEXT);
        // For closeLines 2 the cut starts at the end of the second laid-out line; if adding
        // "...展开" pushes the text onto a third line, one character is dropped per pass until it
        // fits or end reaches 0.
        while (end > 0 && lineCount(shown) > closeLines) {
            end--;
            shown = withAction(originText.subSequence(0, end) + ELLIPSIS, EXPAND_TEXT);
        }
        setText(shown);
    }

    // 文字后接一段主题色的"展开"/"收起"
    private CharSequence withAction(CharSequence text, String action) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = builder.length();
        builder.append(action);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.theme_blue)),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private int lineCount(CharSequence text) {
        return makeLayout(text).getLineCount();
    }

    private StaticLayout makeLayout(CharSequence text) {
        // Width excludes padding and is clamped to at least 1 pixel, so an unset textWidth still
        // yields a layout, just a very narrow one.
        int width = Math.max(1, textWidth - getPaddingLeft() - getPaddingRight());
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
