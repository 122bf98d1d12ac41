package app.support.report;

/**
 * Implemented by the fragment that ScrollViewExt pages when its scroll view reaches the bottom.
 */
public interface ScrollViewListener {
}
