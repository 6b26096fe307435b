/*
 * Groups a list of search options under a type label.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class SearchCategory {

    private String type;
    private List<SearchOption> searchOptionList;

    /**
     * The type is fixed here because it has no setter. The option list stays null until
     * setSearchOptionList runs.
     */
    public SearchCategory(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public List<SearchOption> getSearchOptionList() {
        return searchOptionList;
    }

    public void setSearchOptionList(List<SearchOption> searchOptionList) {
        this.searchOptionList = searchOptionList;
    }
}
