/*
 * Holds one lead record as plain fields with accessors: contact details, car interest, status and
 * follow-up values, booking, test-drive, lost-sale and officer data. One instance can also carry a
 * batch of such records in its two nested list fields. Records cross Android component boundaries
 * as a Parcelable. writeToParcel and readFromParcel copy a fixed subset of eighteen fields in one
 * shared order, and CREATOR rebuilds instances through the Parcel constructor. Two long
 * constructors fill most fields in one call, the no-argument constructor leaves everything at
 * defaults, and no method validates what it is given.
 */
package com.galtenex.lmsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Model declares getMessage and setMessage, which this class overrides further down.
 */
public class LeadsListModelForInsertingAndGettingUpdatedLeads extends Model implements Parcelable {

    private String webid;
    private String alternatePhoneNumber;
    public String _remarks;
    private String dseAllocationTime;
    private String isDealerTDEnable;
    private String lost_reason;
    private String lost_model;
    private String lost_brand;
    private String tdScheduledDate;
    private String tdScheduledSlot;
    /**
     * The test-drive fields (date, slot, inventory id and the coordinates kept as Strings) are set
     * only through their setters. Neither long constructor nor the parcel touches them, so they
     * start as null or 0.
     */
    private int tdInventoryId;
    private String tdLatitude;
    private String tdLongitude;
    /**
     * Most underscore-prefixed fields are public and also have accessors, so other code may assign
     * them either way. Any change to what such a field means has to allow for both routes.
     */
    public int _id;
    public String _contactNumber;
    public String _name;
    /**
     * This field and the link-rewrite field below start as empty strings, not null. Both long
     * constructors and readFromParcel assign them directly, so a null argument or a null written
     * into the parcel replaces the empty string.
     */
    public String _carModelInterestedIn = "";
    public String _carModelInterestedIn_Link_Rewrite = "";
    public int _status;
    public String _isInterestedInBuyingCar;
    public String _buyingDays;
    public int _fallowUp;
    public String _pin;
    public String city_link_rewrite;
    public String _city;
    public String _address;
    public String _carVariant;
    public String _favourite;
    /**
     * The flag-like fields _favourite, _hot and _new are Strings rather than booleans. They are
     * stored exactly as given, with no check on their text.
     */
    public String _hot;
    public String _new;
    public String _bookingDate;
    public String _bookingName;
    public String _bookingAmount;
    public String _retailDate;
    public String _lastUpdatedDate;
    public String _startDate;
    /**
     * _scheduleDate and _lastScheduleDate also start empty. Neither is in the parcel, and field
     * initializers run before any constructor body, so an instance rebuilt from a Parcel still
     * holds "" for both.
     */
    public String _scheduleDate = "";
    public String _createdDate;
    public String _exeptedDeliveryDate;
    public String _comment;
    public String _testDriveAdress;
    public String _lastScheduleDate = "";
    private String _isAppLead;
    private int _totalLeadCountActInAct;
    public int _leadFrom;
    private String brandName;
    private String brandLinkRewrite;
    private int mainStatusForOrder;
    private int salesOfficerId;
    private String salesOfficerName;
    private String salesOfficerMobileNo;
    private String serverTime;
    private int leadHistoryId;
    /**
     * These nested lists of the same type let one instance carry a batch of records. The setters
     * store the caller's list reference itself, so later edits to that list show up here. Neither
     * list is parcelled.
     */
    private List<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsList;
    private ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> responseForInsertingLeadsArrayList;
    private int _isAlive;
    /**
     * isUpdate is one of the eighteen parcelled fields and is set by both long constructors.
     */
    private String isUpdate;
    private String colorCode;
    private String hotScore;
    private String smsSent;
    /**
     * Android finds this static CREATOR by its name when unparcelling. createFromParcel delegates
     * to the Parcel constructor, which restores only the eighteen parcelled fields.
     */
    public static final Parcelable.Creator<LeadsListModelForInsertingAndGettingUpdatedLeads> CREATOR = new Parcelable.Creator<LeadsListModelForInsertingAndGettingUpdatedLeads>() {
        @Override
        public LeadsListModelForInsertingAndGettingUpdatedLeads createFromParcel(Parcel source) {
            return new LeadsListModelForInsertingAndGettingUpdatedLeads(source);
        }

        @Override
        public LeadsListModelForInsertingAndGettingUpdatedLeads[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new LeadsListModelForInsertingAndGettingUpdatedLeads[size];
        }
    };

    /**
     * _isRemoved is not parcelled, so a rebuilt instance always reports false.
     */
    private boolean _isRemoved;
    public int get_lmsKey() {
        return _lmsKey;
    }

    public void set_lmsKey(int _lmsKey) {
        this._lmsKey = _lmsKey;
    }

    /**
     * _lmsKey is set by both long constructors but does not travel through the parcel.
     * LmsKeyForInsert further down is a separate field with its own accessors, so setting one
     * leaves the other unchanged.
     */
    public int _lmsKey;
    public String getWebid() { return webid; }
    public void setWebid(String webid) { this.webid = webid; }
    public String getHotScore() { return hotScore; }
    public void setHotScore(String hotScore) { this.hotScore = hotScore; }

    /**
     * Returns the same static CREATOR instance on every call.
     */
    public static Parcelable.Creator<LeadsListModelForInsertingAndGettingUpdatedLeads> getCreator() {
        return CREATOR;
    }

    public String get_remarks() {
        return _remarks;
    }

    public void set_remarks(String _remarks) {
        this._remarks = _remarks;
    }

    public String getCity_link_rewrite() {
        return city_link_rewrite;
    }

    public void setCity_link_rewrite(String city_link_rewrite) {
        this.city_link_rewrite = city_link_rewrite;
    }

    public String get_exeptedDeliveryDate() {
        return _exeptedDeliveryDate;
    }

    public void set_exeptedDeliveryDate(String _exeptedDeliveryDate) {
        this._exeptedDeliveryDate = _exeptedDeliveryDate;
    }

    public int getLead_current_status() {
        return lead_current_status;
    }

    public void setLead_current_status(int lead_current_status) {
        this.lead_current_status = lead_current_status;
    }

    /**
     * This int is separate from _status, from the String status and from statusForInsert. No
     * method here keeps any of them in step with another.
     */
    private int lead_current_status;

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }
    public String getAlternatePhoneNumber() { return alternatePhoneNumber; }
    public void setAlternatePhoneNumber(String alternatePhoneNumber) {
        this.alternatePhoneNumber = alternatePhoneNumber;
    }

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



    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_contactNumber() {
        return _contactNumber;
    }

    public void set_contactNumber(String _contactNumber) {
        this._contactNumber = _contactNumber;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_carModelInterestedIn() {
        return _carModelInterestedIn;
    }

    public void set_carModelInterestedIn(String _carModelInterestedIn) {
        this._carModelInterestedIn = _carModelInterestedIn;
    }

    public String get_carModelInterestedIn_Link_Rewrite() {
        return _carModelInterestedIn_Link_Rewrite;
    }

    public void set_carModelInterestedIn_Link_Rewrite(String _carModelInterestedIn_Link_Rewrite) {
        this._carModelInterestedIn_Link_Rewrite = _carModelInterestedIn_Link_Rewrite;
    }

    public int get_status() {
        return _status;
    }

    public void set_status(int _status) {
        this._status = _status;
    }

    public String get_buyingDays() {
        return _buyingDays;
    }

    public void set_buyingDays(String _buyingDays) {
        this._buyingDays = _buyingDays;
    }

    public int get_fallowUp() {
        return _fallowUp;
    }

    public void set_fallowUp(int _fallowUp) {
        this._fallowUp = _fallowUp;
    }

    public String get_isInterestedInBuyingCar() {
        return _isInterestedInBuyingCar;
    }

    public void set_isInterestedInBuyingCar(String _isInterestedInBuyingCar) {
        this._isInterestedInBuyingCar = _isInterestedInBuyingCar;
    }

    public String get_pin() {
        return _pin;
    }

    public void set_pin(String _pin) {
        this._pin = _pin;
    }

    public String get_isAppLead() {
        return _isAppLead;
    }

    public void set_isAppLead(String _isAppLead) {
        this._isAppLead = _isAppLead;
    }

    public String get_city() {
        return _city;
    }

    public void set_city(String _city) {
        this._city = _city;
    }

    public String get_address() {
        return _address;
    }

    public void set_address(String _address) {
        this._address = _address;
    }

    public String get_createdDate() {
        return _createdDate;
    }

    public String get_hot() {
        return _hot;
    }

    public void set_hot(String _hot) {
        this._hot = _hot;
    }

    public void set_createdDate(String _createdDate) {
        this._createdDate = _createdDate;
    }

    public String get_favourite() {
        return _favourite;
    }

    public void set_favourite(String _favourite) {
        this._favourite = _favourite;
    }

    public int getMainStatusForOrder() {
        return mainStatusForOrder;
    }

    public void setMainStatusForOrder(int mainStatusForOrder) {
        this.mainStatusForOrder = mainStatusForOrder;
    }

    public String get_bookingName() {
        return _bookingName;
    }

    public void set_bookingName(String _bookingName) {
        this._bookingName = _bookingName;
    }

    public String get_bookingAmount() {
        return _bookingAmount;
    }

    public void set_bookingAmount(String _bookingAmount) {
        this._bookingAmount = _bookingAmount;
    }

    public String get_new() {
        return _new;
    }

    public void set_new(String _new) {
        this._new = _new;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This String status is a different field from the int _status; setStatus changes only this
     * one, and it is not parcelled.
     */
    private String status;

    public String get_retailDate() {
        return _retailDate;
    }

    public void set_retailDate(String _retailDate) {
        this._retailDate = _retailDate;
    }

    public String get_lastUpdatedDate() {
        return _lastUpdatedDate;
    }

    public void set_lastUpdatedDate(String _lastUpdatedDate) {
        this._lastUpdatedDate = _lastUpdatedDate;
    }

    public String get_startDate() {
        return _startDate;
    }

    public void set_startDate(String _startDate) {
        this._startDate = _startDate;
    }

    public String get_scheduleDate() {
        return _scheduleDate;
    }

    public void set_scheduleDate(String _scheduleDate) {
        this._scheduleDate = _scheduleDate;
    }

    public String get_carVariant() {
        return _carVariant;
    }

    public void set_carVariant(String _carVariant) {
        this._carVariant = _carVariant;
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

    public int get_totalLeadCountActInAct() {
        return _totalLeadCountActInAct;
    }

    public void set_totalLeadCountActInAct(int _totalLeadCountActInAct) {
        this._totalLeadCountActInAct = _totalLeadCountActInAct;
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

    public int getSalesOfficerId() {
        return salesOfficerId;
    }

    public void setSalesOfficerId(int salesOfficerId) {
        this.salesOfficerId = salesOfficerId;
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

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }



    public int getLeadHistoryId() {
        return leadHistoryId;
    }

    public void setLeadHistoryId(int leadHistoryId) {
        this.leadHistoryId = leadHistoryId;
    }

    public List<LeadsListModelForInsertingAndGettingUpdatedLeads> getLeadsList() {
        return leadsList;
    }

    public void setLeadsList(List<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsArrayList) {
        this.leadsList = leadsArrayList;
    }


    public ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> getResponseForInsertingLeadsArrayList() {
        return responseForInsertingLeadsArrayList;
    }

    /**
     * When the argument's static type is ArrayList, Java picks this overload over the List one
     * below as the more specific match.
     */
    public void setResponseForInsertingLeadsArrayList(ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> responseForInsertingLeadsArrayList) {
        this.responseForInsertingLeadsArrayList = responseForInsertingLeadsArrayList;
    }

    /**
     * Chosen when the argument's static type is List. The cast requires the runtime object to be
     * an ArrayList or null; any other List implementation, such as a LinkedList, throws
     * ClassCastException here.
     */
    public void setResponseForInsertingLeadsArrayList(List<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsArrayList) {
        this.responseForInsertingLeadsArrayList = (ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>)leadsArrayList ;
    }

    public int get_isAlive() {
        return _isAlive;
    }

    public void set_isAlive(int _isAlive) {
        this._isAlive = _isAlive;
    }

    public boolean get_isRemoved(){
        return _isRemoved;
    }

    public void set_isRemoved(boolean _isRemoved){
        this._isRemoved = _isRemoved;
    }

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

    /**
     * Fields outside the eighteen read in readFromParcel keep their Java defaults (0, false, null)
     * or their declared initial value. For example, _id comes back as 0 and _scheduleDate as "".
     */
    public LeadsListModelForInsertingAndGettingUpdatedLeads(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Writes eighteen fields in a fixed order that readFromParcel must mirror exactly. Parcel data
     * carries no field names, so a line added, removed or moved here without the same change there
     * shifts every later value. For example, inserting one writeString before _status would make
     * the readInt for _status consume that String's data. _id, _lmsKey, _carVariant, emailId and
     * every other unlisted field are not written. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _contactNumber is the first value written and is read first in readFromParcel; every
        // following pair must keep that same pairing.
        dest.writeString(_contactNumber);
        dest.writeString(_name);
        dest.writeString(_carModelInterestedIn);
        dest.writeString(_carModelInterestedIn_Link_Rewrite);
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
        // vinPinNumber is declared near the end of the class but travels between lost_reason and
        // _remarks. readFromParcel reads it at that same position.
        dest.writeString(vinPinNumber);
        dest.writeString(_remarks);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Reads fields in the same order writeToParcel writes them
    private void readFromParcel(Parcel in) {
        _contactNumber = in.readString();
        _name = in.readString();
        _carModelInterestedIn = in.readString();
        _carModelInterestedIn_Link_Rewrite = in.readString();
        // _status and _fallowUp use readInt at the positions where writeToParcel used writeInt.
        // The reading method must match the writing method for each slot, or the rest of the
        // stream is misread.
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
        vinPinNumber = in.readString();
        _remarks = in.readString();

    }

    /**
     * Leaves every field at its Java default except the four declared with an empty-string
     * initializer.
     */
    public LeadsListModelForInsertingAndGettingUpdatedLeads() {
    }

    /**
     * Parameters map one-to-one, with two renames: _lastActivityOn goes to _lastUpdatedDate and
     * _nextScheduledDate goes to _scheduleDate. It sets _id, _hot and _createdDate but leaves
     * _isAlive and emailId at their defaults, the reverse of the other long constructor. Many
     * neighbouring parameters are Strings, so swapping two such as _favourite and _hot still
     * compiles but stores each value in the other's field.
     */
    public LeadsListModelForInsertingAndGettingUpdatedLeads(int _id, String _contactNumber, String _name, String _carModelInterestedIn, String _carModelInterestedIn_Link_Rewrite, String _carVariant, int _status, String _interestedInbuyingCar, String _buyingDays, int _fallowUp, String _pin, String _city, String _address, String _favourite, String _hot, String _new, String _lastActivityOn, String _nextScheduledDate, int _leadFrom, int _lmsKey, String _createdDate, String isUpdate, String lastScheduledDate, String testDriveAddress, String bookingName, String isAppLead, int MainStatusForOrder) {
        this._id = _id;
        this._contactNumber = _contactNumber;
        this._name = _name;
        this._carModelInterestedIn = _carModelInterestedIn;
        this._carModelInterestedIn_Link_Rewrite = _carModelInterestedIn_Link_Rewrite;
        this._carVariant = _carVariant;
        this._status = _status;
        this._isInterestedInBuyingCar = _interestedInbuyingCar;
        this._buyingDays = _buyingDays;
        this._fallowUp = _fallowUp;
        this._pin = _pin;
        this._city = _city;
        this._address = _address;
        this._favourite = _favourite;
        this._hot = _hot;
        this._new = _new;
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
        this.mainStatusForOrder = MainStatusForOrder;

    }

    /**
     * Builds a record without an _id, which therefore stays 0, and without _hot or _createdDate,
     * which stay null; it does set _isAlive and emailId. Renamed parameters land as follows:
     * _mSelectedVariant in _carVariant, _mLeadStatusInt in _status, _scheduledDateStr in
     * _scheduleDate, _fav in _favourite, LmsKeyInt in _lmsKey, lastScheduledDateStr in
     * _lastScheduleDate and mMainStatusForOrder in mainStatusForOrder.
     */
    public LeadsListModelForInsertingAndGettingUpdatedLeads(String _contactNumber, String _name, String _carModelInterestedIn, String _carModelInterestedIn_Link_Rewrite, String _mSelectedVariant, int _mLeadStatusInt, String _isInterestedInBuyingCar, String _buyingDays, int _fallowUp, String _pin, String _city, String _address, String _lastUpdatedDate, String _scheduledDateStr, int _leadFrom, String _fav, String _new, int LmsKeyInt, String isUpdate, int isAlive, String lastScheduledDateStr, String testDriveAddress, String bookingName, String isAppLead, String emailId, int mMainStatusForOrder) {
        this._contactNumber = _contactNumber;
        this._name = _name;
        this._carModelInterestedIn = _carModelInterestedIn;
        this._carModelInterestedIn_Link_Rewrite = _carModelInterestedIn_Link_Rewrite;
        this._carVariant = _mSelectedVariant;
        this._status = _mLeadStatusInt;
        this._isInterestedInBuyingCar = _isInterestedInBuyingCar;
        this._buyingDays = _buyingDays;
        this._fallowUp = _fallowUp;
        this._pin = _pin;
        this._city = _city;
        this._address = _address;
        this._leadFrom = _leadFrom;
        this._new = _new;
        this._lastUpdatedDate = _lastUpdatedDate;
        this._scheduleDate = _scheduledDateStr;
        this._lmsKey = LmsKeyInt;
        this._favourite = _fav;
        this.isUpdate = isUpdate;
        this._isAlive = isAlive;
        this._lastScheduleDate = lastScheduledDateStr;
        this._testDriveAdress = testDriveAddress;
        this._bookingName = bookingName;
        this._isAppLead = isAppLead;
        this.emailId = emailId;
        this.mainStatusForOrder = mMainStatusForOrder;
    }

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

    private String emailId;

    /**
     * Overrides the Model accessor so that the message is read from this class's own private field
     * declared below.
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    private String message;

      private int LmsKeyForInsert;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    private String requestId;

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    private String parentUserId;
    public String getIsDealerTDEnable() { return isDealerTDEnable; }

    public void setIsDealerTDEnable(String isDealerTDEnable) { this.isDealerTDEnable = isDealerTDEnable; }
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
    private int previous_status_for_Complete ;
    private int followup_status_for_Complete ;

    public String getStatusForInsert() {
        return statusForInsert;
    }

    public void setStatusForInsert(String statusForInsert) {
        this.statusForInsert = statusForInsert;
    }

    private String statusForInsert;

    public int getLmsKeyForInsert() {
        return LmsKeyForInsert;
    }

    public void setLmsKeyForInsert(int lmsKeyForInsert) {
        LmsKeyForInsert = lmsKeyForInsert;
    }

    /**
     * The proforma details are held as raw text; nothing in this class parses or checks the JSON.
     */
    public String getProformaDetailsJson() {
        return proformaDetailsJson;
    }

    public void setProformaDetailsJson(String proformaDetailsJson) {
        this.proformaDetailsJson = proformaDetailsJson;
    }

    private String proformaDetailsJson;

    public String getVinPinNumber() {
        return vinPinNumber;
    }

    public void setVinPinNumber(String vinPinNumber) {
        this.vinPinNumber = vinPinNumber;
    }

    private String vinPinNumber;

    public int getProformaApprovalStatus() {
        return ProformaApprovalStatus;
    }

    public void setProformaApprovalStatus(int proformaApprovalStatus) {
        ProformaApprovalStatus = proformaApprovalStatus;
    }

    /**
     * ProformaApprovalStatus and VinAllotementStatus are ints that are neither parcelled nor set
     * by any constructor, so they read 0 until their setters run.
     */
    private int ProformaApprovalStatus;
    public int getVinAllotementStatus() {
        return VinAllotementStatus;
    }

    public void setVinAllotementStatus(int vinAllotementStatus) {
        VinAllotementStatus = vinAllotementStatus;
    }

    private int VinAllotementStatus;

    public String getDseAllocationTime() {
        return dseAllocationTime;
    }

    public void setDseAllocationTime(String dseAllocationTime) {
        this.dseAllocationTime = dseAllocationTime;
    }

    /**
     * Returns the raw String stored by setSmsSent rather than a boolean, so callers must compare
     * its text themselves. It is null if the setter was never called.
     */
    public String isSmsSent() {
        return smsSent;
    }

    public void setSmsSent(String smsSent) {
        this.smsSent = smsSent;
    }
}
