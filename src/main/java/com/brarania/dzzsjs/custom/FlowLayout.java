/*
 * onMeasure and onLayout walk the children in the same order with the same wrap test, so the rows
 * laid out match the rows measured. Both skip GONE children, which take no space. onLayout only
 * reads the sizes measured by onMeasure, so it depends on a measure pass having run first. Each
 * spacing setter requests a new layout only when its value changes.
 */
package com.brarania.dzzsjs.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places its children left to right and starts a new row when the next child does not fit in the
 * width left. Children in a row are aligned to the row's top; the layout's height wraps its rows.
 */
public class FlowLayout extends ViewGroup {

    /**
     * 0 until set. It is added only between neighbours, never before the first child of a row.
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Space in pixels between two children of a row.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        if (mHorizontalSpacing != horizontalSpacing) {
            mHorizontalSpacing = horizontalSpacing;
            requestLayout();
        }
    }

    /**
     * Space in pixels between two rows.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        if (mVerticalSpacing != verticalSpacing) {
            mVerticalSpacing = verticalSpacing;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        // Children may be as tall as they like; rows only wrap on width.
        int unboundedHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // With no width limit, every child goes into a single row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - paddingH);

        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int height = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A child asking for MATCH_PARENT gets the full inner width and so fills a row on its
            // own.
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width);
            int childHeightSpec = getChildMeasureSpec(unboundedHeight, paddingV, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The long cast keeps the sum from wrapping when maxRowWidth is Integer.MAX_VALUE.
            // Example: inner width 300, spacing 10, a row at 200 and a child of 100 give 200 + 10
            // + 100 = 310 > 300, so the child starts a new row. The first child of a row is always
            // placed, even when it is wider than the row.
            if (!rowEmpty && (long) rowWidth + mHorizontalSpacing + w > maxRowWidth) {
                // Close the row and start the next with this child.
                widest = Math.max(widest, rowWidth);
                // Spacing is added after each closed row; the last row adds none below.
                height += rowHeight + mVerticalSpacing;
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth += (rowEmpty ? 0 : mHorizontalSpacing) + w;
                rowHeight = Math.max(rowHeight, h);
                rowEmpty = false;
            }
        }
        // Adds the last, still open row. With no visible child, widest and height stay 0 and only
        // the padding is measured.
        if (!rowEmpty) {
            widest = Math.max(widest, rowWidth);
            height += rowHeight;
        }
        // resolveSize keeps the wanted size under an AT_MOST limit and gives way to an EXACTLY
        // size.
        setMeasuredDimension(resolveSize(widest + paddingH, widthMeasureSpec),
                resolveSize(height + paddingV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // The right edge in the view's own coordinates, so rows wrap at the width actually given,
        // which may differ from the measured one.
        int right = r - l - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The same wrap test as onMeasure, so rows break at the same children.
            if (!rowEmpty && x + mHorizontalSpacing + w > right) {
                x = left;
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
                rowEmpty = true;
            }
            if (!rowEmpty) {
                x += mHorizontalSpacing;
            }
            // Each child is placed at its row's top, so a shorter child leaves a gap below it.
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
            rowEmpty = false;
        }
    }
}
