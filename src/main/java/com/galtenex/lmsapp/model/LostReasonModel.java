/*
 * Describes one lost-reason entry as a category name and a subcategory name, each paired with an
 * int state. It can also hold a list of such entries, so one instance may act either as a single
 * item or as a container.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;
import java.util.List;

public class LostReasonModel extends Model {

    private int categoryState, subCategoryState;
    private String categoryName;
    private String subCategoryName;

    public int getCategoryState() {
        return categoryState;
    }

    public void setCategoryState(int categoryState) {
        this.categoryState = categoryState;
    }

    public int getSubCategoryState() {
        return subCategoryState;
    }

    public void setSubCategoryState(int subCategoryState) {
        this.subCategoryState = subCategoryState;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public ArrayList<LostReasonModel> getLostReasonList() {
        return lostReasonList;
    }

    public void setLostReasonList(List<LostReasonModel> lostReasonList) {
        // The cast requires an ArrayList or null; any other List implementation throws
        // ClassCastException. The caller's list reference is stored, not copied, so later edits to
        // that list show through getLostReasonList.
        this.lostReasonList = (ArrayList<LostReasonModel>)lostReasonList;
    }

    private ArrayList<LostReasonModel> lostReasonList;
}
