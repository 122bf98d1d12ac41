/*
 * A TextView subclass built from the context alone, the same way as RecordCellTextView; the
 * creating code sets header text and styling.
 */
package app.commentary;

import android.content.Context;
import android.widget.TextView;

/**
 * Header cell of the records table in PlayerRecordFragment.
 */
public class RecordHeaderTextView extends TextView {
    public RecordHeaderTextView(PlayerRecordFragment fragment, Context context) {
        super(context);
    }
}
