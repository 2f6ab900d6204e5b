/*
 * Adds a clear button to a text field. init takes the right compound drawable or builds a
 * ClearDrawable, sizes it and sets a gap. A TextWatcher then runs updateClearIcon after each edit,
 * so the right slot holds the icon only while text exists. A lift inside the right padding band
 * empties the field, which goes back through the watcher and hides the icon.
 */
package com.brarania.dzzsjs.custom.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its right end while it holds text; a tap on the icon
 * empties the field. A drawableRight given in the layout is used as the icon; otherwise a grey
 * circle with a white cross is drawn.
 */
public class ClearableEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    /**
     * Passes the platform editTextStyle, so a view built from a layout keeps the normal EditText
     * look.
     */
    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right slot; it must be read here, before
        // updateClearIcon can clear it.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = new ClearDrawable();
            // The icon side is 1.1 times the text size, rounded: a 40px text size gives 44.5,
            // which becomes 44.
            int size = (int) (getTextSize() * 1.1f + 0.5f);
            mClearDrawable.setBounds(0, 0, size, size);
        } else if (mClearDrawable.getBounds().isEmpty()) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                    mClearDrawable.getIntrinsicHeight());
        }
        if (getCompoundDrawablePadding() == 0) {
            setCompoundDrawablePadding((int) (getTextSize() * 0.3f + 0.5f));
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Text set by the layout arrives in the super constructor before the watcher exists, so
        // the icon state is set once here by hand.
        updateClearIcon();
    }

    /**
     * Shows the icon while the field holds text and hides it when empty.
     */
    private void updateClearIcon() {
        boolean visible = !TextUtils.isEmpty(getText());
        Drawable[] drawables = getCompoundDrawables();
        Drawable wanted = visible ? mClearDrawable : null;
        // Comparing references skips setCompoundDrawables, and the relayout it asks for, on edits
        // that leave the icon as it is.
        if (drawables[2] != wanted) {
            setCompoundDrawables(drawables[0], drawables[1], wanted, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled()
                && getCompoundDrawables()[2] != null) {
            // The icon's area: the right padding band that holds the drawable.
            float x = event.getX();
            // getTotalPaddingRight counts the padding, the gap and the icon width, so with width
            // 300 and 16+12+44 the band starts at x 228.
            boolean onIcon = x >= getWidth() - getTotalPaddingRight() && x <= getWidth();
            if (onIcon) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A grey circle with a white cross, so the view needs no image resource.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mAlpha = 255;

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The radius is half the smaller side, so 44 by 44 bounds give r 22, arms of 8.8 and a
            // stroke of 3.96; the stroke never drops below 1px.
            float r = Math.min(b.width(), b.height()) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFBBBBBB);
            // setColor overwrites alpha with the colour's own, so the stored alpha is applied
            // after it each time.
            mPaint.setAlpha(mAlpha);
            canvas.drawCircle(cx, cy, r, mPaint);
            float arm = r * 0.4f;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Math.max(1f, r * 0.18f));
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setAlpha(mAlpha);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, mPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mAlpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }
    }
}
