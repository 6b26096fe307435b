/*
 * Collects the complete endpoint addresses for test-drive slot scheduling and for test-drive
 * inventory, each as a full URL string.
 */
package com.galtenex.lmsapp.util;

public class CruxAPIconstants {

    // Slots
    public static final String CRUX_URL_CARDEKHO_GET_SLOT_INVENTORY = "http://api.example/testdrive/getAvailableSlotsForModelAndDealer";
    /**
     * Each address repeats the host in full, with no shared base constant. Moving to another host
     * means editing every string here.
     */
    public static final String CRUX_URL_CARDEKHO_RESCHEDULE_TD = "http://api.example/testdrive/scheduleOrReschedule";
    public static final String CRUX_URL_CARDEKHO_CANCEL_TD = "http://api.example/testdrive/cancel";
    public static final String CRUX_URL_CARDEKHO_MY_TEST_DRIVE_SCHEDULE = "http://api.example/testdrive/myTestDrive";


    // Inventory
    public static final String CRUX_URL_CARDEKHO_GET_INVENTORY = "http://api.example/testdrive/inventory/get";
    /**
     * The inventory endpoints sit one path level below the slot endpoints, under the same
     * testdrive segment.
     */
    public static final String CRUX_URL_CARDEKHO_CREATE_UPDATE_INVENTORY = "http://api.example/testdrive/inventory/createOrUpdate";
    public static final String CRUX_URL_CARDEKHO_REMOVE_INVENTORY = "http://api.example/testdrive/inventory/delete";
    public static final String CRUX_URL_CARDEKHO_UPDATE_INVENTORY_AVAILABILITY = "http://api.example/testdrive/inventory/updateAvailability";
    public static final String CRUX_URL_CARDEKHO_GET_BOOKED_SLOTS_FOR_INVENTORY = "http://api.example/testdrive/inventory/getBookedSlots";

}
