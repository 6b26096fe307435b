/*
 * Holds one sales lead as a flat set of fields with plain getters and setters, and can also act as
 * a container through roleId and a nested leadsList of the same type. Several constructors each
 * copy a different subset of values into the fields. Anything a constructor skips keeps its Java
 * default (0, false or null), or the empty string on the few fields that have an initializer. The
 * object can go into an Android Parcel: writeToParcel and readFromParcel move a fixed list of 24
 * Strings and 2 ints in the same order, and CREATOR rebuilds objects through the Parcel
 * constructor. Fields outside that list are not carried and come back as defaults after a round
 * trip.
 */
package com.galtenex.lmsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Parcelable obliges the class to provide describeContents, writeToParcel and a
 * public static CREATOR, all defined below. No setter in the class validates or transforms its
 * argument; each one stores the value as given, so null and empty strings pass straight through.
 */
public class LeadListModel extends Model implements Parcelable {
    /**
     * Kept as a String rather than a boolean. Every constructor that takes field arguments sets it
     * from its isUpdate parameter, and it is one of the values carried through the Parcel.
     */
    private String isUpdate;
    private String emailId;
    /**
     * The capitalised name differs from the setter's parameter name, which is why
     * setDelearShipMailId assigns it without this. No constructor sets it and it is not parcelled.
     */
    private String DelearShipMailId;
    private String serverTime;
    private String leadSource;
    private String leadDomain;
    private String isEnableSpocView;
    /**
     * These public fields can be changed directly as well as through their accessors.
     * proformaDetails, vinpin_no, updateStatus, bookingammount, color and colorCode are all
     * written to the Parcel; lead_current_Status is not.
     */
    public String proformaDetails;
    public String vinpin_no;
    public String updateStatus;
    public String bookingammount;
    public String color;
    public String colorCode;
    public int lead_current_Status;

    /**
     * Separate from salesManagerId. No constructor sets it, so it stays 0 until setSalesOfficerId
     * is called, and it is not parcelled.
     */
    private int salesOfficerId;


    /**
     * Stores whatever list a setter receives by reference, without copying it, so later changes
     * the caller makes to that list show through here. It is not written to the Parcel.
     */
    private ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> responseForInsertingLeadsArrayList;

    public ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> getResponseForInsertingLeadsArrayList() {
        return responseForInsertingLeadsArrayList;
    }

    /**
     * When the argument's static type is ArrayList, Java picks this overload over the List one
     * below, because it is the more specific match.
     */
    public void setResponseForInsertingLeadsArrayList(ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> responseForInsertingLeadsArrayList) {
        this.responseForInsertingLeadsArrayList = responseForInsertingLeadsArrayList;
    }


    /**
     * Accepts any List but casts it to ArrayList. The argument must therefore really be an
     * ArrayList instance, or this line throws ClassCastException; a null passes the cast and is
     * stored as null.
     */
    public void setResponseForInsertingLeadsArrayList(List<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsArrayList) {
        this.responseForInsertingLeadsArrayList = (ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>) leadsArrayList;
    }



    /**
     * These accessors use fields declared further down. Java resolves field names across the whole
     * class body, so the order in which members appear has no effect.
     */
    public String getTdLatitude() {
        return tdLatitude;
    }

    public void setTdLatitude(String tdLatitude) {
        this.tdLatitude = tdLatitude;
    }

    public String getTdLongitude() {
        return tdLongitude;
    }

    public void setTdLongitude(String tdLongitude) {
        this.tdLongitude = tdLongitude;
    }

    public String getModel_link_rewrite() {
        return model_link_rewrite;
    }

    public void setModel_link_rewrite(String model_link_rewrite) {
        this.model_link_rewrite = model_link_rewrite;
    }

    public String getTestdrive_carScheduledDate() {
        return testdrive_carScheduledDate;
    }


    /**
     * tdLatitude, tdLongitude, model_link_rewrite and testdrive_carScheduledDate are never set by
     * a constructor or written to the Parcel. They change only through their own setters.
     */
    private String tdLatitude;

    private String tdLongitude;

    private String model_link_rewrite;

    private String testdrive_carScheduledDate;

    /**
     * Only setDseAllocationTime changes this value; it is neither a constructor argument nor
     * parcelled.
     */
    private String dseAllocationTime;

    public String getDseAllocationTime() {
        return dseAllocationTime;
    }

    public void setDseAllocationTime(String dseAllocationTime) {
        this.dseAllocationTime = dseAllocationTime;
    }

    /**
     * ProformaApprovalStatus and VinAllotementStatus are distinct from proformarApprovalStatus and
     * vinApprovalStatus, declared near the end. The constructors fill only that second pair, so
     * these two stay 0 unless their own setters are called, and the two getter pairs can return
     * different values.
     */
    private int ProformaApprovalStatus;

    private int VinAllotementStatus;


    /**
     * Both ints are filled from previousStatusForComplete and followUpForComplete by every
     * constructor that takes field arguments. Neither is written to the Parcel.
     */
    private int previous_status_for_Complete;
    private int followup_status_for_Complete;

    /**
     * Distinct from brandLinkRewrite, which the constructors fill. This one changes only through
     * setBrand_link_rewrite.
     */
    private String brand_link_rewrite;

    public void setTestdrive_carScheduledDate(String testdrive_carScheduledDate) {
        this.testdrive_carScheduledDate = testdrive_carScheduledDate;
    }

    public String getTestdrive_status() {
        return testdrive_status;
    }

    public void setTestdrive_status(String testdrive_status) {
        this.testdrive_status = testdrive_status;
    }

    public String getTestdrive_slotTime() {
        return testdrive_slotTime;
    }

    public void setTestdrive_slotTime(String testdrive_slotTime) {
        this.testdrive_slotTime = testdrive_slotTime;
    }

    public String getDseName() {
        return dseName;
    }

    public void setDseName(String dseName) {
        this.dseName = dseName;
    }

    public String getTestdrive_carInventoryId() {
        return testdrive_carInventoryId;
    }

    public void setTestdrive_carInventoryId(String testdrive_carInventoryId) {
        this.testdrive_carInventoryId = testdrive_carInventoryId;
    }




    public String getDseMobileNumber() {
        return dseMobileNumber;
    }

    public void setDseMobileNumber(String dseMobileNumber) {
        this.dseMobileNumber = dseMobileNumber;
    }


    /**
     * These test drive fields come only from their setters. The constructors instead fill
     * tdInventoryId, tdScheduledDate and tdScheduledSlot, which are separate fields;
     * testdrive_carInventoryId is a String while tdInventoryId is an int.
     */
    private String testdrive_status;

    private String testdrive_slotTime;
    private String dseName;
    private String testdrive_carInventoryId;
    private String dseMobileNumber;







    public String getBrand_link_rewrite() {
        return brand_link_rewrite;
    }

    public void setBrand_link_rewrite(String brand_link_rewrite) {
        this.brand_link_rewrite = brand_link_rewrite;
    }

    public String get_hotScore() {
        return _hotScore;
    }

    public void set_hotScore(String _hotScore) {
        this._hotScore = _hotScore;
    }

    /**
     * Filled only by the two constructors whose last two parameters are _hotScore and _webid;
     * elsewhere it stays null. Not parcelled.
     */
    public String _hotScore;

    public String get_webid() {
        return _webid;
    }

    public void set_webid(String _webid) {
        this._webid = _webid;
    }

    public String _webid;

    public String getMilestone() {
        return milestone;
    }

    public void setMilestone(String milestone) {
        this.milestone = milestone;
    }

    private String milestone;


    public int get_totalLeadCountActInAct() {
        return _totalLeadCountActInAct;
    }

    public void set_totalLeadCountActInAct(int _totalLeadCountActInAct) {
        this._totalLeadCountActInAct = _totalLeadCountActInAct;
    }

    /**
     * No constructor sets this count and it is not parcelled, so it reads 0 until
     * set_totalLeadCountActInAct is called.
     */
    private int _totalLeadCountActInAct;


    /**
     * roleId and leadsList let one instance carry a batch of other records. The list is stored by
     * reference and is not written to the Parcel, so nested records are dropped when this object
     * goes through one.
     */
    private int roleId;

    private List<LeadListModel> leadsList;

    // getter and setter

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public List<LeadListModel> getLeadsList() {
        return leadsList;
    }

    public void setLeadsList(List<LeadListModel> leadsList) {
        this.leadsList = leadsList;
    }

    private String smsSent;

    /**
     * Despite the is prefix, this returns the stored String unchanged rather than a boolean. It is
     * null when setSmsSent was never called.
     */
    public String isSmsSent() {
        return smsSent;
    }

    public void setSmsSent(String smsSent) {
        this.smsSent = smsSent;
    }

    /**
     * Set from isAlive by every field-taking constructor except the first, which has no such
     * parameter and leaves it at 0.
     */
    private int _isAlive;

    /**
     * Written to the Parcel right after proformaDetails, although no constructor sets it.
     */
    private String vinNumber;

    /**
     * False by default and changed only by set_isRemoved; it is not parcelled.
     */
    private boolean _isRemoved;

    public boolean get_isRemoved() {
        return _isRemoved;
    }

    public void set_isRemoved(boolean _isRemoved) {
        this._isRemoved = _isRemoved;
    }

    /**
     * The three lost_ fields are set only through setters but are carried through the Parcel, in
     * the order brand, model, reason.
     */
    private String lost_brand;
    private String lost_model;

    private String lost_reason;


    /**
     * Leaves every field at its Java default, except _carModelInterestedIn,
     * _carModelInterestedIn_LinkRewrite, _scheduleDate, _lastScheduleDate and
     * _carModelInterestedIn_Link_Rewrite, which start as the empty string. Callers fill everything
     * else through setters.
     */
    public LeadListModel() {
    }

    /**
     * This is the only constructor that sets _id, _createdDate, receivingAmount and
     * bookingReceiptNumber. It has no emailId or isAlive parameter, so those stay null and 0.
     * _hotScore and _webid come last, after bookingReceiptNumber, so callers must keep that order.
     */
    public LeadListModel(int _id, String _contactNumber, String _name,
                         String _carModelInterestedIn, String _carModelInterestedIn_LinkRewrite, String _carVariant, int _status,
                         String _interestedInbuyingCar, String _buyingDays, int _fallowUp, String _pin,
                         String _city, String _address, String _favourite, String _hot, String _new,
                         String _lastActivityOn, String _nextScheduledDate, int _leadFrom, int _lmsKey, String _createdDate,
                         String isUpdate, String lastScheduledDate, String testDriveAddress, String bookingName,
                         String isAppLead, int previousStatusForComplete, int followUpForComplete,
                         String brandName, String brandLinkRewrite, int salesManagerId,String salesOfficerName,String salesOfficerMobileNo,
                         String receivingAmount, String bookingReceiptNumber,String _hotScore, String _webid) {
        this._id = _id;
        this._contactNumber = _contactNumber;
        this._name = _name;
        this._carModelInterestedIn = _carModelInterestedIn;
        this._carModelInterestedIn_LinkRewrite = _carModelInterestedIn_LinkRewrite;
        this._carVariant = _carVariant;
        this._status = _status;
        this._isInterestedInBuyingCar = _interestedInbuyingCar;
        this._buyingDays = _buyingDays;
        this._fallowUp = _fallowUp;
        this._pin = _pin;
        this._city = _city;
        this._address = _address;
        this._favourite = _favourite;
        this._hotScore = _hotScore;
        this._webid = _webid;
        this._hot = _hot;
        this._new = _new;
        // Parameter and field names differ here, so trace them carefully. _nextScheduledDate goes
        // to _scheduleDate and _lastActivityOn goes to _lastUpdatedDate. Passing "a" as
        // _lastActivityOn and "b" as _nextScheduledDate makes get_lastUpdatedDate() return "a" and
        // get_scheduleDate() return "b".
        this._scheduleDate = _nextScheduledDate;
        this._lastUpdatedDate = _lastActivityOn;
        this._leadFrom = _leadFrom;
        this._lmsKey = _lmsKey;
        this._createdDate = _createdDate;
        this.isUpdate = isUpdate;
        this._lastScheduleDate = lastScheduledDate;
        this._testDriveAdress = testDriveAddress;
        this._bookingName = bookingName;
        this._isAppLead = isAppLead;
        this.previous_status_for_Complete = previousStatusForComplete;
        this.followup_status_for_Complete = followUpForComplete;
        this.brandName = brandName;
        this.brandLinkRewrite = brandLinkRewrite;
        this.salesManagerId = salesManagerId;
        this.salesOfficerName =salesOfficerName;
        this.salesOfficerMobileNo =salesOfficerMobileNo;
        this.receivingAmount =receivingAmount;
        this.bookingReceiptNumber =bookingReceiptNumber;
    }

    /**
     * CREATOR calls this constructor. Field initializers run before the body, and readFromParcel
     * then overwrites the 26 parcelled values. Fields outside that list keep their defaults,
     * including the empty string on _scheduleDate, _lastScheduleDate and
     * _carModelInterestedIn_Link_Rewrite.
     */
    public LeadListModel(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Builds a record with _id left at 0 and sets tdInventoryId, tdScheduledDate, tdScheduledSlot
     * and the remark. _hot, _hotScore, _webid, _createdDate, leadRequestId and both approval
     * statuses are not parameters, so they keep their defaults.
     */
    public LeadListModel(String _contactNumber, String _name,
                         String _carModelInterestedIn, String _carModelInterestedIn_LinkRewrite, String _mSelectedVariant, int mLeadStatusInt, String _isInterestedInBuyingCar, String _buyingDays, int _fallowUp, String _pin,
                         String _city, String _address, String _lastUpdatedDate, String _scheduledDateStr, int _leadFrom, String _fav, String _new, int lmsKeyInt, String isUpdate, int isAlive,
                         String lastScheduledDateStr, String testDriveAddress, String bookingName, String isAppLead,String emailId, int previousStatusForComplete, int followUpForComplete, String brandName, String brandLinkRewrite,
                         int salesManagerId, String salesOfficerName, String salesOfficerMobileNo, String leadSource, String leadDomain,
                         int tdInventoryId, String tdScheduledDate, String tdScheduledSlot, String mRemark) {
        this._contactNumber = _contactNumber;
        this._name = _name;
        this._carModelInterestedIn = _carModelInterestedIn;
        this._carModelInterestedIn_LinkRewrite = _carModelInterestedIn_LinkRewrite;
        this._carVariant = _mSelectedVariant;
        this._status = mLeadStatusInt;
        this._isInterestedInBuyingCar = _isInterestedInBuyingCar;
        this._buyingDays = _buyingDays;
        this._fallowUp = _fallowUp;
        this._pin = _pin;
        this._city = _city;
        this._address = _address;
        this. _leadFrom = _leadFrom;
        this._new = _new;
        this._lastUpdatedDate = _lastUpdatedDate;
        this._scheduleDate = _scheduledDateStr;
        this._lmsKey = lmsKeyInt;
        // _fav ends up in _favourite. There is no _hot parameter, so _hot stays null for objects
        // built this way.
        this._favourite =_fav;
        this.isUpdate = isUpdate;
        this._isAlive = isAlive;
        this._lastScheduleDate = lastScheduledDateStr;
        this._testDriveAdress = testDriveAddress;
        this._bookingName=bookingName;
        this._isAppLead = isAppLead;
        this.emailId = emailId;
        this.previous_status_for_Complete = previousStatusForComplete;
        this.followup_status_for_Complete = followUpForComplete;
        this.brandName= brandName;
        this.brandLinkRewrite = brandLinkRewrite;
        this.salesManagerId = salesManagerId;
        this.salesOfficerName =salesOfficerName;
        this.salesOfficerMobileNo =  salesOfficerMobileNo;
        this.leadSource = leadSource;
        this.leadDomain = leadDomain;
        this.tdInventoryId = tdInventoryId;
        this.tdScheduledDate = tdScheduledDate;
        this.tdScheduledSlot = tdScheduledSlot;
        this._remarks = mRemark;
    }

    /**
     * Makes the same assignments as the constructor above, minus the three td arguments. Java
     * chooses between these overloads purely by parameter count and types, so a call that leaves
     * out tdInventoryId, tdScheduledDate and tdScheduledSlot lands here.
     */
    public LeadListModel(String _contactNumber, String _name,
                         String _carModelInterestedIn, String _carModelInterestedIn_LinkRewrite, String _mSelectedVariant, int mLeadStatusInt, String _isInterestedInBuyingCar, String _buyingDays, int _fallowUp, String _pin,
                         String _city, String _address, String _lastUpdatedDate, String _scheduledDateStr, int _leadFrom, String _fav, String _new, int lmsKeyInt, String isUpdate, int isAlive,
                         String lastScheduledDateStr, String testDriveAddress, String bookingName, String isAppLead,String emailId, int previousStatusForComplete, int followUpForComplete, String brandName, String brandLinkRewrite,
                         int salesManagerId, String salesOfficerName, String salesOfficerMobileNo, String leadSource, String leadDomain, String mRemark) {
        this._contactNumber = _contactNumber;
        this._name = _name;
        this._carModelInterestedIn = _carModelInterestedIn;
        this._carModelInterestedIn_LinkRewrite = _carModelInterestedIn_LinkRewrite;
        this._carVariant = _mSelectedVariant;
        this._status = mLeadStatusInt;
        this._isInterestedInBuyingCar = _isInterestedInBuyingCar;
        this._buyingDays = _buyingDays;
        this._fallowUp = _fallowUp;
        this._pin = _pin;
        this._city = _city;
        this._address = _address;
        this. _leadFrom = _leadFrom;
        this._new = _new;
        this._lastUpdatedDate = _lastUpdatedDate;
        this._scheduleDate = _scheduledDateStr;
        this._lmsKey = lmsKeyInt;
        this._favourite =_fav;
        this.isUpdate = isUpdate;
        this._isAlive = isAlive;
        this._lastScheduleDate = lastScheduledDateStr;
        this._testDriveAdress = testDriveAddress;
        this._bookingName=bookingName;
        this._isAppLead = isAppLead;
        this.emailId = emailId;
        this.previous_status_for_Complete = previousStatusForComplete;
        this.followup_status_for_Complete = followUpForComplete;
        this.brandName= brandName;
        this.brandLinkRewrite = brandLinkRewrite;
        this.salesManagerId = salesManagerId;
        this.salesOfficerName =salesOfficerName;
        this.salesOfficerMobileNo =  salesOfficerMobileNo;
        this.leadSource = leadSource;
        this.leadDomain = leadDomain;
        this._remarks = mRemark;
    }

    /**
     * Adds mRemark, both approval statuses and leadRequestId to the common set. The approval
     * values go into proformarApprovalStatus and vinApprovalStatus, not into
     * ProformaApprovalStatus or VinAllotementStatus.
     */
    public LeadListModel(String _contactNumber, String _name,
                         String _carModelInterestedIn, String _carModelInterestedIn_LinkRewrite, String _mSelectedVariant, int mLeadStatusInt, String _isInterestedInBuyingCar, String _buyingDays, int _fallowUp, String _pin,
                         String _city, String _address, String _lastUpdatedDate, String _scheduledDateStr, int _leadFrom, String _fav, String _new, int lmsKeyInt, String isUpdate, int isAlive,
                         String lastScheduledDateStr, String testDriveAddress, String bookingName, String isAppLead,String emailId, int previousStatusForComplete,
                         int followUpForComplete, String brandName, String brandLinkRewrite,
                         int salesManagerId, String salesOfficerName, String salesOfficerMobileNo, String leadSource, String leadDomain,
                         String mRemark, int proformarApprovalStatus, int vinApprovalStatus, String leadRequestId) {
        this._contactNumber = _contactNumber;
        this._name = _name;
        this._carModelInterestedIn = _carModelInterestedIn;
        this._carModelInterestedIn_LinkRewrite = _carModelInterestedIn_LinkRewrite;
        this._carVariant = _mSelectedVariant;
        this._status = mLeadStatusInt;
        this._isInterestedInBuyingCar = _isInterestedInBuyingCar;
        this._buyingDays = _buyingDays;
        this._fallowUp = _fallowUp;
        this._pin = _pin;
        this._city = _city;
        this._address = _address;
        this. _leadFrom = _leadFrom;
        this._new = _new;
        this._lastUpdatedDate = _lastUpdatedDate;
        this._scheduleDate = _scheduledDateStr;
        this._lmsKey = lmsKeyInt;
        this._favourite =_fav;
        this.isUpdate = isUpdate;
        this._isAlive = isAlive;
        this._lastScheduleDate = lastScheduledDateStr;
        this._testDriveAdress = testDriveAddress;
        this._bookingName=bookingName;
        this._isAppLead = isAppLead;
        this.emailId = emailId;
        this.previous_status_for_Complete = previousStatusForComplete;
        this.followup_status_for_Complete = followUpForComplete;
        this.brandName= brandName;
        this.brandLinkRewrite = brandLinkRewrite;
        this.salesManagerId = salesManagerId;
        this.salesOfficerName =salesOfficerName;
        this.salesOfficerMobileNo =  salesOfficerMobileNo;
        this.leadSource = leadSource;
        this.leadDomain = leadDomain;
        this._remarks = mRemark;
        // The parameter names match the fields exactly, so this. is what makes the assignment
        // reach the field instead of the parameter.
        this.proformarApprovalStatus = proformarApprovalStatus;
        this.vinApprovalStatus = vinApprovalStatus;
        this.leadRequestId = leadRequestId;
    }


    /**
     * Same as the previous constructor without the two approval statuses. proformarApprovalStatus
     * and vinApprovalStatus therefore stay 0, while leadRequestId is set.
     */
    public LeadListModel(String _contactNumber, String _name,
                         String _carModelInterestedIn, String _carModelInterestedIn_LinkRewrite, String _mSelectedVariant, int mLeadStatusInt, String _isInterestedInBuyingCar, String _buyingDays, int _fallowUp, String _pin,
                         String _city, String _address, String _lastUpdatedDate, String _scheduledDateStr, int _leadFrom, String _fav, String _new, int lmsKeyInt, String isUpdate, int isAlive,
                         String lastScheduledDateStr, String testDriveAddress, String bookingName, String isAppLead,String emailId, int previousStatusForComplete,
                         int followUpForComplete, String brandName, String brandLinkRewrite,
                         int salesManagerId, String salesOfficerName, String salesOfficerMobileNo, String leadSource, String leadDomain,
                         String mRemark, String leadRequestId) {
        this._contactNumber = _contactNumber;
        this._name = _name;
        this._carModelInterestedIn = _carModelInterestedIn;
        this._carModelInterestedIn_LinkRewrite = _carModelInterestedIn_LinkRewrite;
        this._carVariant = _mSelectedVariant;
        this._status = mLeadStatusInt;
        this._isInterestedInBuyingCar = _isInterestedInBuyingCar;
        this._buyingDays = _buyingDays;
        this._fallowUp = _fallowUp;
        this._pin = _pin;
        this._city = _city;
        this._address = _address;
        this. _leadFrom = _leadFrom;
        this._new = _new;
        this._lastUpdatedDate = _lastUpdatedDate;
        this._scheduleDate = _scheduledDateStr;
        this._lmsKey = lmsKeyInt;
        this._favourite =_fav;
        this.isUpdate = isUpdate;
        this._isAlive = isAlive;
        this._lastScheduleDate = lastScheduledDateStr;
        this._testDriveAdress = testDriveAddress;
        this._bookingName=bookingName;
        this._isAppLead = isAppLead;
        this.emailId = emailId;
        this.previous_status_for_Complete = previousStatusForComplete;
        this.followup_status_for_Complete = followUpForComplete;
        this.brandName= brandName;
        this.brandLinkRewrite = brandLinkRewrite;
        this.salesManagerId = salesManagerId;
        this.salesOfficerName =salesOfficerName;
        this.salesOfficerMobileNo =  salesOfficerMobileNo;
        this.leadSource = leadSource;
        this.leadDomain = leadDomain;
        this._remarks = mRemark;
        this.leadRequestId = leadRequestId;
    }

    /**
     * Takes _hot right after _fav, plus the td fields, both approval statuses, _hotScore and
     * _webid. It has no mRemark parameter, so _remarks stays null for objects built here.
     */
    public LeadListModel(String _contactNumber, String _name,
                         String _carModelInterestedIn, String _carModelInterestedIn_LinkRewrite, String _mSelectedVariant, int mLeadStatusInt, String _isInterestedInBuyingCar,
                         String _buyingDays, int _fallowUp, String _pin, String _city, String _address, String _lastUpdatedDate,
                         String _scheduledDateStr, int _leadFrom, String _fav, String _hot, String _new, int lmsKeyInt, String isUpdate,
                         int isAlive, String lastScheduledDateStr, String testDriveAddress, String bookingName, String isAppLead,String emailId,
                         int previousStatusForComplete, int followUpForComplete, String brandName, String brandLinkRewrite,
                         int salesManagerId, String salesOfficerName, String salesOfficerMobileNo,
                         String leadSource, String leadDomain, int tdInventoryId, String tdScheduledDate,
                         String tdScheduledSlot, int proformarApprovalStatus, int vinApprovalStatus,String _hotScore, String _webid) {
        this._contactNumber = _contactNumber;
        this._name = _name;
        this._carModelInterestedIn = _carModelInterestedIn;
        this._carModelInterestedIn_LinkRewrite = _carModelInterestedIn_LinkRewrite;
        this._carVariant = _mSelectedVariant;
        this._status = mLeadStatusInt;
        this._isInterestedInBuyingCar = _isInterestedInBuyingCar;
        this._buyingDays = _buyingDays;
        this._fallowUp = _fallowUp;
        this._pin = _pin;
        this._city = _city;
        this._address = _address;
        this. _leadFrom = _leadFrom;
        this._new = _new;
        this._lastUpdatedDate = _lastUpdatedDate;
        this._scheduleDate = _scheduledDateStr;
        this._lmsKey = lmsKeyInt;
        this._favourite =_fav;
        this._hotScore = _hotScore;
        this._webid = _webid;
        this._hot = _hot;
        this.isUpdate = isUpdate;
        this._isAlive = isAlive;
        this._lastScheduleDate = lastScheduledDateStr;
        this._testDriveAdress = testDriveAddress;
        this._bookingName=bookingName;
        this._isAppLead = isAppLead;
        this.emailId = emailId;
        this.previous_status_for_Complete = previousStatusForComplete;
        this.followup_status_for_Complete = followUpForComplete;
        this.brandName= brandName;
        this.brandLinkRewrite = brandLinkRewrite;
        this.salesManagerId = salesManagerId;
        this.salesOfficerName =salesOfficerName;
        this.salesOfficerMobileNo =  salesOfficerMobileNo;
        this.leadSource = leadSource;
        this.leadDomain = leadDomain;
        this.tdInventoryId = tdInventoryId;
        this.tdScheduledDate = tdScheduledDate;
        this.tdScheduledSlot = tdScheduledSlot;
        this.proformarApprovalStatus = proformarApprovalStatus;
        this.vinApprovalStatus = vinApprovalStatus;
    }

    /**
     * Takes _hot and mRemark together with both approval statuses. It has no td, _hotScore, _webid
     * or leadRequestId parameters, so those keep their defaults.
     */
    public LeadListModel(String _contactNumber, String _name,
                         String _carModelInterestedIn, String _carModelInterestedIn_LinkRewrite, String _mSelectedVariant, int mLeadStatusInt, String _isInterestedInBuyingCar,
                         String _buyingDays, int _fallowUp, String _pin, String _city, String _address, String _lastUpdatedDate,
                         String _scheduledDateStr, int _leadFrom, String _fav, String _hot, String _new, int lmsKeyInt, String isUpdate,
                         int isAlive, String lastScheduledDateStr, String testDriveAddress, String bookingName, String isAppLead,String emailId,
                         int previousStatusForComplete, int followUpForComplete, String brandName, String brandLinkRewrite,
                         int salesManagerId, String salesOfficerName, String salesOfficerMobileNo,
                         String leadSource, String leadDomain, String mRemark, int proformarApprovalStatus, int vinApprovalStatus) {
        this._contactNumber = _contactNumber;
        this._name = _name;
        this._carModelInterestedIn = _carModelInterestedIn;
        this._carModelInterestedIn_LinkRewrite = _carModelInterestedIn_LinkRewrite;
        this._carVariant = _mSelectedVariant;
        this._status = mLeadStatusInt;
        this._isInterestedInBuyingCar = _isInterestedInBuyingCar;
        this._buyingDays = _buyingDays;
        this._fallowUp = _fallowUp;
        this._pin = _pin;
        this._city = _city;
        this._address = _address;
        this. _leadFrom = _leadFrom;
        this._new = _new;
        this._lastUpdatedDate = _lastUpdatedDate;
        this._scheduleDate = _scheduledDateStr;
        this._lmsKey = lmsKeyInt;
        this._favourite =_fav;
        this._hot = _hot;
        this.isUpdate = isUpdate;
        this._isAlive = isAlive;
        this._lastScheduleDate = lastScheduledDateStr;
        this._testDriveAdress = testDriveAddress;
        this._bookingName=bookingName;
        this._isAppLead = isAppLead;
        this.emailId = emailId;
        this.previous_status_for_Complete = previousStatusForComplete;
        this.followup_status_for_Complete = followUpForComplete;
        this.brandName= brandName;
        this.brandLinkRewrite = brandLinkRewrite;
        this.salesManagerId = salesManagerId;
        this.salesOfficerName =salesOfficerName;
        this.salesOfficerMobileNo =  salesOfficerMobileNo;
        this.leadSource = leadSource;
        this.leadDomain = leadDomain;
        this._remarks = mRemark;
        this.proformarApprovalStatus = proformarApprovalStatus;
        this.vinApprovalStatus = vinApprovalStatus;
    }

    /**
     * Returns 0 for objects built by any constructor except the first field-taking one, because no
     * other constructor sets _id. It also returns 0 after a Parcel round trip, because _id is not
     * written.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    // set and get name
    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    // set and get contact number
    public String get_contactNumber() {
        return _contactNumber;
    }

    public void set_contactNumber(String _contactNumber) {
        this._contactNumber = _contactNumber;
    }

    // set and get model interested
    public String get_carModelInterestedIn() {
        return _carModelInterestedIn;
    }

    public void set_carModelInterestedIn(String _carModelInterestedIn) {
        this._carModelInterestedIn = _carModelInterestedIn;
    }

    // set and get status
    public int get_status() {
        // This int status is filled by the constructors and parcelled. It is separate from the
        // String status behind getStatus and from lead_current_Status.
        return _status;
    }

    public void set_status(int _status) {
        this._status = _status;
    }

    // set and get buying days
    public String get_buyingDays() {
        return _buyingDays;
    }

    public void set_buyingDays(String _buyingDays) {
        this._buyingDays = _buyingDays;
    }

    /**
     * An int written to the Parcel right after _buyingDays. readFromParcel reads it back with
     * readInt at the same position.
     */
    public int get_fallowUp() {
        return _fallowUp;
    }

    public void set_fallowUp(int _fallowUp) {
        this._fallowUp = _fallowUp;
    }

    // set and get variant
    public String get_carVariant() {
        return _carVariant;
    }

    public void set_carVariant(String _carVariant) {
        this._carVariant = _carVariant;
    }

    // set and get interested in buying
    public String get_isInterestedInBuyingCar() {
        return _isInterestedInBuyingCar;
    }

    public void set_isInterestedInBuyingCar(String _isInterestedInBuyingCar) {
        this._isInterestedInBuyingCar = _isInterestedInBuyingCar;
    }

    // set and get hot status
    public String get_hot() {
        return _hot;
    }

    public void set_hot(String _hot) {
        this._hot = _hot;
    }

    public String get_pin() {
        return _pin;
    }

    public void set_pin(String _pin) {
        this._pin = _pin;
    }

    /**
     * A private String set by every field-taking constructor from isAppLead. It is not parcelled.
     */
    public String get_isAppLead() {
        return _isAppLead;
    }

    public void set_isAppLead(String _isAppLead) {
        this._isAppLead = _isAppLead;
    }

    // set and get city
    public String get_city() {
        return _city;
    }

    public void set_city(String _city) {
        this._city = _city;
    }

    // set and get address
    public String get_address() {
        return _address;
    }

    public void set_address(String _address) {
        this._address = _address;
    }

    // set and get created date
    public String get_createdDate() {
        // Only the first field-taking constructor and readFromParcel assign _createdDate; other
        // paths leave it null until set_createdDate is called.
        return _createdDate;
    }

    public void set_createdDate(String _createdDate) {
        this._createdDate = _createdDate;
    }



    // set and get favourite
    public String get_favourite() {
        return _favourite;
    }

    public void set_favourite(String _favourite) {
        this._favourite = _favourite;
    }

    public String get_bookingName() {
        return _bookingName;
    }

    public void set_bookingName(String _bookingName) {
        this._bookingName = _bookingName;
    }

    // new status
    public String get_new() {
        return _new;
    }

    public void set_new(String _new) {
        this._new = _new;
    }

    /**
     * Written to the Parcel. It is set by the constructors that take mRemark and stays null for
     * those that do not.
     */
    public String get_remarks() {
        return _remarks;
    }

    public void set_remarks(String _remarks) {
        this._remarks = _remarks;
    }

    public int get_leadFrom() {
        return _leadFrom;
    }

    public void set_leadFrom(int _leadFrom) {
        this._leadFrom = _leadFrom;
    }

    public String get_bookingDate() {
        return _bookingDate;
    }

    public void set_bookingDate(String _bookingDate) {
        this._bookingDate = _bookingDate;
    }

    /**
     * Reads the private String status, which no constructor sets and which is not parcelled. It is
     * unrelated to the int _status returned by get_status.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // retaildate
    public String get_retailDate() {
        return _retailDate;
    }

    public void set_retailDate(String _retailDate) {
        this._retailDate = _retailDate;
    }

    // last updated date
    public String get_lastUpdatedDate() {
        return _lastUpdatedDate;
    }

    public void set_lastUpdatedDate(String _lastUpdatedDate) {
        this._lastUpdatedDate = _lastUpdatedDate;
    }

    /**
     * Set from lmsKeyInt or _lmsKey by every field-taking constructor, but not parcelled, so it
     * reads 0 after a round trip.
     */
    public int get_lmsKey() {
        return _lmsKey;
    }

    public void set_lmsKey(int _lmsKey) {
        this._lmsKey = _lmsKey;
    }

    public String get_startDate() {
        return _startDate;
    }

    public void set_startDate(String _startDate) {
        this._startDate = _startDate;
    }

    /**
     * Starts as the empty string rather than null. A constructor that passes null for the schedule
     * date overwrites that with null.
     */
    public String get_scheduleDate() {
        return _scheduleDate;
    }

    public void set_scheduleDate(String _scheduleDate) {
        this._scheduleDate = _scheduleDate;
    }

    public String get_comment() {
        return _comment;
    }

    public void set_comment(String _comment) {
        this._comment = _comment;
    }

    public String get_testDriveAdress() {
        return _testDriveAdress;
    }

    public void set_testDriveAdress(String _testDriveAdress) {
        this._testDriveAdress = _testDriveAdress;
    }

    public int get_isAlive() {
        return _isAlive;
    }

    public void set_isAlive(int _isAlive) {
        this._isAlive = _isAlive;
    }

    /**
     * Like _scheduleDate, it starts as the empty string but can become null through a constructor
     * or this setter.
     */
    public String get_lastScheduleDate() {
        return _lastScheduleDate;
    }

    public void set_lastScheduleDate(String _lastScheduleDate) {
        this._lastScheduleDate = _lastScheduleDate;
    }

    public String getLost_brand() {
        return lost_brand;
    }

    public void setLost_brand(String lost_brand) {
        this.lost_brand = lost_brand;
    }

    public String getLost_model() {
        return lost_model;
    }

    public void setLost_model(String lost_model) {
        this.lost_model = lost_model;
    }

    public String getLost_reason() {
        return lost_reason;
    }

    public void setLost_reason(String lost_reason) {
        this.lost_reason = lost_reason;
    }

    public int getPrevious_status_for_Complete() {
        return previous_status_for_Complete;
    }

    public void setPrevious_status_for_Complete(int previous_status_for_Complete) {
        this.previous_status_for_Complete = previous_status_for_Complete;
    }

    public int getFollowup_status_for_Complete() {
        return followup_status_for_Complete;
    }

    public void setFollowup_status_for_Complete(int followup_status_for_Complete) {
        this.followup_status_for_Complete = followup_status_for_Complete;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLinkRewrite() {
        return brandLinkRewrite;
    }

    public void setBrandLinkRewrite(String brandLinkRewrite) {
        this.brandLinkRewrite = brandLinkRewrite;
    }

    /**
     * An int filled by every field-taking constructor. It is separate from salesOfficerId.
     */
    public int getSalesManagerId() {
        return salesManagerId;
    }

    public void setSalesManagerId(int salesManagerId) {
        this.salesManagerId = salesManagerId;
    }

    public String getSalesOfficerName() {
        return salesOfficerName;
    }

    public void setSalesOfficerName(String salesOfficerName) {
        this.salesOfficerName = salesOfficerName;
    }

    public String getSalesOfficerMobileNo() {
        return salesOfficerMobileNo;
    }

    public void setSalesOfficerMobileNo(String salesOfficerMobileNo) {
        this.salesOfficerMobileNo = salesOfficerMobileNo;
    }

    public String _contactNumber;
    public String _name;
    /**
     * These two start as the empty string. The Parcel constructor and the field-taking
     * constructors can still store null here if they receive it.
     */
    public String _carModelInterestedIn = "";
    public String _carModelInterestedIn_LinkRewrite= "";
    public String _carVariant;
    private String brandName;
    private String brandLinkRewrite;
    private int salesManagerId;
    private String salesOfficerName;
    private String salesOfficerMobileNo;
    public int _status;
    public String _isInterestedInBuyingCar;
    public String _buyingDays;
    public int _fallowUp;
    public String _hot;
    public String _pin;
    public String _city;
    public String _address;
    /**
     * Separate from alternatePhoneNumber, declared further down. Each has its own accessors, and
     * neither is set by a constructor or parcelled.
     */
    public String alternateMobileNo;
    public String _comment;
    // Schedule date
    public String _scheduleDate = "";
    public String _lastScheduleDate = "";
    // Start date
    public String _startDate;
    // status
    private String status;
    // retaildate
    public String _retailDate;
    // bookingdate
    public String _bookingDate;
    // featured
    public String _favourite;
    public String _bookingName;
    public String _testDriveAdress;
    private String _isAppLead;

    public String _new;
    public String _lastUpdatedDate;
    public String _remarks;
    /**
     * Backs a field distinct from _carModelInterestedIn_LinkRewrite, which is the one the
     * constructors and the Parcel use. A value set here is not seen by
     * get_carModelInterestedIn_LinkRewrite, and the reverse holds too.
     */
    public String get_carModelInterestedIn_Link_Rewrite() {
        return _carModelInterestedIn_Link_Rewrite;
    }

    public void set_carModelInterestedIn_Link_Rewrite(String _carModelInterestedIn_Link_Rewrite) {
        this._carModelInterestedIn_Link_Rewrite = _carModelInterestedIn_Link_Rewrite;
    }

    public String _carModelInterestedIn_Link_Rewrite = "";

    /**
     * Android finds Parcelable factories through a public static field named CREATOR.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with every element null.
     */
    public static final Creator<LeadListModel> CREATOR = new Creator<LeadListModel>() {
        @Override
        public LeadListModel createFromParcel(Parcel source) {
            return new LeadListModel(source);
        }

        @Override
        public LeadListModel[] newArray(int size) {
            return new LeadListModel[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance on every call.
     */
    public static Creator<LeadListModel> getCreator() {
        return CREATOR;
    }

    public String getCity_link_rewrite() {
        return city_link_rewrite;
    }

    public void setCity_link_rewrite(String city_link_rewrite) {
        this.city_link_rewrite = city_link_rewrite;
    }

    /**
     * Public and changed only directly or through its setter; it is not parcelled.
     */
    public String city_link_rewrite;

    public String getReceivingAmount() {
        return receivingAmount;
    }

    public void setReceivingAmount(String receivingAmount) {
        this.receivingAmount = receivingAmount;
    }

    public String getBookingReceiptNumber() {
        return bookingReceiptNumber;
    }

    public void setBookingReceiptNumber(String bookingReceiptNumber) {
        this.bookingReceiptNumber = bookingReceiptNumber;
    }

    /**
     * Both are set only by the first field-taking constructor or their setters. They are the last
     * two values written to and read from the Parcel.
     */
    private String receivingAmount;
    private String bookingReceiptNumber;

    public String getAlternateMobileNo() {
        return alternateMobileNo;
    }

    public void setAlternateMobileNo(String alternateMobileNo) {
        this.alternateMobileNo = alternateMobileNo;
    }

    /**
     * Returns 0 because none of the values written by writeToParcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 24 Strings and 2 ints in a fixed order, and ignores flags. A Parcel carries no field
     * names, so readFromParcel must read the same types in exactly this order. If a write is added
     * without a matching read at the same position, every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_contactNumber);
        dest.writeString(_name);
        dest.writeString(_carModelInterestedIn);
        dest.writeString(_carModelInterestedIn_LinkRewrite);
        // _status and _fallowUp are the only ints written. Their positions (fifth and eighth) must
        // match the readInt calls in readFromParcel.
        dest.writeInt(_status);
        dest.writeString(_isInterestedInBuyingCar);
        dest.writeString(_buyingDays);
        dest.writeInt(_fallowUp);
        dest.writeString(_pin);
        dest.writeString(_city);
        dest.writeString(_address);
        dest.writeString(_createdDate);
        dest.writeString(isUpdate);
        dest.writeString(lost_brand);
        dest.writeString(lost_model);
        dest.writeString(lost_reason);
        // color through proformaDetails are public fields, so their parcelled values reflect any
        // direct assignments as well as setter calls.
        dest.writeString(color);
        dest.writeString(colorCode);
        dest.writeString(bookingammount);
        dest.writeString(vinpin_no);
        dest.writeString(updateStatus);
        dest.writeString(proformaDetails);
        dest.writeString(vinNumber);
        dest.writeString(_remarks);
        dest.writeString(receivingAmount);
        dest.writeString(bookingReceiptNumber);
    }

    /**
     * Private and called only from the Parcel constructor, it mirrors writeToParcel one for one.
     * Values outside the list keep their defaults after a round trip, for example _id, _leadFrom,
     * _lmsKey, _hot, emailId, the td fields and leadsList.
     */
    private void readFromParcel(Parcel in) {
        _contactNumber = in.readString();
        _name = in.readString();
        _carModelInterestedIn = in.readString();
        _carModelInterestedIn_LinkRewrite = in.readString();
        _status = in.readInt();
        _isInterestedInBuyingCar = in.readString();
        _buyingDays = in.readString();
        _fallowUp = in.readInt();
        _pin = in.readString();
        _city = in.readString();
        _address = in.readString();
        _createdDate = in.readString();
        isUpdate = in.readString();
        lost_brand = in.readString();
        lost_model = in.readString();
        lost_reason = in.readString();
        color = in.readString();
        colorCode = in.readString();
        bookingammount = in.readString();
        vinpin_no = in.readString();
        updateStatus = in.readString();
        proformaDetails = in.readString();
        vinNumber = in.readString();
        _remarks = in.readString();
        receivingAmount = in.readString();
        bookingReceiptNumber = in.readString();
    }

    /**
     * These four public fields are used by the constructors above, which Java allows even though
     * they are declared here. None of them is written to the Parcel except _createdDate.
     */
    public int _id;
    public String _createdDate;
    public int _leadFrom;
    public int _lmsKey;

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Returns the value stored by setDelearShipMailId; no constructor sets it, so it is null
     * otherwise.
     */
    public String getDelearShipMailId() {
        return DelearShipMailId;
    }

    public void setDelearShipMailId(String delearShipMailId) {
        DelearShipMailId = delearShipMailId;
    }

    public String getServerTime() {
        return serverTime;
    }
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getLeadDomain() {
        return leadDomain;
    }

    public void setLeadDomain(String leadDomain) {
        this.leadDomain = leadDomain;
    }

    /**
     * Returns the String as stored rather than a boolean. It is not set by any constructor.
     */
    public String getIsEnableSpocView() {
        return isEnableSpocView;
    }

    public void setIsEnableSpocView(String isEnableSpocView) {
        this.isEnableSpocView = isEnableSpocView;
    }

    public String getProformaDetails() {
        return proformaDetails;
    }

    public void setProformaDetails(String proformaDetails) {
        this.proformaDetails = proformaDetails;
    }

    public String getVinpin_no() {
        return vinpin_no;
    }

    public void setVinpin_no(String vinpin_no) {
        this.vinpin_no = vinpin_no;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getBookingammount() {
        return bookingammount;
    }

    public void setBookingammount(String bookingammount) {
        this.bookingammount = bookingammount;
    }

    /**
     * An int that is not set by any constructor and not parcelled; it is separate from _status.
     */
    public int getLead_current_Status() {
        return lead_current_Status;
    }

    public void setLead_current_Status(int lead_current_Status) {
        this.lead_current_Status = lead_current_Status;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public String get_carModelInterestedIn_LinkRewrite() {
        return _carModelInterestedIn_LinkRewrite;
    }

    public void set_carModelInterestedIn_LinkRewrite(String _carModelInterestedIn_LinkRewrite) {
        this._carModelInterestedIn_LinkRewrite = _carModelInterestedIn_LinkRewrite;
    }

    public String getAlternatePhoneNumber() {
        return alternatePhoneNumber;
    }

    public void setAlternatePhoneNumber(String alternatePhoneNumber) {
        this.alternatePhoneNumber = alternatePhoneNumber;
    }

    /**
     * Distinct from alternateMobileNo, even though both hold an extra number as a String.
     */
    private String alternatePhoneNumber;

    public int getSalesOfficerId() {
        return salesOfficerId;
    }

    public void setSalesOfficerId(int salesOfficerId) {
        this.salesOfficerId = salesOfficerId;
    }

    public int getProformarApprovalStatus() {
        return proformarApprovalStatus;
    }

    public void setProformarApprovalStatus(int proformarApprovalStatus) {
        this.proformarApprovalStatus = proformarApprovalStatus;
    }

    public int getVinApprovalStatus() {
        return vinApprovalStatus;
    }

    public void setVinApprovalStatus(int vinApprovalStatus) {
        this.vinApprovalStatus = vinApprovalStatus;
    }

    /**
     * This pair is what the constructors with approval status parameters fill.
     * getProformarApprovalStatus and getVinApprovalStatus read it, not the ProformaApprovalStatus
     * and VinAllotementStatus fields.
     */
    private int proformarApprovalStatus;
    private int vinApprovalStatus;

    public String getTdScheduledSlot() {
        return tdScheduledSlot;
    }

    public void setTdScheduledSlot(String tdScheduledSlot) {
        this.tdScheduledSlot = tdScheduledSlot;
    }

    public String getTdScheduledDate() {
        return tdScheduledDate;
    }

    public void setTdScheduledDate(String tdScheduledDate) {
        this.tdScheduledDate = tdScheduledDate;
    }

    public int getTdInventoryId() {
        return tdInventoryId;
    }

    public void setTdInventoryId(int tdInventoryId) {
        this.tdInventoryId = tdInventoryId;
    }

    /**
     * Filled by the constructors that take tdInventoryId, tdScheduledDate and tdScheduledSlot.
     * None of the three is written to the Parcel.
     */
    private int tdInventoryId;
    private String tdScheduledDate;
    private String tdScheduledSlot;

    public String getLeadRequestId() {
        return leadRequestId;
    }

    public void setLeadRequestId(String leadRequestId) {
        this.leadRequestId = leadRequestId;
    }

    /**
     * Set only by the constructors that end with leadRequestId, or by its setter.
     */
    private String leadRequestId;

    /**
     * Reads ProformaApprovalStatus, not proformarApprovalStatus. The two getters can return
     * different numbers for the same object.
     */
    public int getProformaApprovalStatus() {
        return ProformaApprovalStatus;
    }

    public void setProformaApprovalStatus(int proformaApprovalStatus) {
        ProformaApprovalStatus = proformaApprovalStatus;
    }

    /**
     * Reads VinAllotementStatus, which no constructor sets, so it is 0 until
     * setVinAllotementStatus is called.
     */
    public int getVinAllotementStatus() {
        return VinAllotementStatus;
    }

    public void setVinAllotementStatus(int vinAllotementStatus) {
        VinAllotementStatus = vinAllotementStatus;
    }


    public String getExchangeCarPrice() {
        return exchangeCarPrice;
    }

    public void setExchangeCarPrice(String exchangeCarPrice) {
        this.exchangeCarPrice = exchangeCarPrice;
    }

    public String getExchangeCarDetail() {
        return exchangeCarDetail;
    }

    public void setExchangeCarDetail(String exchangeCarDetail) {
        this.exchangeCarDetail = exchangeCarDetail;
    }

    /**
     * The three exchange fields are set only through their setters. They are not parcelled, so
     * they come back null after a round trip.
     */
    private String exchangeCarPrice;

    private String exchangeCarDetail;

    public String getExchangeLeadReferenceId() {
        return exchangeLeadReferenceId;
    }

    public void setExchangeLeadReferenceId(String exchangeLeadReferenceId) {
        this.exchangeLeadReferenceId = exchangeLeadReferenceId;
    }

    private String exchangeLeadReferenceId;

}
