/*
 * Keeps a selected index and a pixel offset for the drag in progress. onDraw places each row at
 * the centre plus a whole number of item heights plus that offset, then scales its size and alpha
 * by how close it is to the centre. Each time a drag pushes the offset past half an item height,
 * the selection steps one place and the offset moves back by a full item height, so the picture
 * stays continuous. The offset is zeroed whenever the data or the selection is set.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of texts: the selected one sits large in the middle, its neighbours smaller and
 * fainter above and below. Dragging moves through the items (in carousel mode round past the
 * ends); on release the wheel settles on the item nearest the middle and reports it.
 */
public class PickerView extends View {
    /**
     * Rows that fit in the view's height; each row is a fifth of the height.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<String> data = new ArrayList<>();
    private int selected;
    /**
     * Vertical pixel shift of the whole wheel; positive values move the rows down.
     */
    private float offset;
    /**
     * The Y of the previous touch event; each move uses it to compute its delta.
     */
    private float lastY;
    private boolean carousel;
    private OnPickerSelectListener changeListener;
    private OnSelectListener selectListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Based on scaledDensity, so the text follows the user's font-size setting; for example 20 at
     * scaledDensity 2 gives 40 px.
     */
    private final float maxTextSize;
    private final float minTextSize;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 20 * density;
        minTextSize = 12 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
    }

    public void setData(List<String> data) {
        // The list is kept by reference, and the selection goes back to the first item.
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public List<String> getData() {
        return data;
    }

    public void setSelected(int index) {
        // The index is used as given, so it has to lie inside the current data.
        selected = index;
        offset = 0;
        invalidate();
    }

    public String getText() {
        // Returns null when the list is empty.
        return data.isEmpty() ? null : data.get(selected);
    }

    public void setCarousel(boolean carousel) {
        this.carousel = carousel;
    }

    public void setOnChangeListener(OnPickerSelectListener listener) {
        changeListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    private float itemHeight() {
        // Never below 1 pixel, so before layout, when the height is 0, it still works as a divisor
        // and a step size.
        return Math.max(1, getHeight() / (float) VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float center = getHeight() / 2f;
        // half is 3, so seven rows are drawn: one beyond each edge of the five visible rows, which
        // means rows sliding in during a drag are already there.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (carousel) {
                // The double modulo maps negative indexes into range; for size 4, index -1 gives
                // -1 % 4 = -1, then (-1 + 4) % 4 = 3.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                // Without carousel mode, rows past either end are left blank.
                continue;
            }
            float y = center + i * itemHeight + offset;
            // Falls off linearly, from 1 at the centre to 0 at three item heights away. For
            // example, with itemHeight 40, a row 60 px off centre gets 1 - 60/120 = 0.5, which
            // gives a text size of 16 times the density and an alpha of 157.
            float nearness = Math.max(0, 1 - Math.abs(y - center) / (half * itemHeight));
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * nearness);
            paint.setAlpha((int) (60 + 195 * nearness));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the glyphs on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /** Moves the selection one step, if the list allows it; returns whether it moved. */
    private boolean step(int delta) {
        int size = data.size();
        int next = selected + delta;
        // In carousel mode every step succeeds and wraps around; the size > 0 check prevents a
        // modulo by zero.
        if (carousel && size > 0) {
            selected = ((next % size) + size) % size;
            return true;
        }
        // Returning false at the ends stops the drag loops in onTouchEvent, and the offset then
        // keeps following the finger.
        if (next < 0 || next >= size) {
            return false;
        }
        selected = next;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down.
                offset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                // Dragging down brings the items above into the middle, and the other way round.
                while (offset > itemHeight / 2 && step(-1)) {
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && step(1)) {
                    offset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the offset snaps the selected item to the centre, with no animation.
                offset = 0;
                invalidate();
                // Both listeners are called on every release or cancel, whether or not the
                // selection changed; the text listener is skipped when the list is empty.
                if (changeListener != null) {
                    changeListener.onSelect(selected);
                }
                if (selectListener != null && !data.isEmpty()) {
                    selectListener.onSelect(data.get(selected));
                }
                break;
        }
        // Returning true claims the whole gesture, so the view keeps receiving MOVE and UP after
        // DOWN.
        return true;
    }

    public interface OnPickerSelectListener {
        void onSelect(int index);
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
