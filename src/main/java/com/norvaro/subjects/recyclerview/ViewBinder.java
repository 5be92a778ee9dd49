package com.norvaro.subjects.recyclerview;

/**
 * Fills this row's views for the given item at position.
 */
public interface ViewBinder<T> {
    void bindViews(T item, int position);
}
