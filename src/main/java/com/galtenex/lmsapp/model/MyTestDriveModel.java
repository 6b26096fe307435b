/*
 * Holds one calendar day of a test-drive schedule: the date text, the day name, a dayType string,
 * and five numbered slots. Each slot pairs a TDScheduleSlotDataModel holding the slot details with
 * its own Boolean availability flag. Nothing links a slot's data to its flag, so callers must set
 * both for the same slot themselves. It matches TestDriveScheduleModel field for field, except for
 * dayType and the flag defaults. All state sits in plain fields behind getters and setters, and no
 * value is checked.
 */
package com.galtenex.lmsapp.model;

public class MyTestDriveModel {

   private String dateValue;
   private String dayName;
    /**
     * A slot's data model starts null and stays null for any slot the caller never fills, so
     * readers must check it before use.
     */
    private TDScheduleSlotDataModel slot1DataModel;
    private TDScheduleSlotDataModel slot2DataModel;
    private TDScheduleSlotDataModel slot3DataModel;
    private TDScheduleSlotDataModel slot4DataModel;
    private TDScheduleSlotDataModel slot5DataModel;
    /**
     * The five availability flags start as null, not false. Unboxing a getter result in a
     * condition such as if (m.getIsSlot1Available()) throws NullPointerException until the
     * matching setter has run.
     */
    private Boolean isSlot1Available;
    private Boolean isSlot2Available;
    private Boolean isSlot3Available;
    private Boolean isSlot4Available;
    private Boolean isSlot5Available;
    /**
     * dayType is free text stored as given, and nothing here restricts its values.
     */
    private String dayType;

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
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

    /**
     * Stores whatever Boolean is passed, including null, and does not touch slot1DataModel. The
     * other four flag setters behave the same way for their own slots.
     */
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
