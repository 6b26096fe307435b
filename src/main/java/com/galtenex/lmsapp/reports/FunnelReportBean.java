/*
 * Gson model of a funnel report made of two lists of per-person rows, read from the keys
 * dseWiseCount and dealerWiseCount, both of type DseWiseCount. Each row carries userId, name, role
 * and a leadWiseCount map from stage label to count. LeadWiseCount is a separate class that gives
 * the same kind of stage counts fixed, named fields instead of map entries.
 */
package com.galtenex.lmsapp.reports;

import com.galtenex.lmsapp.model.Model;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class FunnelReportBean extends Model {

    @SerializedName("dseWiseCount")
    @Expose
    private List<DseWiseCount> dseWiseCount = null;

    @SerializedName("dealerWiseCount")
    @Expose
    private List<DseWiseCount> dealerWiseCount = null;

    public List<DseWiseCount> getDseWiseCount() {
        return dseWiseCount;
    }

    public void setDseWiseCount(List<DseWiseCount> dseWiseCount) {
        this.dseWiseCount = dseWiseCount;
    }

    public List<DseWiseCount> getDealerWiseCount() {
        return dealerWiseCount;
    }

    public void setDealerWiseCount(List<DseWiseCount> dealerWiseCount) {
        this.dealerWiseCount = dealerWiseCount;
    }

    /**
     * One person's row in the report. Fields are boxed or reference types, so any key missing from
     * the JSON leaves its field null.
     */
    public class DseWiseCount {

        @SerializedName("userId")
        @Expose
        private Integer userId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("role")
        @Expose
        private String role;
        @SerializedName("leadWiseCount")
        @Expose
        private LinkedHashMap<String, Integer> leadWiseCount;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * Returns the stored map itself, so edits made by the caller change this row.
         */
        public LinkedHashMap<String, Integer> getLeadWiseCount() {
            return leadWiseCount;
        }

        public void setLeadWiseCount(LinkedHashMap<String, Integer> leadWiseCount) {
            this.leadWiseCount = leadWiseCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }
    }

    public class LeadWiseCount {

        /**
         * Integer rather than int, so an absent stage stays null instead of reading as 0.
         */
        @SerializedName("Total Assigned Leads")
        @Expose
        private Integer totalAssignedLeads;
        @SerializedName("Call For Verification")
        @Expose
        private Integer callForVerification;
        @SerializedName("Price Quote Sent")
        @Expose
        private Integer priceQuoteSent;
        @SerializedName("Test Drive Requested")
        @Expose
        private Integer testDriveRequested;
        @SerializedName("Test Drive Scheduled")
        @Expose
        private Integer testDriveScheduled;
        @SerializedName("Test Drive Completed")
        @Expose
        private Integer testDriveCompleted;
        /**
         * Both this label and the next end in "by Update Date", and they must match the server
         * text letter for letter, including case.
         */
        @SerializedName("Booked by Update Date")
        @Expose
        private Integer bookedByUpdateDate;
        @SerializedName("Retail by Update Date")
        @Expose
        private Integer retailByUpdateDate;
        /**
         * No space comes before the parenthesis here, while "Home Visit (Scheduled)" below has
         * one; each key has to keep its own spacing.
         */
        @SerializedName("Lost(Purchase)")
        @Expose
        private Integer lostPurchase;
        @SerializedName("Lost(Not Purchase)")
        @Expose
        private Integer lostNotPurchase;
        @SerializedName("Home Visit (Scheduled)")
        @Expose
        private Integer homeVisitScheduled;
        @SerializedName("Dealership Visit")
        @Expose
        private Integer dealershipVisit;

        /**
         * May return null, and unboxing that into an int throws NullPointerException.
         */
        public Integer getTotalAssignedLeads() {
            return totalAssignedLeads;
        }

        public void setTotalAssignedLeads(Integer totalAssignedLeads) {
            this.totalAssignedLeads = totalAssignedLeads;
        }

        public Integer getCallForVerification() {
            return callForVerification;
        }

        public void setCallForVerification(Integer callForVerification) {
            this.callForVerification = callForVerification;
        }

        public Integer getPriceQuoteSent() {
            return priceQuoteSent;
        }

        public void setPriceQuoteSent(Integer priceQuoteSent) {
            this.priceQuoteSent = priceQuoteSent;
        }

        public Integer getTestDriveRequested() {
            return testDriveRequested;
        }

        public void setTestDriveRequested(Integer testDriveRequested) {
            this.testDriveRequested = testDriveRequested;
        }

        public Integer getTestDriveScheduled() {
            return testDriveScheduled;
        }

        public void setTestDriveScheduled(Integer testDriveScheduled) {
            this.testDriveScheduled = testDriveScheduled;
        }

        public Integer getTestDriveCompleted() {
            return testDriveCompleted;
        }

        public void setTestDriveCompleted(Integer testDriveCompleted) {
            this.testDriveCompleted = testDriveCompleted;
        }

        public Integer getBookedByUpdateDate() {
            return bookedByUpdateDate;
        }

        public void setBookedByUpdateDate(Integer bookedByUpdateDate) {
            this.bookedByUpdateDate = bookedByUpdateDate;
        }

        public Integer getRetailByUpdateDate() {
            return retailByUpdateDate;
        }

        public void setRetailByUpdateDate(Integer retailByUpdateDate) {
            this.retailByUpdateDate = retailByUpdateDate;
        }

        public Integer getLostPurchase() {
            return lostPurchase;
        }

        public void setLostPurchase(Integer lostPurchase) {
            this.lostPurchase = lostPurchase;
        }

        /**
         * Like every getter in this class, returns null when the key was absent.
         */
        public Integer getLostNotPurchase() {
            return lostNotPurchase;
        }

        public void setLostNotPurchase(Integer lostNotPurchase) {
            this.lostNotPurchase = lostNotPurchase;
        }

        public Integer getHomeVisitScheduled() {
            return homeVisitScheduled;
        }

        public void setHomeVisitScheduled(Integer homeVisitScheduled) {
            this.homeVisitScheduled = homeVisitScheduled;
        }

        public Integer getDealershipVisit() {
            return dealershipVisit;
        }

        public void setDealershipVisit(Integer dealershipVisit) {
            this.dealershipVisit = dealershipVisit;
        }
    }

}
