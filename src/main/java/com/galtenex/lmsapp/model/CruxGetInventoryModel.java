/*
 * Wraps a list of TestDriveInventoryItemModel; the setter stores the given list reference and the
 * getter returns it, null until set.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class CruxGetInventoryModel extends Model {
    private List<TestDriveInventoryItemModel> inventoryItemList;

    public List<TestDriveInventoryItemModel> getInventoryItemList() {
        return inventoryItemList;
    }

    public void setInventoryItemList(List<TestDriveInventoryItemModel> inventoryItemList) {
        this.inventoryItemList = inventoryItemList;
    }
}
