// Stand-in for the kankan wheel library, which no registry here serves: only what Interval uses.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The numbers from min to max, one item each; item 0 is min.
 */
public class NumericWheelAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(Context context, int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	/**
	 * Out-of-range indices give text here; kankan gives null.
	 */
	public String getItemText(int index) {
		return Integer.toString(min + index);
	}
}
