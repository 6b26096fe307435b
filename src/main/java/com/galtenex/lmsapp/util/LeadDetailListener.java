/*
 * Callback interface with one no-argument method per lead detail button, for a listener to
 * implement.
 */
package com.galtenex.lmsapp.util;

public interface LeadDetailListener {
    void onDiscountButtonClicked();
    void onORPButtonClicked();
    void onEmiButtonCLicked();
    void onSpecificationButtonClicked();
    void onEditVariantButtonClicked();
    void onCompareButtonClicked();
}
