/*
 * Represents one entry in a lead's history: ids, integer status and sub-status codes, dates and
 * comments held as strings, call details, and an optional list of further entries so an instance
 * can also wrap a whole history. A four-argument constructor fills the lead id, status, sub-status
 * and update date; everything else is filled through setters. Values pass straight through the
 * accessors without parsing or checks, and toString dumps most fields for logging.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;
import java.util.List;

public class LeadHistoryModel extends Model {

    /**
     * The date fields in this class, this one included, are strings with no format enforced, so
     * ordering entries by date requires the caller to parse them.
     */
    private String h_leadStatusCreatedDate;
    private int h_id;
    private int h_leadId;
    private int h_leadStatus;
    private int h_leadSubStatus;
    private String h_leadStatusAndSubStatus;
    /**
     * An int code, not a boolean. Like the other int fields, it starts at 0.
     */
    private int h_isLeadFrom;
    private String h_updatedBy;
    private int h_lmsKey;
    private String requestId;
    /**
     * h_isUpdated and h_isActivityOrStatus are strings, not booleans, so any check on them
     * compares text.
     */
    private String h_isUpdated;
    private String h_scheduledDate;
    private String h_scheduledDevliveryDate;
    private String h_leadStatusUpdatedDate;
    private String h_leadComment;
    private String h_leadCommentCategory;
    private String h_contactNo;
    private String h_name;
    private String h_carModel;
    /**
     * An integer code whose values this class gives no meaning to. It starts at 0.
     */
    private int h_updatedStatusForCompleteOfFallowups;
    private String h_isActivityOrStatus;
    /**
     * Holds entries of this same type. toString prints this list, so each nested entry's own
     * toString runs too.
     */
    private ArrayList<LeadHistoryModel> historyModels;
    /**
     * Stored as an int. This class sets no unit for it.
     */
    private int h_callDuration;
    private int typeOfCall;
    /**
     * typeOfCall and typeOfEvent have no h_ prefix and are absent from toString, though they are
     * stored and returned like the rest.
     */
    private String typeOfEvent;

    public String getH_leadStatusCreatedDate() {
        return h_leadStatusCreatedDate;
    }

    public void setH_leadStatusCreatedDate(String h_leadStatusCreatedDate) {
        this.h_leadStatusCreatedDate = h_leadStatusCreatedDate;
    }


    /**
     * Fields not listed here stay at their defaults: int fields are 0 (including h_id and
     * h_lmsKey), and String fields and the history list are null.
     */
    public LeadHistoryModel(int h_leadId, int h_leadStatus, int h_leadSubStatus, String h_leadStatusUpdatedDate) {
        this.h_leadId = h_leadId;
        this.h_leadStatus = h_leadStatus;
        this.h_leadSubStatus = h_leadSubStatus;
        this.h_leadStatusUpdatedDate = h_leadStatusUpdatedDate;

    }

    /**
     * The no-argument form leaves every field at its default, for objects that are filled field by
     * field through setters.
     */
    public LeadHistoryModel() {
    }

    public String getH_scheduledDevliveryDate() {
        return h_scheduledDevliveryDate;
    }

    /**
     * The parameter name differs from the field, but this still writes h_scheduledDevliveryDate,
     * the value that getH_scheduledDevliveryDate returns.
     */
    public void setH_scheduledDevliveryDate(String h_deliveryScheduledDate) {
        this.h_scheduledDevliveryDate = h_deliveryScheduledDate;
    }

    public int getH_id() {
        return h_id;
    }

    public void setH_id(int h_id) {
        this.h_id = h_id;
    }

    public int getH_leadId() {
        return h_leadId;
    }

    public void setH_leadId(int h_leadId) {
        this.h_leadId = h_leadId;
    }

    public int getH_leadStatus() {
        return h_leadStatus;
    }

    public void setH_leadStatus(int mLeadStatusInt) {
        this.h_leadStatus = mLeadStatusInt;
    }

    public int getH_leadSubStatus() {
        return h_leadSubStatus;
    }

    public void setH_leadSubStatus(int h_leadSubStatus) {
        this.h_leadSubStatus = h_leadSubStatus;
    }

    public String getH_leadStatusUpdatedDate() {
        return h_leadStatusUpdatedDate;
    }

    public void setH_leadStatusUpdatedDate(String h_leadStatusUpdatedDate) {
        this.h_leadStatusUpdatedDate = h_leadStatusUpdatedDate;
    }

    public ArrayList<LeadHistoryModel> getHistoryModels() {
        return historyModels;
    }

    public void setHistoryModels(ArrayList<LeadHistoryModel> historyModels) {
        this.historyModels = historyModels;
    }

    public String getH_carModel() {
        return h_carModel;
    }

    public void setH_carModel(String h_carModel) {
        this.h_carModel = h_carModel;
    }

    public String getH_leadCommentCategory() {
        return h_leadCommentCategory;
    }

    public void setH_leadCommentCategory(String h_leadCommentCategory) {
        this.h_leadCommentCategory = h_leadCommentCategory;
    }

    public String getH_updatedBy() {
        return h_updatedBy;
    }

    public void setH_updatedBy(String h_updatedBy) {
        this.h_updatedBy = h_updatedBy;
    }


    /**
     * This List overload casts to ArrayList, so passing any other List implementation throws
     * ClassCastException. A caller holding an ArrayList reaches the ArrayList overload above,
     * which the compiler picks as more specific.
     */
    public void setHistoryModels(List<LeadHistoryModel> historyModelsList) {
        this.historyModels = (ArrayList<LeadHistoryModel>) historyModelsList;
    }

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public String getH_contactNo() {
        return h_contactNo;
    }

    public void setH_contactNo(String h_contactNo) {
        this.h_contactNo = h_contactNo;
    }

    public int getH_lmsKey() {
        return h_lmsKey;
    }

    public void setH_lmsKey(int h_lmsKey) {
        this.h_lmsKey = h_lmsKey;
    }

    public String getH_isUpdated() {
        return h_isUpdated;
    }

    public void setH_isUpdated(String h_isUpdated) {
        this.h_isUpdated = h_isUpdated;
    }

    public String getH_leadComment() {
        return h_leadComment;
    }

    public void setH_leadComment(String h_leadComment) {
        this.h_leadComment = h_leadComment;
    }

    public String getH_leadStatusAndSubStatus() {
        return h_leadStatusAndSubStatus;
    }

    public void setH_leadStatusAndSubStatus(String h_leadStatusAndSubStatus) {
        this.h_leadStatusAndSubStatus = h_leadStatusAndSubStatus;
    }

    public int getH_isLeadFrom() {
        return h_isLeadFrom;
    }

    public void setH_isLeadFrom(int h_isLeadFrom) {
        this.h_isLeadFrom = h_isLeadFrom;
    }

    public String getH_scheduledDate() {
        return h_scheduledDate;
    }

    public void setH_scheduledDate(String h_scheduledDate) {
        this.h_scheduledDate = h_scheduledDate;
    }

    public int getH_updatedStatusForCompleteOfFallowups() {
        return h_updatedStatusForCompleteOfFallowups;
    }

    public void setH_updatedStatusForCompleteOfFallowups(int h_updatedStatusForCompleteOfFallowups) {
        this.h_updatedStatusForCompleteOfFallowups = h_updatedStatusForCompleteOfFallowups;
    }

    public String getH_isActivityOrStatus() {
        return h_isActivityOrStatus;
    }

    public void setH_isActivityOrStatus(String h_isActivityOrStatus) {
        this.h_isActivityOrStatus = h_isActivityOrStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getH_callDuration() {
        return h_callDuration;
    }

    public void setH_callDuration(int h_callDuration) {
        this.h_callDuration = h_callDuration;
    }

    public String getTypeOfEvent() {
        return typeOfEvent;
    }

    public void setTypeOfEvent(String typeOfEvent) {
        this.typeOfEvent = typeOfEvent;
    }

    public int getTypeOfCall() {
        return typeOfCall;
    }

    public void setTypeOfCall(int typeOfCall) {
        this.typeOfCall = typeOfCall;
    }

    /**
     * Prints requestId under the label h_requestId and leaves out typeOfCall and typeOfEvent, so
     * those two never appear in logged output.
     */
    @Override
    public String toString() {
        return "LeadHistoryModel{" +
                "h_id=" + h_id +
                ", h_leadId=" + h_leadId +
                ", h_leadStatus=" + h_leadStatus +
                ", h_leadSubStatus=" + h_leadSubStatus +
                ", h_leadStatusAndSubStatus='" + h_leadStatusAndSubStatus + '\'' +
                ", h_isLeadFrom=" + h_isLeadFrom +
                ", h_updatedBy='" + h_updatedBy + '\'' +
                ", h_lmsKey=" + h_lmsKey +
                ", h_isUpdated='" + h_isUpdated + '\'' +
                ", h_scheduledDate='" + h_scheduledDate + '\'' +
                ", h_scheduledDevliveryDate='" + h_scheduledDevliveryDate + '\'' +
                ", h_leadStatusUpdatedDate='" + h_leadStatusUpdatedDate + '\'' +
                ", h_leadComment='" + h_leadComment + '\'' +
                ", h_leadCommentCategory='" + h_leadCommentCategory + '\'' +
                ", h_name='" + h_name + '\'' +
                ", h_contactNo='" + h_contactNo + '\'' +
                ", h_carModel='" + h_carModel + '\'' +
                ", h_updatedStatusForCompleteOfFallowups=" + h_updatedStatusForCompleteOfFallowups +
                ", h_isActivityOrStatus='" + h_isActivityOrStatus + '\'' +
                ", historyModels=" + historyModels +
                ", h_callDuration=" + h_callDuration +
                ", h_requestId=" + requestId +
                '}';
    }
}
