/*
 * Binds an untyped list to rows inflated from a single layout, whose root view receives each item
 * and its position. The list is kept by reference: addItems and removeAt change the caller's list
 * and then send the matching RecyclerView notifications, while setItems swaps in a new list and
 * refreshes everything.
 */
package com.norvaro.subjects.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for every list: inflates the row layout, whose root is a ViewBinder, and hands it
 * the item of its position.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.RowHolder> {

    private final int rowLayoutRes;
    private List items;

    /**
     * The recyclerView argument is neither stored nor used. A null list becomes an empty
     * ArrayList, so getItemCount returns 0.
     */
    public DataAdapter(int rowLayoutRes, List items, RecyclerView recyclerView) {
        this.rowLayoutRes = rowLayoutRes;
        this.items = items == null ? new ArrayList() : items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayoutRes, parent, false));
    }

    /**
     * The cast throws ClassCastException if the row layout's root does not implement ViewBinder.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RowHolder holder, int position) {
        ((ViewBinder) holder.itemView).bindViews(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List getItem() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void setItems(List newItems) {
        items = newItems == null ? new ArrayList() : newItems;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addItems(List newItems) {
        if (newItems == null || newItems.isEmpty())
            return;
        // The old size is read first because it is the index of the first new row. For example, 20
        // items plus 3 new ones gives notifyItemRangeInserted(20, 3). The list must be mutable.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one, so each of them is passed its new position in
        // bindViews.
        notifyItemRangeChanged(position, items.size());
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
