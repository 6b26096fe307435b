/*
 * Holds one day of a test-drive schedule: the date text, the day name, and five numbered slots.
 * Each slot is a TDScheduleSlotDataModel holding the slot details, alongside its own Boolean
 * availability flag. Flags and slot data are independent fields, so marking a slot available
 * neither creates nor clears its data, and the caller must keep the two in step. It mirrors
 * MyTestDriveModel, except that it has no dayType and its flags start as false.
 */
package com.galtenex.lmsapp.model;

public class TestDriveScheduleModel {

    private String dateValue;
    private String dayName;

    /**
     * Slot data stays null for any slot never set, even when that slot's flag is true.
     */
    private TDScheduleSlotDataModel slot1DataModel;
    private TDScheduleSlotDataModel slot2DataModel;
    private TDScheduleSlotDataModel slot3DataModel;
    private TDScheduleSlotDataModel slot4DataModel;
    private TDScheduleSlotDataModel slot5DataModel;

    /**
     * Defaulting to false lets a fresh instance be read in a condition without unboxing null.
     * Passing null to a setter is accepted, and that brings the NullPointerException risk back for
     * the slot.
     */
    private Boolean isSlot1Available = false;
    private Boolean isSlot2Available = false;
    private Boolean isSlot3Available = false;
    private Boolean isSlot4Available = false;
    private Boolean isSlot5Available = false;



    /**
     * Leaves every field at its declared default: strings and slot data null, flags false.
     */
    public TestDriveScheduleModel() {

    }

    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public Boolean getIsSlot1Available() {
        return isSlot1Available;
    }

    public void setIsSlot1Available(Boolean slot1Available) {
        isSlot1Available = slot1Available;
    }

    public TDScheduleSlotDataModel getSlot1DataModel() {
        return slot1DataModel;
    }

    public void setSlot1DataModel(TDScheduleSlotDataModel slot1DataModel) {
        this.slot1DataModel = slot1DataModel;
    }

    public Boolean getIsSlot2Available() {
        return isSlot2Available;
    }

    public void setIsSlot2Available(Boolean slot2Available) {
        isSlot2Available = slot2Available;
    }

    public TDScheduleSlotDataModel getSlot2DataModel() {
        return slot2DataModel;
    }

    public void setSlot2DataModel(TDScheduleSlotDataModel slot2DataModel) {
        this.slot2DataModel = slot2DataModel;
    }

    public Boolean getIsSlot3Available() {
        return isSlot3Available;
    }

    public void setIsSlot3Available(Boolean slot3Available) {
        isSlot3Available = slot3Available;
    }

    public TDScheduleSlotDataModel getSlot3DataModel() {
        return slot3DataModel;
    }

    public void setSlot3DataModel(TDScheduleSlotDataModel slot3DataModel) {
        this.slot3DataModel = slot3DataModel;
    }

    public Boolean getIsSlot4Available() {
        return isSlot4Available;
    }

    public void setIsSlot4Available(Boolean slot4Available) {
        isSlot4Available = slot4Available;
    }


    public TDScheduleSlotDataModel getSlot4DataModel() {
        return slot4DataModel;
    }

    public void setSlot4DataModel(TDScheduleSlotDataModel slot4DataModel) {
        this.slot4DataModel = slot4DataModel;
    }

    public Boolean getIsSlot5Available() {
        return isSlot5Available;
    }

    public void setIsSlot5Available(Boolean slot5Available) {
        isSlot5Available = slot5Available;
    }

    public TDScheduleSlotDataModel getSlot5DataModel() {
        return slot5DataModel;
    }

    public void setSlot5DataModel(TDScheduleSlotDataModel slot5DataModel) {
        this.slot5DataModel = slot5DataModel;
    }
}
