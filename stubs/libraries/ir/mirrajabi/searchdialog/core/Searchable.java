/*
 * Stand-in for the search dialog library (ir.mirrajabi.searchdialog), which no registry serves:
 * only the members this app calls, written for it.
 */
package ir.mirrajabi.searchdialog.core;

/** An item the search dialog can list and filter: its text is getTitle(). */
public interface Searchable {
    String getTitle();
}
