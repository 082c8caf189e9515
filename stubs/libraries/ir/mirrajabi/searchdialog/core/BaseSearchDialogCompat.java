/*
 * Stand-in for the search dialog library (ir.mirrajabi.searchdialog), which no registry serves:
 * only the members this app calls, written for it.
 */
package ir.mirrajabi.searchdialog.core;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A pick-one dialog: a title, a search box that keeps the items whose getTitle() contains the
 * typed text (case ignored), and the list of those items.
 */
public class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {
    private final String title;
    private final String searchHint;
    private final List<T> items;
    private final SearchResultListener<T> listener;
    private final List<T> shown = new ArrayList<>();

    protected BaseSearchDialogCompat(Context context, String title, String searchHint,
                                     List<T> items, SearchResultListener<T> listener) {
        super(context);
        this.title = title;
        this.searchHint = searchHint;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(18);
        EditText search = new EditText(getContext());
        search.setHint(searchHint);
        ListView list = new ListView(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(titleView);
        root.addView(search);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(adapter, s.toString());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            T item = shown.get(position);
            listener.onSelected(this, item, items.indexOf(item));
        });
        filter(adapter, "");
    }

    private void filter(ArrayAdapter<String> adapter, String query) {
        String needle = query.toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (T item : items) {
            String text = item.getTitle() == null ? "" : item.getTitle();
            if (text.toLowerCase(Locale.ROOT).contains(needle)) {
                shown.add(item);
                adapter.add(text);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
