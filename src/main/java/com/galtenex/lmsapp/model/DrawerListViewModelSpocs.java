package com.galtenex.lmsapp.model;

/**
 * One row of the SPOC navigation drawer: icon (drawable id), title and an optional lead counter.
 */
public class DrawerListViewModelSpocs {
    private int image;
    private String title;
    private String count;
    private boolean counterVisible;

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public boolean isCounterVisible() {
        return counterVisible;
    }
}
