/*
 * Describes the service-cost JSON as a tree of Gson-mapped classes. The root's data holds one
 * ServiceCostDetails with page texts and a list of FuelType entries. Each FuelType has one
 * MaintenanceCosts, whose list rows may each hold Child entries. Every field carries a Gson
 * @SerializedName, so the JSON keys, not the Java names, decide what is read. The classes here
 * hold no logic beyond getters and setters. A missing key leaves a field at its Java default: null
 * for objects, 0 for ints and false for booleans. The exception is fuelTypeList, which starts as
 * an empty list.
 */
package com.galtenex.lmsapp.servicecost;

import com.galtenex.lmsapp.model.Model;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root object; its only field of its own is data, read from the JSON key "data".
 */
public class ServiceCostModel extends Model {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The JSON key is the singular "serviceCostDetail", unlike the Java field name; the field
         * is also public, so it can be set without the setter.
         */
        @SerializedName("serviceCostDetail")
        @Expose
        public ServiceCostDetails serviceCostDetails;

        public ServiceCostDetails getServiceCostDetails() {
            return serviceCostDetails;
        }

        public void setServiceCostDetails(ServiceCostDetails serviceCostDetails) {
            this.serviceCostDetails = serviceCostDetails;
        }
    }

    /**
     * Page-level texts plus the per-fuel cost data; the three disclaimer parts are kept as
     * separate strings and nothing here joins them.
     */
    public static class ServiceCostDetails {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("heading")
        @Expose
        private String heading;
        @SerializedName("pageTitle")
        @Expose
        private String pageTitle;
        @SerializedName("disclaimerPart2")
        @Expose
        private String disclaimerPart2;
        @SerializedName("disclaimerPart1")
        @Expose
        private String disclaimerPart1;
        @SerializedName("disclaimerPart3")
        @Expose
        private String disclaimerPart3;
        /**
         * Starts as an empty list, so a response without "fuelTypes" still gives loops a non-null
         * list; an explicit JSON null would replace it with null.
         */
        @SerializedName("fuelTypes")
        @Expose
        private java.util.List<FuelType> fuelTypeList = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public java.util.List<FuelType> getFuelTypeList() {
            return fuelTypeList;
        }

        public void setFuelTypeList(java.util.List<FuelType> fuelTypeList) {
            this.fuelTypeList = fuelTypeList;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getDisclaimerPart2() {
            return disclaimerPart2;
        }

        public void setDisclaimerPart2(String disclaimerPart2) {
            this.disclaimerPart2 = disclaimerPart2;
        }

        public String getDisclaimerPart1() {
            return disclaimerPart1;
        }

        public void setDisclaimerPart1(String disclaimerPart1) {
            this.disclaimerPart1 = disclaimerPart1;
        }

        public String getDisclaimerPart3() {
            return disclaimerPart3;
        }

        public void setDisclaimerPart3(String disclaimerPart3) {
            this.disclaimerPart3 = disclaimerPart3;
        }
    }


    public static class FuelType {
        @SerializedName("text")
        private String fueldType;
        @SerializedName("maintenanceCosts")
        private MaintenanceCosts maintenanceCosts;

        public String getFueldType() {
            return fueldType;
        }

        public void setFueldType(String fueldType) {
            this.fueldType = fueldType;
        }

        public MaintenanceCosts getMaintenanceCosts() {
            return maintenanceCosts;
        }

        public void setMaintenanceCosts(MaintenanceCosts maintenanceCosts) {
            this.maintenanceCosts = maintenanceCosts;
        }
    }

    /**
     * Cost summary for one fuel type; the totals are kept as the strings sent, so any arithmetic
     * needs parsing first, and year stays 0 when its key is missing.
     */
    public static class MaintenanceCosts {

        @SerializedName("totalServiceCost")
        @Expose
        private String totalServiceCost;

        @SerializedName("totalCostText")
        @Expose
        private String totalCostText;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("year")
        @Expose
        private int year;

        /**
         * Here heading is a list of strings, unlike the single string heading in
         * ServiceCostDetails, so a plain JSON string under this key fails to parse.
         */
        @SerializedName("heading")
        @Expose
        private java.util.List<String> heading;

        /**
         * Each element is the nested ServiceCostModel.List class, not a java.util.List.
         */
        @SerializedName("list")
        @Expose
        private java.util.List<List> list;

        public String getTotalServiceCost() {
            return totalServiceCost;
        }

        public void setTotalServiceCost(String totalServiceCost) {
            this.totalServiceCost = totalServiceCost;
        }

        public String getTotalCostText() {
            return totalCostText;
        }

        public void setTotalCostText(String totalCostText) {
            this.totalCostText = totalCostText;
        }

        public java.util.List<List> getList() {
            return list;
        }

        public void setList(java.util.List<List> list) {
            this.list = list;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public java.util.List<String> getHeading() {
            return heading;
        }

        public void setHeading(java.util.List<String> heading) {
            this.heading = heading;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    /**
     * Because this class is named List, it shadows java.util.List inside ServiceCostModel, which
     * is why every collection field here spells out java.util.List; code that also imports
     * java.util.List has to call this one ServiceCostModel.List.
     */
    public static class List {
        /**
         * Null when a row has no "child" key.
         */
        @SerializedName("child")
        @Expose
        private java.util.List<Child> child;
        /**
         * Distance and interval values are kept as the strings sent; kilometersMonths, kilometers
         * and months are separate keys, and nothing here derives one from the others.
         */
        @SerializedName("kilometersMonths")
        @Expose
        private String kilometersMonths;
        @SerializedName("serviceText")
        @Expose
        private String serviceText;
        @SerializedName("fuelName")
        @Expose
        private String fuelName;
        @SerializedName("transMission")
        @Expose
        private String transMission;
        /**
         * year is an int and is 0 when absent, while most other fields of this row are strings.
         */
        @SerializedName("year")
        @Expose
        private int year;
        @SerializedName("paymentTypeClass")
        @Expose
        private String paymentTypeClass;
        @SerializedName("costTitle")
        @Expose
        private String costTitle;
        @SerializedName("paymentType")
        @Expose
        private String paymentType;
        /**
         * cost is kept as the raw JSON string; parse it before comparing or adding.
         */
        @SerializedName("cost")
        @Expose
        private String cost;
        @SerializedName("serviceSubTitle")
        @Expose
        private String serviceSubTitle;
        @SerializedName("serviceType")
        @Expose
        private String serviceType;
        @SerializedName("monthTitle")
        @Expose
        private String monthTitle;
        @SerializedName("months")
        @Expose
        private String months;
        @SerializedName("kilometers")
        @Expose
        private String kilometers;
        @SerializedName("kilometerTitle")
        @Expose
        private String kilometerTitle;

        public String getKilometersMonths() {
            return kilometersMonths;
        }

        public void setKilometersMonths(String kilometersMonths) {
            this.kilometersMonths = kilometersMonths;
        }

        public String getServiceText() {
            return serviceText;
        }

        public void setServiceText(String serviceText) {
            this.serviceText = serviceText;
        }

        public String getFuelName() {
            return fuelName;
        }

        public void setFuelName(String fuelName) {
            this.fuelName = fuelName;
        }

        public String getTransMission() {
            return transMission;
        }

        public void setTransMission(String transMission) {
            this.transMission = transMission;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getPaymentTypeClass() {
            return paymentTypeClass;
        }

        public void setPaymentTypeClass(String paymentTypeClass) {
            this.paymentTypeClass = paymentTypeClass;
        }

        public java.util.List<Child> getChild() {
            return child;
        }

        public void setChild(java.util.List<Child> child) {
            this.child = child;
        }

        public String getCostTitle() {
            return costTitle;
        }

        public void setCostTitle(String costTitle) {
            this.costTitle = costTitle;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getServiceSubTitle() {
            return serviceSubTitle;
        }

        public void setServiceSubTitle(String serviceSubTitle) {
            this.serviceSubTitle = serviceSubTitle;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getMonthTitle() {
            return monthTitle;
        }

        public void setMonthTitle(String monthTitle) {
            this.monthTitle = monthTitle;
        }

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        public String getKilometers() {
            return kilometers;
        }

        public void setKilometers(String kilometers) {
            this.kilometers = kilometers;
        }

        public String getKilometerTitle() {
            return kilometerTitle;
        }

        public void setKilometerTitle(String kilometerTitle) {
            this.kilometerTitle = kilometerTitle;
        }
    }

    /**
     * Leaf entry of a row, holding a title, a val string and the boolean isRs; declaring the
     * fields after the accessors makes no difference to Gson.
     */
    public static class Child {
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns false when the JSON has no "isRs" key, since the field is a primitive boolean.
         */
        public boolean getIsRs() {
            return isRs;
        }

        public void setIsRs(boolean isRs) {
            this.isRs = isRs;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("isRs")
        @Expose
        private boolean isRs;
        @SerializedName("val")
        @Expose
        private String val;

    }
}
