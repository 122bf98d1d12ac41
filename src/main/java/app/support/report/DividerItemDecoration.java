/*
 * Fixes the support-library decoration to VERTICAL, so callers pass only a context.
 */
package app.support.report;

import android.content.Context;

/**
 * The vertical divider drawn between the rows of the app's lists.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
