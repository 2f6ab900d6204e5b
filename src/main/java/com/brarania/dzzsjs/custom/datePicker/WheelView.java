package com.brarania.dzzsjs.custom.datePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A vertical wheel of adapter items. The current item sits in a highlighted middle row with the
 * label after it, and its neighbours are drawn above and below in a lighter colour. A vertical
 * drag turns the wheel one row per row height moved; on release it settles on the row nearest the
 * middle. A tap on a neighbour row makes it current. A cyclic wheel wraps from the last item to
 * the first; otherwise it stops at either end.
 */
public class WheelView extends View {

    /**
     * Item text size in pixels, shared by all wheels; the picker sets it from the screen height.
     * 0 or less means a default of 18sp.
     */
    public static int TEXT_SIZE = 0;

    private static final int VISIBLE_ITEMS = 5;
    private static final float ROW_HEIGHT_RATIO = 1.6f;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;
    private static final int ITEM_TEXT_COLOR = 0xFF999999;
    private static final int HIGHLIGHT_COLOR = 0x0F000000;
    private static final int HIGHLIGHT_LINE_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private String label;
    private int currentItem;
    private boolean isCyclic;

    // How far the items are moved down from their rest position, in pixels, while dragging.
    private float scrollOffset;
    private float lastTouchY;
    private float downY;
    private boolean isDragging;
    private final int touchSlop;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setColor(CURRENT_TEXT_COLOR);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        setCurrentItem(currentItem);
        requestLayout();
    }

    /**
     * Text drawn after the current item, e.g. a unit.
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /**
     * Makes an item current. An index outside the adapter wraps round on a cyclic wheel and is
     * clamped to the first or last item otherwise.
     */
    public void setCurrentItem(int index) {
        currentItem = normalize(index);
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = getItemsCount();
        if (count <= 0) {
            return Math.max(0, index);
        }
        if (isCyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /**
     * The item shown at a row distance from the current one, or null where a non-cyclic wheel
     * has no item.
     */
    private String getItemAt(int distance) {
        int count = getItemsCount();
        if (count <= 0) {
            return null;
        }
        int index = currentItem + distance;
        if (isCyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        return adapter.getItem(index);
    }

    private float getTextSize() {
        if (TEXT_SIZE > 0) {
            return TEXT_SIZE;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
    }

    private int getRowHeight() {
        return Math.max(1, (int) (getTextSize() * ROW_HEIGHT_RATIO + 0.5f));
    }

    private void updatePaints() {
        float textSize = getTextSize();
        itemPaint.setTextSize(textSize);
        labelPaint.setTextSize(textSize * 0.8f);
    }

    private float getItemsWidth() {
        int maxLength = adapter == null ? 2 : Math.max(1, adapter.getMaximumLength());
        return itemPaint.measureText("0") * maxLength;
    }

    private float getLabelWidth() {
        if (label == null || label.length() == 0) {
            return 0;
        }
        return getTextSize() * 0.3f + labelPaint.measureText(label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updatePaints();
        int width = (int) Math.ceil(getItemsWidth() + getLabelWidth() + getTextSize())
                + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * getRowHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updatePaints();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        int rowHeight = getRowHeight();
        float centerY = (top + bottom) / 2f;

        // Highlight of the middle row.
        float rowTop = centerY - rowHeight / 2f;
        float rowBottom = centerY + rowHeight / 2f;
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(HIGHLIGHT_COLOR);
        canvas.drawRect(left, rowTop, right, rowBottom, highlightPaint);
        highlightPaint.setColor(HIGHLIGHT_LINE_COLOR);
        highlightPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        canvas.drawLine(left, rowTop, right, rowTop, highlightPaint);
        canvas.drawLine(left, rowBottom, right, rowBottom, highlightPaint);

        // The items column, with the label after it, is centred in the view.
        float itemsWidth = getItemsWidth();
        float labelWidth = getLabelWidth();
        float startX = left + (right - left - itemsWidth - labelWidth) / 2f;
        float itemCenterX = startX + itemsWidth / 2f;
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        int half = (int) Math.ceil((bottom - top) / 2f / rowHeight) + 1;
        for (int distance = -half; distance <= half; distance++) {
            String text = getItemAt(distance);
            if (text == null) {
                continue;
            }
            float y = centerY + distance * rowHeight + scrollOffset;
            // Rows fade the further they are from the middle.
            float away = Math.min(1f, Math.abs(y - centerY) / ((bottom - top) / 2f + rowHeight));
            boolean current = distance == 0;
            itemPaint.setColor(current ? CURRENT_TEXT_COLOR : ITEM_TEXT_COLOR);
            itemPaint.setAlpha((int) (255 * (1f - 0.7f * away)));
            canvas.drawText(text, itemCenterX, y + baselineShift, itemPaint);
            if (current && labelWidth > 0) {
                canvas.drawText(label, startX + itemsWidth + getTextSize() * 0.3f,
                        y + baselineShift, labelPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastTouchY = y;
                isDragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(y - downY) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    scrollBy(y - lastTouchY);
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    scrollBy(y - lastTouchY);
                } else {
                    // A tap on a neighbour row makes it current.
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    int rows = Math.round((y - centerY) / getRowHeight());
                    if (rows != 0) {
                        setCurrentItem(currentItem + rows);
                    }
                }
                settle();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the items by a distance in pixels (down is positive), changing the current item each
     * time the middle row passes half a row height.
     */
    private void scrollBy(float distance) {
        int count = getItemsCount();
        float rowHeight = getRowHeight();
        float offset = scrollOffset + distance;
        int item = currentItem;
        while (offset > rowHeight / 2f && (isCyclic || item > 0)) {
            item = item - 1 < 0 ? count - 1 : item - 1;
            offset -= rowHeight;
        }
        while (offset < -rowHeight / 2f && (isCyclic || item < count - 1)) {
            item = item + 1 >= count ? 0 : item + 1;
            offset += rowHeight;
        }
        // A non-cyclic wheel stretches at most half a row past its ends.
        offset = Math.max(-rowHeight / 2f, Math.min(rowHeight / 2f, offset));
        currentItem = item;
        scrollOffset = offset;
        invalidate();
    }

    /**
     * Ends a drag on the row nearest the middle.
     */
    private void settle() {
        isDragging = false;
        scrollOffset = 0;
        invalidate();
    }
}
