package com.galtenex.lmsapp.model;

/**
 * One choice of the advanced lead filter: its label, the value it matches and the lead column it
 * filters on. Unchecked until the user ticks it.
 */
public class SearchOption {
    private String name;
    private String value;
    private String columnName;
    private boolean checked;

    public SearchOption(String name, String value, String columnName) {
        this.name = name;
        this.value = value;
        this.columnName = columnName;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColumnName() {
        return columnName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
