/*
 * Holds inventory ids for a grid of four days by five slots, one String field per cell, each with
 * its own getter and setter. The constructor fills every cell with the empty string, so a cell
 * never set reads as "" rather than null, unless a setter was later given null. There is no array
 * or index access: code that maps a day number and a slot number to a cell must call the matching
 * named method, for example day 3 slot 2 through getDay3SLot2InventoryId.
 */
package com.galtenex.lmsapp.model;

public class CruxGetSlotInventoryIdModel extends Model {

    /**
     * Day 1 cells, slots 1 to 5; the SLot casing in the field names is repeated in every accessor
     * name.
     */
    private String day1SLot1InventoryId;
    private String day1SLot2InventoryId;
    private String day1SLot3InventoryId;
    private String day1SLot4InventoryId;
    private String day1SLot5InventoryId;

    /**
     * Day 2 cells, in the same five-slot layout as day 1.
     */
    private String day2SLot1InventoryId;
    private String day2SLot2InventoryId;
    private String day2SLot3InventoryId;
    private String day2SLot4InventoryId;
    private String day2SLot5InventoryId;

    /**
     * Day 3 cells, same layout.
     */
    private String day3SLot1InventoryId;
    private String day3SLot2InventoryId;
    private String day3SLot3InventoryId;
    private String day3SLot4InventoryId;
    private String day3SLot5InventoryId;

    /**
     * Day 4 cells, the last row of the grid.
     */
    private String day4SLot1InventoryId;
    private String day4SLot2InventoryId;
    private String day4SLot3InventoryId;
    private String day4SLot4InventoryId;
    private String day4SLot5InventoryId;

    /**
     * Sets all twenty cells explicitly; without this constructor every field would start as null,
     * Java's default for String fields.
     */
    public CruxGetSlotInventoryIdModel() {
        day1SLot1InventoryId="";
        day1SLot2InventoryId="";
        day1SLot3InventoryId="";
        day1SLot4InventoryId="";
        day1SLot5InventoryId="";

        day2SLot1InventoryId="";
        day2SLot2InventoryId="";
        day2SLot3InventoryId="";
        day2SLot4InventoryId="";
        day2SLot5InventoryId="";

        day3SLot1InventoryId="";
        day3SLot2InventoryId="";
        day3SLot3InventoryId="";
        day3SLot4InventoryId="";
        day3SLot5InventoryId="";

        day4SLot1InventoryId="";
        day4SLot2InventoryId="";
        day4SLot3InventoryId="";
        day4SLot4InventoryId="";
        day4SLot5InventoryId="";

    }

    /**
     * Accessors follow field order: for each day, slot 1 to slot 5, a getter then a setter. Each
     * setter stores its argument as given, so passing null replaces the empty-string default for
     * that cell.
     */
    public String getDay1SLot1InventoryId() {
        return day1SLot1InventoryId;
    }

    public void setDay1SLot1InventoryId(String day1SLot1InventoryId) {
        this.day1SLot1InventoryId = day1SLot1InventoryId;
    }

    public String getDay1SLot2InventoryId() {
        return day1SLot2InventoryId;
    }

    public void setDay1SLot2InventoryId(String day1SLot2InventoryId) {
        this.day1SLot2InventoryId = day1SLot2InventoryId;
    }

    public String getDay1SLot3InventoryId() {
        return day1SLot3InventoryId;
    }

    public void setDay1SLot3InventoryId(String day1SLot3InventoryId) {
        this.day1SLot3InventoryId = day1SLot3InventoryId;
    }

    public String getDay1SLot4InventoryId() {
        return day1SLot4InventoryId;
    }

    public void setDay1SLot4InventoryId(String day1SLot4InventoryId) {
        this.day1SLot4InventoryId = day1SLot4InventoryId;
    }

    public String getDay1SLot5InventoryId() {
        return day1SLot5InventoryId;
    }

    public void setDay1SLot5InventoryId(String day1SLot5InventoryId) {
        this.day1SLot5InventoryId = day1SLot5InventoryId;
    }

    /**
     * Day 2 accessors begin here, in the same slot order.
     */
    public String getDay2SLot1InventoryId() {
        return day2SLot1InventoryId;
    }

    public void setDay2SLot1InventoryId(String day2SLot1InventoryId) {
        this.day2SLot1InventoryId = day2SLot1InventoryId;
    }

    public String getDay2SLot2InventoryId() {
        return day2SLot2InventoryId;
    }

    public void setDay2SLot2InventoryId(String day2SLot2InventoryId) {
        this.day2SLot2InventoryId = day2SLot2InventoryId;
    }

    public String getDay2SLot3InventoryId() {
        return day2SLot3InventoryId;
    }

    public void setDay2SLot3InventoryId(String day2SLot3InventoryId) {
        this.day2SLot3InventoryId = day2SLot3InventoryId;
    }

    public String getDay2SLot4InventoryId() {
        return day2SLot4InventoryId;
    }

    public void setDay2SLot4InventoryId(String day2SLot4InventoryId) {
        this.day2SLot4InventoryId = day2SLot4InventoryId;
    }

    public String getDay2SLot5InventoryId() {
        return day2SLot5InventoryId;
    }

    public void setDay2SLot5InventoryId(String day2SLot5InventoryId) {
        this.day2SLot5InventoryId = day2SLot5InventoryId;
    }

    /**
     * Day 3 accessors begin here.
     */
    public String getDay3SLot1InventoryId() {
        return day3SLot1InventoryId;
    }

    public void setDay3SLot1InventoryId(String day3SLot1InventoryId) {
        this.day3SLot1InventoryId = day3SLot1InventoryId;
    }

    public String getDay3SLot2InventoryId() {
        return day3SLot2InventoryId;
    }

    public void setDay3SLot2InventoryId(String day3SLot2InventoryId) {
        this.day3SLot2InventoryId = day3SLot2InventoryId;
    }

    public String getDay3SLot3InventoryId() {
        return day3SLot3InventoryId;
    }

    public void setDay3SLot3InventoryId(String day3SLot3InventoryId) {
        this.day3SLot3InventoryId = day3SLot3InventoryId;
    }

    public String getDay3SLot4InventoryId() {
        return day3SLot4InventoryId;
    }

    public void setDay3SLot4InventoryId(String day3SLot4InventoryId) {
        this.day3SLot4InventoryId = day3SLot4InventoryId;
    }

    public String getDay3SLot5InventoryId() {
        return day3SLot5InventoryId;
    }

    public void setDay3SLot5InventoryId(String day3SLot5InventoryId) {
        this.day3SLot5InventoryId = day3SLot5InventoryId;
    }

    /**
     * Day 4 accessors, ending with slot 5.
     */
    public String getDay4SLot1InventoryId() {
        return day4SLot1InventoryId;
    }

    public void setDay4SLot1InventoryId(String day4SLot1InventoryId) {
        this.day4SLot1InventoryId = day4SLot1InventoryId;
    }

    public String getDay4SLot2InventoryId() {
        return day4SLot2InventoryId;
    }

    public void setDay4SLot2InventoryId(String day4SLot2InventoryId) {
        this.day4SLot2InventoryId = day4SLot2InventoryId;
    }

    public String getDay4SLot3InventoryId() {
        return day4SLot3InventoryId;
    }

    public void setDay4SLot3InventoryId(String day4SLot3InventoryId) {
        this.day4SLot3InventoryId = day4SLot3InventoryId;
    }

    public String getDay4SLot4InventoryId() {
        return day4SLot4InventoryId;
    }

    public void setDay4SLot4InventoryId(String day4SLot4InventoryId) {
        this.day4SLot4InventoryId = day4SLot4InventoryId;
    }

    public String getDay4SLot5InventoryId() {
        return day4SLot5InventoryId;
    }

    public void setDay4SLot5InventoryId(String day4SLot5InventoryId) {
        this.day4SLot5InventoryId = day4SLot5InventoryId;
    }
}
