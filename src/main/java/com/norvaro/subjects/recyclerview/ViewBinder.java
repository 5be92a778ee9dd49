package com.norvaro.subjects.recyclerview;

/**
 * Fills the given holder's views for the item at position.
 */
public interface ViewBinder<T> {
    void bindViews(T holder, int position);
}
