/*
 * Stand-in for com.androidbuts.multispinnerfilter.SingleSpinnerListener of the MultiSpinnerFilter
 * library (not served here): gets the one picked item, or onClear when the pick is cleared.
 */
package com.androidbuts.multispinnerfilter;

public interface SingleSpinnerListener {

    void onItemsSelected(KeyPairBoolData selectedItem);

    void onClear();
}
