/*
 * Part of the stand-in for the MultiSpinnerFilter library (com.androidbuts.multispinnerfilter, not
 * served here): what SingleSpinnerSearch and MultiSpinnerSearch share. A Spinner that shows the
 * picked names; a click opens a dialog with a search box and the list of items, filtered by name
 * as the user types. The dialog is built in code.
 */
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

abstract class SearchSpinnerBase extends Spinner {

    List<KeyPairBoolData> items = new ArrayList<>();
    private boolean searchEnabled;
    private String searchHint = "";
    private String emptyTitle = "";

    SearchSpinnerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
        showPicked();
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
    }

    /** The row layout of the dialog's list: a CheckedTextView. */
    abstract int rowLayout();

    /** Adds the dialog's buttons. */
    abstract void addButtons(AlertDialog.Builder builder);

    /** A row of the dialog's list was tapped. */
    abstract void onItemClicked(KeyPairBoolData item, AlertDialog dialog);

    /** Shows the names of the picked items, or the search hint when none is picked. */
    void showPicked() {
        List<String> names = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                names.add(item.getName());
            }
        }
        String text = names.isEmpty() ? searchHint : TextUtils.join(", ", names);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text}));
    }

    @Override
    public boolean performClick() {
        final List<KeyPairBoolData> shown = new ArrayList<>(items);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public KeyPairBoolData getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(rowLayout(), parent, false));
                row.setText(shown.get(position).getName());
                row.setChecked(shown.get(position).isSelected());
                return row;
            }
        };

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(getContext());
        search.setHint(searchHint);
        search.setVisibility(searchEnabled ? VISIBLE : GONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().toLowerCase(Locale.getDefault());
                shown.clear();
                for (KeyPairBoolData item : items) {
                    if (item.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                        shown.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TextView empty = new TextView(getContext());
        empty.setText(emptyTitle);
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setEmptyView(empty);
        content.addView(search);
        content.addView(empty);
        content.addView(list);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(content);
        addButtons(builder);
        final AlertDialog dialog = builder.create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(shown.get(position), dialog);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
        return true;
    }
}
