/*
 * Stand-in for com.androidbuts.multispinnerfilter.MultiSpinnerSearch of the MultiSpinnerFilter
 * library (not served here): a searchable spinner where several items are picked. Tapping an item
 * toggles it; OK, "select all" and the clear button hand the whole list to the listener.
 */
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import java.util.List;

public class MultiSpinnerSearch extends SearchSpinnerBase {

    private MultiSpinnerListener listener;
    private boolean showSelectAllButton;
    private String clearText = "Clear";

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<KeyPairBoolData> items, MultiSpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        showPicked();
    }

    public void setShowSelectAllButton(boolean showSelectAllButton) {
        this.showSelectAllButton = showSelectAllButton;
    }

    public void setClearText(String clearText) {
        this.clearText = clearText;
    }

    @Override
    int rowLayout() {
        return android.R.layout.simple_list_item_multiple_choice;
    }

    @Override
    void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                report();
            }
        });
        builder.setNegativeButton(clearText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setAllSelected(false);
                report();
            }
        });
        if (showSelectAllButton) {
            builder.setNeutralButton("Select all", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setAllSelected(true);
                    report();
                }
            });
        }
    }

    @Override
    void onItemClicked(KeyPairBoolData item, AlertDialog dialog) {
        item.setSelected(!item.isSelected());
    }

    private void setAllSelected(boolean selected) {
        for (KeyPairBoolData item : items) {
            item.setSelected(selected);
        }
    }

    private void report() {
        showPicked();
        listener.onItemsSelected(items);
    }
}
