/*
 * Groups a status string with three lists of VinPinDbModel entries named central, dealer_Stock and
 * allocated. Each list is null until its setter runs, and each getter returns the stored list
 * itself rather than a copy, so callers that edit a returned list change this object.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;

public class VinpinDbMainModel extends Model{
    private String status;


public String getStatus() {
    return status;
}

    public void setStatus(String status) {
        this.status = status;
    }

    private ArrayList<VinPinDbModel> central;
    private ArrayList<VinPinDbModel> dealer_Stock;
    private ArrayList<VinPinDbModel> allocated;

    public ArrayList<VinPinDbModel> getCentral() {
        return central;
    }

    public void setCentral(ArrayList<VinPinDbModel> central) {
        this.central = central;
    }

    public ArrayList<VinPinDbModel> getDealer_Stock() {
        return dealer_Stock;
    }

    public void setDealer_Stock(ArrayList<VinPinDbModel> dealer_Stock) {
        this.dealer_Stock = dealer_Stock;
    }

    public ArrayList<VinPinDbModel> getAllocated() {
        return allocated;
    }

    public void setAllocated(ArrayList<VinPinDbModel> allocated) {
        this.allocated = allocated;
    }

}
