/*
 * Stateless static helpers for screen code; start and put form a chain in which each put finishes
 * one extra's text and returns the builder for the next.
 */
package app.util;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers the screens share: building strings while putting intent extras, inflating rows,
 * joining URLs, styling a title and formatting an epoch time.
 */
public class UrlBuilder {

    /**
     * Begins the builder that the first put call completes.
     */
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends value to sb, puts the result as the extra key, and returns a new builder holding next.
     */
    public static StringBuilder put(StringBuilder sb, String value, Intent intent, String key, String next) {
        sb.append(value);
        intent.putExtra(key, sb.toString());
        // The old builder is not reused; the caller must go on with the returned one.
        return new StringBuilder(next);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String build(StringBuilder base, String first, String second) {
        // Appends to base itself, so base still holds both parts afterwards and grows if reused.
        return base.append(first).append(second).toString();
    }

    public static void styleText(TextView textView, Typeface face, float sizeSp, int color) {
        textView.setTypeface(face);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
    }

    public static String formatDate(String pattern, String millis) {
        // millis is epoch milliseconds as text and must parse as a long or NumberFormatException
        // is thrown; the pattern is applied in the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis)));
    }
}
