/*
 * A ScrollView that, once a listener is set, asks it to load more commentary whenever the scroll
 * position lands exactly at the bottom of its content.
 */
package com.belnebex.Match.Live.score.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.commentary.OverFragment;
import app.support.report.ScrollViewListener;

public class ScrollViewExt  extends  ScrollView {

  public ScrollViewListener scrollListener = null;

  public ScrollViewExt(Context context,
                       AttributeSet attrs) {
    super(context, attrs);
  }


  public void setScrollViewListener(
      ScrollViewListener scrollViewListener) {
    this.scrollListener = scrollViewListener;
  }

  @Override
  public void onScrollChanged(int left, int top,
                                 int oldLeft, int oldTop) {
    super.onScrollChanged(left, top, oldLeft, oldTop);
    if (scrollListener != null) {
      // The listener must be an OverFragment; any other ScrollViewListener fails this cast.
      OverFragment fragment = (OverFragment) scrollListener;
      View view = getChildAt(getChildCount() - 1);
      // diff is the last child's bottom minus the visible bottom; for example, child bottom 2000,
      // height 800 and scrollY 1200 give 0. At least one child must exist, or getChildAt returns
      // null.
      int diff = (view.getBottom() - (getHeight() + getScrollY()));
      // reached the bottom of the content
      if (diff == 0) {
        // This runs on every scroll event that lands exactly at the bottom, so settling there
        // again requests again.
        fragment.loadCommentary(1);
      }
    }
  }
}
