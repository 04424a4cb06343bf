/*
 * Splits its width evenly among its children and insets the edges where neighbours meet by space,
 * leaving a gap between adjacent widgets; a single child gets the full width with no inset.
 */
package com.renbevia.loginregistration.components;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays out the controls of a CompositeControl in equal-width columns.
 */

public class ControlLayout extends LinearLayout{

	private int space; // space between fields

	public ControlLayout(Context context, final int space) {
		super(context);
		this.space = space;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Children are measured again after the normal pass. With mode UNSPECIFIED, whose bits are
		// zero, the spec value equals the size, so subtracting space below shrinks it: width 600,
		// two children and space 20 give each child 280.
		final int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth()
				/ getChildCount(), MeasureSpec.UNSPECIFIED);

		final int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED);

		for (int idx = 0; idx < getChildCount(); idx++) {
			View childView = getChildAt(idx);
			if (getChildCount() > 1)
				childView.measure(childWidthSpec - space, childHeightSpec);
			else
				childView.measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout (boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Children are placed by slot, ignoring the positions super chose: with r-l 600, two
		// children and space 20, child 0 spans 0 to 290 and child 1 spans 310 to 600, each as tall
		// as this layout.
		final int childWidth = (r-l) / getChildCount();

		for (int idx = 0; idx < getChildCount(); idx++) {
			View childView = getChildAt(idx);
			if (getChildCount() > 1) {
				// Only index 1 is inset on the left; every other index is inset on the right.
				if (idx == 1)
					childView.layout(childWidth * idx + space / 2, 0, childWidth * (idx + 1), b - t);
				else
					childView.layout(childWidth * idx, 0, childWidth * (idx + 1) - space / 2, b - t);
			}
			else
				childView.layout(childWidth * idx, 0, childWidth * (idx + 1), b - t);
		}
	}
}
