/*
 * A TextView subclass built from the context alone; text and styling are set by the code that
 * creates each cell.
 */
package app.commentary;

import android.content.Context;
import android.widget.TextView;

/**
 * Data cell of the records table in PlayerRecordFragment.
 */
public class RecordCellTextView extends TextView {
    public RecordCellTextView(PlayerRecordFragment fragment, Context context) {
        super(context);
    }
}
