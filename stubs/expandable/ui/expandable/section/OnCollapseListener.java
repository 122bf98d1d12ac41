// Stand-in for the expandable-layout library, written for this project from the app's calls.
package ui.expandable.section;

/** Told when a section of an ExpandableLayout is collapsed. P is the section's parent model type. */
public interface OnCollapseListener<P> {
    /** @param sectionIndex index of the section, in the order the sections were added */
    void onCollapsed(int sectionIndex);
}
