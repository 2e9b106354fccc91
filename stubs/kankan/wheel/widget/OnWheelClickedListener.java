// Stand-in for the kankan wheel library, which no registry here serves: only what Interval uses.
package kankan.wheel.widget;

/**
 * Told when a shown item of a wheel is tapped.
 */
public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
