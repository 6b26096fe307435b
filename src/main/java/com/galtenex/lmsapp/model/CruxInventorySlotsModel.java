/*
 * Holds, for each of four days, one slots string and one lead-ids string, as eight independent
 * fields with plain accessors. No field has an initializer, so every getter returns null until its
 * setter runs; the content of each string is neither parsed nor checked here.
 */
package com.galtenex.lmsapp.model;

public class CruxInventorySlotsModel extends Model {
    /**
     * A day's slots string and its lead-ids string are separate fields; nothing here keeps a day's
     * pair consistent with each other.
     */
    private String day1Slots;
    private String day2Slots;
    private String day3Slots;
    private String day4Slots;
    private String day1LeadIds;
    private String day2LeadIds;
    private String day3LeadIds;
    private String day4LeadIds;

    public String getDay1Slots() {
        return day1Slots;
    }

    public void setDay1Slots(String day1Slots) {
        this.day1Slots = day1Slots;
    }

    public String getDay2Slots() {
        return day2Slots;
    }

    public void setDay2Slots(String day2Slots) {
        this.day2Slots = day2Slots;
    }

    public String getDay3Slots() {
        return day3Slots;
    }

    public void setDay3Slots(String day3Slots) {
        this.day3Slots = day3Slots;
    }

    public String getDay4Slots() {
        return day4Slots;
    }

    public void setDay4Slots(String day4Slots) {
        this.day4Slots = day4Slots;
    }

    public String getDay1LeadIds() {
        return day1LeadIds;
    }

    public void setDay1LeadIds(String day1LeadIds) {
        this.day1LeadIds = day1LeadIds;
    }

    public String getDay2LeadIds() {
        return day2LeadIds;
    }

    public void setDay2LeadIds(String day2LeadIds) {
        this.day2LeadIds = day2LeadIds;
    }

    public String getDay3LeadIds() {
        return day3LeadIds;
    }

    public void setDay3LeadIds(String day3LeadIds) {
        this.day3LeadIds = day3LeadIds;
    }

    public String getDay4LeadIds() {
        return day4LeadIds;
    }

    public void setDay4LeadIds(String day4LeadIds) {
        this.day4LeadIds = day4LeadIds;
    }
}
