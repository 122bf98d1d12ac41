/*
 * A TextView subclass with no added behavior; its only constructor takes an attribute set, as used
 * when the view is inflated from XML.
 */
package com.belnebex.Match.Live.score.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontText extends TextView{
	public FontText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
