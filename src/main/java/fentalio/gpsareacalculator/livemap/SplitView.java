/*
 * Lays out two panes in a LinearLayout and lets a handle image inside each pane resize them along
 * the orientation. Dragging a handle sets the primary pane to a fixed size, while the secondary
 * pane gets weight 1 and takes the rest. A quick tap collapses the primary pane to one pixel and
 * saves its size. A tap while either pane is under 30 pixels restores that saved size.
 */
package fentalio.gpsareacalculator.livemap;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class SplitView extends LinearLayout implements
		View.OnTouchListener {

	private View primaryView;
	private View secondaryView;
	private View primaryHandle;
	private View secondaryHandle;
	/**
	 * Set on ACTION_DOWN together with downTime, downX and downY, which decide on release whether
	 * the gesture was a tap.
	 */
	private boolean dragging;
	private float dragOffset;
	/**
	 * Primary size to return to after a collapse, stored when a tap collapses the pane.
	 */
	private int savedPrimarySize;

	private long downTime;
	private float downX;
	private float downY;

	/**** Constructors ****/

	public SplitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#onFinishInflate()
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		primaryView = this.getChildAt(0);
		if (primaryView == null) {
			throw new RuntimeException(
					"Your Panel must have a child View whose id attribute is 'R.id. mPrimaryContentId");
		}
		this.savedPrimarySize = getPrimarySize();

		secondaryView = this.getChildAt(1);
		if (secondaryView == null) {
			throw new RuntimeException(
					"Your Panel must have a child View whose id attribute is 'R.id. mSecondaryContentId");
		}
		
		// Each pane must be a RelativeLayout whose second child is an ImageView handle; otherwise
		// these casts throw.
		primaryHandle = (ImageView) ((RelativeLayout)primaryView).getChildAt(1);
		secondaryHandle = (ImageView) ((RelativeLayout)secondaryView).getChildAt(1); 
		secondaryHandle.setOnTouchListener(this);
		primaryHandle.setOnTouchListener(this);
	}

	/**
	 * Adds no children, so the panes are not reported through this call.
	 */
	@Override
	public void addChildrenForAccessibility(ArrayList<View> outChildren) {
	}

	/**** Get/Set Methods ****/

	public final int getPrimarySize() {
		return (this.getOrientation() == LinearLayout.VERTICAL) ? primaryView
				.getMeasuredHeight() : primaryView.getMeasuredWidth();
	}

	public final boolean setPrimarySize(int size) {
		return (this.getOrientation() == LinearLayout.VERTICAL) ? setPrimaryHeight(size)
				: setPrimaryWidth(size);
	}

	public final int getSecondarySize() {
		return (this.getOrientation() == LinearLayout.VERTICAL) ? secondaryView
				.getMeasuredHeight() : secondaryView.getMeasuredWidth();
	}

	private boolean setPrimaryHeight(int height) {
		// Clamped to between 0 and this view's height; for example, -20 becomes 0, and 900 in an
		// 800 pixel view becomes 800.
		height = Math.max(0, height);
		height = Math.min(height, this.getMeasuredHeight());

		LayoutParams lp = (LayoutParams) primaryView.getLayoutParams();

		// Once the secondary pane measures 0, the primary may only shrink; a larger value returns
		// false and leaves the layout unchanged.
		if (secondaryView.getMeasuredHeight() > 0 || height <= lp.height) {
			if (height >= 0) {
				lp.height = height;
				lp.weight = 0f;
			}
		} else {
			return false;
		}
		// The primary size becomes fixed with weight 0, and the secondary is given weight 1 so it
		// fills whatever remains.
		resetSecondaryWeight();
		primaryView.setLayoutParams(lp);
		return true;
	}

	private boolean setPrimaryWidth(int width) {
		width = Math.max(0, width);
		width = Math.min(width, this.getMeasuredWidth());

		LayoutParams lp = (LayoutParams) primaryView.getLayoutParams();

		// Same rule as setPrimaryHeight, applied along the width.
		if (secondaryView.getMeasuredWidth() > 0 || width <= lp.width) {
			if (width >= 0) {
				lp.width = width;
				lp.weight = 0f;
			}
		} else
			return false;
		resetSecondaryWeight();
		primaryView.setLayoutParams(lp);
		return true;
	}

	private void resetSecondaryWeight() {
		// Let the secondary panel take the remaining space.
		LayoutParams lp = (LayoutParams) secondaryView.getLayoutParams();
		lp.weight = 1f;
		secondaryView.setLayoutParams(lp);
	}

	/**** Touch handling ****/

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Only events on the two handles are handled; true is returned for all of them, so they
		// are consumed, and false for any other view.
		if (v == secondaryHandle || v == primaryHandle) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				dragging = true;

				downTime = SystemClock.elapsedRealtime();
				downX = ev.getX();
				downY = ev.getY();

				if (this.getOrientation() == LinearLayout.VERTICAL) {
					// Distance from the touch to the primary pane's edge, kept so the edge follows
					// the finger. A down at raw Y 500 with a 300 pixel pane gives 200, and a move
					// to 560 then sets 360.
					dragOffset = ev.getRawY() - this.getPrimarySize();
				} else {
					dragOffset = ev.getRawX() - this.getPrimarySize();
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				dragging = false;

				// a tap: released quickly and barely moved
				if (downX < (ev.getX() + 3.0f) && downX > (ev.getX() - 3.0f)
						&& downY < (ev.getY() + 3.0f)
						&& downY > (ev.getY() - 3.0f)
						&& (SystemClock.elapsedRealtime() - downTime) < 175) {
					// Reached only for a tap, where both axes moved under 3 pixels and release
					// came within 175 ms of the down. Collapsing also requires both panes to be at
					// least 30 pixels.
					if (!((this.getOrientation() == LinearLayout.VERTICAL && this
							.getSecondarySize() < 30)
							|| (this.getOrientation() == LinearLayout.HORIZONTAL && this
									.getSecondarySize() < 30))) {
						// neither panel hidden, collapse the primary panel
						if (!((this.getOrientation() == LinearLayout.VERTICAL && this
								.getPrimarySize() < 30)
								|| (this.getOrientation() == LinearLayout.HORIZONTAL && this
										.getPrimarySize() < 30))) {
							// Saves the current primary size, then gives the primary a fixed 1
							// pixel with weight 0 and the secondary weight 1; returning true skips
							// the restore below.
							View top = primaryView;
							View bottom = secondaryView;
							savedPrimarySize = this.getPrimarySize();

							LayoutParams topLp = (LayoutParams) top
									.getLayoutParams();

							LayoutParams bottomLp = (LayoutParams) bottom
									.getLayoutParams();

							topLp.weight = 0.0f;
							bottomLp.weight = 1.0f;
							if (getOrientation() == LinearLayout.VERTICAL)
								topLp.height = 1;
							else
								topLp.width = 1;

							top.setLayoutParams(topLp);
							bottom.setLayoutParams(bottomLp);
							return true;
						}
					}

					// A tap that found a pane hidden restores savedPrimarySize through the clamped
					// setter.
					this.setPrimarySize(savedPrimarySize);
				}
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				if (this.getOrientation() == LinearLayout.VERTICAL) {
					// Primary size follows the finger minus dragOffset; the clamped setter is
					// called directly, so no tap logic runs during a move.
					int raw = (int) (ev.getRawY() - dragOffset);
					this.setPrimaryHeight(raw);
				} else {
					int raw = (int) (ev.getRawX() - dragOffset);
					this.setPrimaryWidth(raw);
				}
			}

			return true;
		}

		return false;
	}

}
