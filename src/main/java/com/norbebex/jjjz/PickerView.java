/*
 * Keeps an index into its own copy of the strings, plus a pixel offset for the current drag.
 * onTouchEvent changes both and invalidates; onDraw then lays five rows out from them around the
 * view's centre. Only the lift of the finger reports a value to the listener.
 */
package com.norbebex.jjjz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll picker: the selected item is drawn in the middle, its neighbours above and below.
 * Dragging moves the selection one item per item height; onSelect is called when the finger lifts.
 */
public class PickerView extends View {

	// items shown on each side of the selected one
	private static final int SIDE_COUNT = 2;

	private List<String> data = new ArrayList<String>();
	private int selected;
	/**
	 * Pixel shift of all rows from rest while dragging, kept within half an item except at either
	 * end of the list.
	 */
	private float offset;
	private float lastY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener listener;

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context) {
		super(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<String> data) {
		// A copy, so later changes to the caller's list do not alter what is drawn; the selection
		// goes back to the first item.
		this.data = new ArrayList<String>(data);
		selected = 0;
		offset = 0;
		invalidate();
	}

	public void setSelected(String text) {
		int index = data.indexOf(text);
		if (index >= 0) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	private int getItemHeight() {
		// Five rows share the height, so 500 px gives rows of 100. The floor of 1 keeps a view
		// with no height from giving 0.
		return Math.max(1, getHeight() / (SIDE_COUNT * 2 + 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = -SIDE_COUNT; i <= SIDE_COUNT; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			paint.setTextSize(i == 0 ? itemHeight * 0.6f : itemHeight * 0.45f);
			paint.setColor(i == 0 ? 0xff333333 : 0xff999999);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// baseline that centres the text vertically on its row
			float y = centerY + i * itemHeight + offset - (fm.ascent + fm.descent) / 2;
			canvas.drawText(data.get(index), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int itemHeight = getItemHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// dragging up (negative offset) brings the next items into the middle
			while (offset < -itemHeight / 2f && selected < data.size() - 1) {
				// With rows of 100, an offset of -60 steps to the next item and becomes 40, so the
				// text stays under the finger.
				selected++;
				offset += itemHeight;
			}
			while (offset > itemHeight / 2f && selected > 0) {
				selected--;
				offset -= itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// The offset is dropped on lift, snapping the chosen row into the middle. A tap
			// without movement also reports the current item.
			offset = 0;
			invalidate();
			if (listener != null && !data.isEmpty()) {
				listener.onSelect(data.get(selected));
			}
			break;
		}
		// Consuming ACTION_DOWN is what makes the view receive the rest of the gesture.
		return true;
	}
}
