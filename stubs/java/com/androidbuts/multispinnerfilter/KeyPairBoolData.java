/*
 * Stand-in for com.androidbuts.multispinnerfilter.KeyPairBoolData of the MultiSpinnerFilter
 * library (not served here): one entry of a searchable spinner, with its id, name and whether it
 * is picked.
 */
package com.androidbuts.multispinnerfilter;

public class KeyPairBoolData {

    private long id;
    private String name;
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
