/*
 * Holds a page number and whether that page is selected, as plain state for one pager indicator
 * item. Nothing ties the two values together, and toString prints both.
 */
package com.galtenex.lmsapp.model;

public class LeadsPagerIndicatorModel {
    int pageNumber;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public boolean isPageSelected() {
        return isPageSelected;
    }

    public void setPageSelected(boolean pageSelected) {
        isPageSelected = pageSelected;
    }

    boolean isPageSelected;

    @Override
    public String toString() {
        return "LeadsPagerIndicatorModel{" +
                "pageNumber=" + pageNumber +
                ", isPageSelected=" + isPageSelected +
                '}';
    }
}
