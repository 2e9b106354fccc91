// Stand-in for the kankan wheel library, which no registry here serves: only what Interval uses.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * A vertical wheel of the adapter's items: the current item in the middle, its neighbours above
 * and below. A drag moves the current item one step for each item height; a tap on a shown item
 * tells the clicking listeners its index.
 */
public class WheelView extends View {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float itemHeight;
	private NumericWheelAdapter adapter;
	private int currentItem;
	private float downY, lastY;
	private boolean dragged;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = 40 * density;
		paint.setTextSize(24 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Moves to index, kept within the adapter's items; the stand-in does not animate.
	 */
	public void setCurrentItem(int index, boolean animated) {
		// The kankan WheelView returns unchanged for an out-of-range index on a non-cyclic wheel
		// or with no adapter; this stub clamps and needs an adapter.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, old, currentItem);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		int shown = (int) (center / itemHeight) + 1;
		float baseline = (paint.descent() + paint.ascent()) / 2;
		for (int i = currentItem - shown; i <= currentItem + shown; i++) {
			if (i < 0 || i >= adapter.getItemsCount())
				continue;
			paint.setColor(i == currentItem ? Color.WHITE : Color.GRAY);
			canvas.drawText(adapter.getItemText(i), getWidth() / 2f,
					center + (i - currentItem) * itemHeight - baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getY() - downY) > itemHeight / 4)
				dragged = true;
			// dragging up brings the following items to the middle
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				lastY -= steps * itemHeight;
			}
			break;
		case MotionEvent.ACTION_UP:
			int index = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
			if (!dragged && index >= 0 && index < adapter.getItemsCount())
				for (OnWheelClickedListener listener : clickingListeners)
					listener.onItemClicked(this, index);
			break;
		}
		return true;
	}
}
