package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the icon-ad SDK's ad cell, which can't be had here: an empty view that shows no ad.
 */
public class IconCell extends View {

	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addToIconLoader(IconLoader<?> loader) {
	}
}
