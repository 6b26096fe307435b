/*
 * Stand-in for com.androidbuts.multispinnerfilter.MultiSpinnerListener of the MultiSpinnerFilter
 * library (not served here): gets the whole item list, with the picked ones marked selected.
 */
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface MultiSpinnerListener {

    void onItemsSelected(List<KeyPairBoolData> items);
}
