/*
 * Stand-in for the search dialog library (ir.mirrajabi.searchdialog), which no registry serves:
 * only the members this app calls, written for it.
 */
package ir.mirrajabi.searchdialog.core;

/** Told which item was picked, with its position in the list the dialog was given. */
public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
