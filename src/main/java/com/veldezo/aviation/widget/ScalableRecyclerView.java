/*
 * Wraps a MultiTypeAdapter and keeps one FooterModel as the last row. Every change to the rows
 * goes through the adapter's item list, then updateFooter refreshes the footer's show and loading
 * state before the adapter is notified. Paging state lives in a ScalablePlugin that is added as a
 * scroll listener, and it also decides whether the footer shows a spinner. Every public row method
 * throws IllegalStateException unless a MultiTypeAdapter has been set first.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.veldezo.aviation.adapter.cell.FooterViewProvider;
import com.veldezo.aviation.model.FooterModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A paged list on a MultiTypeAdapter. resetList / appendList put pages in, followed by a footer
 * row that shows a spinner while more pages may come and "no more" after stopLoading; scrolling to
 * the end asks the OnAppendListener for the next page (see ScalablePlugin).
 */
public class ScalableRecyclerView extends RecyclerView {

    private final ScalablePlugin mPlugin = new ScalablePlugin();
    /**
     * A single footer instance lives for the whole view. The row methods find it with indexOf, and
     * the span lookup finds it by identity.
     */
    private final FooterModel mFooter = new FooterModel();

    public ScalableRecyclerView(Context context) {
        this(context, null);
    }

    public ScalableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(mPlugin);
    }

    public void setOnAppendableListener(ScalablePlugin.OnAppendListener listener) {
        mPlugin.setOnAppendListener(listener);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The footer's provider is registered before the adapter is attached, so the footer row
        // can be bound as soon as it appears.
        if (adapter instanceof MultiTypeAdapter) {
            ((MultiTypeAdapter) adapter).register(FooterModel.class, new FooterViewProvider());
        }
        super.setAdapter(adapter);
        // Called from both setAdapter and setLayoutManager, so the footer spans the whole grid row
        // whichever of the two is set last.
        spanFooter();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        spanFooter();
    }

    /** Every row of the adapter, the footer (last) included; changes to it go to the adapter. */
    @SuppressWarnings("unchecked")
    public List<Object> getItems() {
        return (List<Object>) adapter().getItems();
    }

    /** Replaces the rows with list (copied), followed by the footer. */
    public void resetList(List<?> list) {
        // Always a new list, so the caller's list is never changed and the footer is always last.
        List<Object> items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
        items.add(mFooter);
        adapter().setItems(items);
        updateFooter();
        adapter().notifyDataSetChanged();
    }

    /** Adds list's rows before the footer. */
    public void appendList(List<?> list) {
        List<Object> items = mutableItems();
        // Even with nothing to add, the footer is refreshed, so a state change made before this
        // call still shows.
        if (list == null || list.isEmpty()) {
            updateFooter();
            return;
        }
        int at = items.indexOf(mFooter);
        // If the footer has been removed, the new rows go at the end instead.
        if (at < 0) {
            at = items.size();
        }
        items.addAll(at, list);
        updateFooter();
        adapter().notifyItemRangeInserted(at, list.size());
    }

    /** Inserts one row at index (e.g. a header at 0). */
    public void add(int index, Object item) {
        List<Object> items = mutableItems();
        // This throws for an index beyond the list size. An index past the footer would place the
        // row after it.
        items.add(index, item);
        updateFooter();
        adapter().notifyItemInserted(index);
    }

    /** The page arrived and more remain: scrolling to the end may load again. */
    public void resetLoadState() {
        // The plugin is updated before the footer, so the footer reads the new appendable state.
        mPlugin.resetLoadState();
        updateFooter();
    }

    /** There are no more pages. */
    public void stopLoading() {
        mPlugin.stopLoading();
        updateFooter();
    }

    private MultiTypeAdapter adapter() {
        Adapter adapter = getAdapter();
        if (!(adapter instanceof MultiTypeAdapter)) {
            throw new IllegalStateException("ScalableRecyclerView needs a MultiTypeAdapter");
        }
        return (MultiTypeAdapter) adapter;
    }

    /** The adapter's rows as a list that can grow (a caller may have set a fixed one). */
    private List<Object> mutableItems() {
        MultiTypeAdapter adapter = adapter();
        List<?> current = adapter.getItems();
        // An ArrayList in use is returned as is, so changes reach the adapter directly. Any other
        // list, such as a fixed-size one, is copied and installed in its place.
        if (current instanceof ArrayList) {
            return getItems();
        }
        List<Object> copy = new ArrayList<>(current);
        adapter.setItems(copy);
        return copy;
    }

    /** Footer shown once there are rows; spinner while more may come, "no more" otherwise. */
    private void updateFooter() {
        Adapter adapter = getAdapter();
        if (!(adapter instanceof MultiTypeAdapter)) {
            return;
        }
        List<?> items = ((MultiTypeAdapter) adapter).getItems();
        int at = items.indexOf(mFooter);
        // The footer shows when there is at least one real row. Example: resetList(empty) gives
        // [footer] of size 1, so it is hidden; three rows give size 4, so it is shown.
        mFooter.setShow(items.size() > 1 || (at < 0 && !items.isEmpty()));
        // Spinner while more pages may come, otherwise the no-more state.
        mFooter.setLoading(mPlugin.isAppendable());
        if (at >= 0) {
            // Only the footer row is rebound, so the other rows keep their views.
            adapter.notifyItemChanged(at);
        }
    }

    /** In a grid the footer takes the whole row. */
    private void spanFooter() {
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof GridLayoutManager) || !(getAdapter() instanceof MultiTypeAdapter)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        // A span lookup the caller has already installed is kept; only the default lookup is
        // replaced.
        if (!(grid.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup)) {
            return;
        }
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the adapter at call time, so it keeps working after the adapter
                // or its items are replaced.
                if (!(getAdapter() instanceof MultiTypeAdapter)) {
                    return 1;
                }
                List<?> items = ((MultiTypeAdapter) getAdapter()).getItems();
                return position < items.size() && items.get(position) == mFooter ? grid.getSpanCount() : 1;
            }
        });
    }
}
