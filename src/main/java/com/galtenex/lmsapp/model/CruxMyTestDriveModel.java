/*
 * Wraps a list of CruxMyTestDriveResponseModel in the field myTDItemList, reached through methods
 * named getInventoryItemList and setInventoryItemList.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class CruxMyTestDriveModel extends Model {
    private List<CruxMyTestDriveResponseModel> myTDItemList;

    public List<CruxMyTestDriveResponseModel> getInventoryItemList() {
        return myTDItemList;
    }

    public void setInventoryItemList(List<CruxMyTestDriveResponseModel> inventoryItemList) {
        this.myTDItemList = inventoryItemList;
    }
}
