/*
 * Declares searching by name plus showing, removing and clearing search history.
 */
package com.app.pinealgland.fragment.view;

public interface SearchView {
    void search(String name);
    void showHistory();
    void removeHistory(String selectedItemName);
    void clearHistory();
}
