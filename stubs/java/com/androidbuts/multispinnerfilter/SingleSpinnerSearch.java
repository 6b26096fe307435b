/*
 * Stand-in for com.androidbuts.multispinnerfilter.SingleSpinnerSearch of the MultiSpinnerFilter
 * library (not served here): a searchable spinner where one item is picked. Tapping an item picks
 * it, closes the dialog and hands it to the listener; "Clear" unpicks all and calls onClear.
 */
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import java.util.List;

public class SingleSpinnerSearch extends SearchSpinnerBase {

    private SingleSpinnerListener listener;

    public SingleSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<KeyPairBoolData> items, SingleSpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        showPicked();
    }

    @Override
    int rowLayout() {
        return android.R.layout.simple_list_item_single_choice;
    }

    @Override
    void addButtons(AlertDialog.Builder builder) {
        builder.setNegativeButton("Clear", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (KeyPairBoolData item : items) {
                    item.setSelected(false);
                }
                showPicked();
                listener.onClear();
            }
        });
    }

    @Override
    void onItemClicked(KeyPairBoolData picked, AlertDialog dialog) {
        for (KeyPairBoolData item : items) {
            item.setSelected(item == picked);
        }
        dialog.dismiss();
        showPicked();
        listener.onItemsSelected(picked);
    }
}
