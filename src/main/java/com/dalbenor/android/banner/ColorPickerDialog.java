/*
 * Shows a titleless dialog with a three-column grid of square color swatches, the caller's current
 * color first and eight fixed colors after it; tapping a swatch passes its color to the listener
 * and then closes the dialog.
 */
package com.dalbenor.android.banner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;

public class ColorPickerDialog extends Dialog {
	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	public ColorPickerDialog(Context context, final OnColorChangedListener listener, int initialColor) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The current color comes first, then the colors to pick from.
		int[] colors = { initialColor, Color.BLACK, Color.WHITE, Color.RED, Color.GREEN,
				Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA };
		// The swatch side is 48 density-independent pixels turned into pixels, e.g. 96 at density
		// 2.0, while the margins stay in raw pixels.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(3);
		grid.setBackgroundColor(Color.GRAY);
		// Nine colors in three columns make a 3x3 grid in array order, so child index 3 is red and
		// index 4 green.
		for (final int color : colors) {
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.colorChanged(color);
					dismiss();
				}
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = lp.height = size;
			lp.setMargins(4, 4, 4, 4);
			grid.addView(swatch, lp);
		}
		setContentView(grid);
	}
}
