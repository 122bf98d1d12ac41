// Stand-in for the expandable-layout library, written for this project from the app's calls.
package ui.expandable.section;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of an ExpandableLayout: a parent model, its child models, and whether the
 * children are shown. Fill it before ExpandableLayout.addSection; later changes are not seen.
 */
public class Section<P, C> {
    public P parent;
    public List<C> children = new ArrayList<>();
    public boolean expanded;
}
