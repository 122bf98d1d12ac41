// Stand-in for the expandable-layout library, written for this project from the app's calls.
package iammert.com.expandablelib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belnebex.Match.Live.score.R;

import java.util.ArrayList;
import java.util.List;

import ui.expandable.section.OnCollapseListener;
import ui.expandable.section.OnExpandListener;
import ui.expandable.section.Section;

/**
 * A vertical list of sections. Each section shows one parent row (the {@code parentLayout}
 * layout); while the section is expanded, one child row (the {@code childLayout} layout) per
 * child model follows it. Tapping a parent row expands or collapses its section and tells the
 * expand or collapse listener the section's index. Rows are filled in by the {@link Renderer}.
 *
 * <p>In XML: {@code app:parentLayout="@layout/..."} and {@code app:childLayout="@layout/..."}
 * (declared in res/values/attrs_expandable.xml).
 *
 * <p>{@link #removeAllViews()} also forgets every section, so the layout can be refilled.
 */
public class ExpandableLayout extends LinearLayout {

    /** Fills the rows of an ExpandableLayout. P is the parent model type, C the child model type. */
    public interface Renderer<P, C> {
        /**
         * Called when a parent row is made and again each time its section expands or collapses.
         *
         * @param view           the inflated parentLayout
         * @param model          the section's parent model
         * @param isExpanded     whether the section's children are shown
         * @param parentPosition the section's index
         */
        void renderParent(View view, P model, boolean isExpanded, int parentPosition);

        /**
         * Called for each child row each time its section is expanded.
         *
         * @param view           the inflated childLayout
         * @param model          the child model
         * @param parentPosition the section's index
         * @param childPosition  the child's index within the section
         */
        void renderChild(View view, C model, int parentPosition, int childPosition);
    }

    private int parentLayout;
    private int childLayout;
    private Renderer<Object, Object> renderer;
    private OnExpandListener<?> expandListener;
    private OnCollapseListener<?> collapseListener;
    /** The sections in the order they were added; sectionViews holds the view of each. */
    private final List<Section<Object, Object>> sections = new ArrayList<>();
    private final List<LinearLayout> sectionViews = new ArrayList<>();

    /** Made in code: the two layouts are given directly. */
    public ExpandableLayout(Context context, int parentLayout, int childLayout) {
        super(context);
        setOrientation(VERTICAL);
        this.parentLayout = parentLayout;
        this.childLayout = childLayout;
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, defStyleAttr, 0);
        try {
            parentLayout = a.getResourceId(R.styleable.ExpandableLayout_parentLayout, 0);
            childLayout = a.getResourceId(R.styleable.ExpandableLayout_childLayout, 0);
        } finally {
            a.recycle();
        }
    }

    /** Sets the renderer and fills again the rows already shown. */
    @SuppressWarnings("unchecked")
    public <P, C> void setRenderer(Renderer<P, C> renderer) {
        this.renderer = (Renderer<Object, Object>) (Renderer<?, ?>) renderer;
        for (int i = 0; i < sections.size(); i++) {
            renderParentRow(i);
            showChildren(i);
        }
    }

    public void setExpandListener(OnExpandListener<?> expandListener) {
        this.expandListener = expandListener;
    }

    public void setCollapseListener(OnCollapseListener<?> collapseListener) {
        this.collapseListener = collapseListener;
    }

    /**
     * Adds a section below the others: its parent row, and its child rows if
     * {@code section.expanded} is true. Adding a section calls no listener.
     */
    @SuppressWarnings("unchecked")
    public <P, C> void addSection(Section<P, C> section) {
        if (parentLayout == 0 || childLayout == 0) {
            throw new IllegalStateException("ExpandableLayout needs parentLayout and childLayout");
        }
        final int index = sections.size();
        LinearLayout sectionView = new LinearLayout(getContext());
        sectionView.setOrientation(VERTICAL);
        View parentView = LayoutInflater.from(getContext()).inflate(parentLayout, sectionView, false);
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(index);
            }
        });
        sectionView.addView(parentView);
        sections.add((Section<Object, Object>) (Section<?, ?>) section);
        sectionViews.add(sectionView);
        addView(sectionView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        renderParentRow(index);
        showChildren(index);
    }

    /** Removes every row and forgets every section. */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        sections.clear();
        sectionViews.clear();
    }

    /** Expands a collapsed section or collapses an expanded one, then tells the listener. */
    private void toggle(int index) {
        Section<Object, Object> section = sections.get(index);
        section.expanded = !section.expanded;
        renderParentRow(index);
        showChildren(index);
        if (section.expanded) {
            if (expandListener != null) {
                expandListener.onExpanded(index);
            }
        } else if (collapseListener != null) {
            collapseListener.onCollapsed(index);
        }
    }

    private void renderParentRow(int index) {
        if (renderer != null) {
            Section<Object, Object> section = sections.get(index);
            renderer.renderParent(sectionViews.get(index).getChildAt(0), section.parent, section.expanded, index);
        }
    }

    /** Removes the section's child rows, then, if it is expanded, makes and fills one per child. */
    private void showChildren(int index) {
        Section<Object, Object> section = sections.get(index);
        LinearLayout sectionView = sectionViews.get(index);
        if (sectionView.getChildCount() > 1) {
            sectionView.removeViews(1, sectionView.getChildCount() - 1);
        }
        if (!section.expanded) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < section.children.size(); i++) {
            View childView = inflater.inflate(childLayout, sectionView, false);
            sectionView.addView(childView);
            if (renderer != null) {
                renderer.renderChild(childView, section.children.get(i), index, i);
            }
        }
    }
}
