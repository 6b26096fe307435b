/*
 * Describes one user record (name, id, phone number, role, status, active flag, parent id and
 * name, lead counts) that may also carry a nested list of the same type, and can be passed between
 * Android components as a Parcelable. writeToParcel and readFromParcel must list fields in the
 * same order and types, because a Parcel is read back sequentially. CREATOR routes
 * createFromParcel through the Parcel constructor to readFromParcel. Only eight of the fields
 * travel through the Parcel.
 */
package com.galtenex.lmsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DSEListModel extends Model implements Parcelable {

    private String name;
    private int userId;
    private String MobileNo;
    private int roleId;
    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel has this list null.
     */
    private List<DSEListModel> dseList;
    private String status;
    private int isActive;
    /**
     * Also not written to the Parcel; both read back as 0.
     */
    private int leadsToday,leadsAll;
    private int parentId;
    private String parentName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public List<DSEListModel> getDseList() {
        return dseList;
    }

    public void setDseList(List<DSEListModel> dseList) {
        this.dseList = dseList;
    }

    public String getStatus() {
        return status;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Returns the same static CREATOR object.
     */
    public static Creator<DSEListModel> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is name, isActive, MobileNo, status, userId, roleId, parentId, parentName;
        // readFromParcel must read in exactly this order, or each later value is read from another
        // field's position.
        dest.writeString(name);
        dest.writeInt(isActive);
        dest.writeString(MobileNo);
        dest.writeString(status);
        dest.writeInt(userId);
        dest.writeInt(roleId);
        dest.writeInt(parentId);
        dest.writeString(parentName);

    }
    private void readFromParcel(Parcel in){
        name = in.readString();
        isActive = in.readInt();
        MobileNo = in.readString();
        status = in.readString();
        userId = in.readInt();
        roleId = in.readInt();
        parentId = in.readInt();
        parentName = in.readString();
    }

    /**
     * Parcelable looks up this field by the name CREATOR; newArray only allocates, leaving every
     * element null.
     */
    public static final Creator<DSEListModel> CREATOR = new Creator<DSEListModel>() {
        @Override
        public DSEListModel createFromParcel(Parcel source) {
            return new DSEListModel(source);
        }

        @Override
        public DSEListModel[] newArray(int size) {
            return new DSEListModel[size];
        }
    };

    public DSEListModel(Parcel source) {
        readFromParcel(source);
    }
   /**
    * Leaves every field at its default: null strings and list, 0 ints.
    */
   public DSEListModel() {

    }

    /**
     * Sets seven fields; status, dseList, leadsToday and leadsAll stay at their defaults.
     */
    public DSEListModel(int DSE_id, int roleId2, int isActive2, String name2,String mobileNo,int parentId,String parentName) {
        this.userId = DSE_id;
        this.roleId=roleId2;
        this.isActive=isActive2;
        this.name=name2;
        this.MobileNo = mobileNo;
        this.parentId=parentId;
        this.parentName=parentName;
    }

    public int getLeadsToday() {
        return leadsToday;
    }

    public void setLeadsToday(int leadsToday) {
        this.leadsToday = leadsToday;
    }

    public int getLeadsAll() {
        return leadsAll;
    }

    public void setLeadsAll(int leadsAll) {
        this.leadsAll = leadsAll;
    }
}
