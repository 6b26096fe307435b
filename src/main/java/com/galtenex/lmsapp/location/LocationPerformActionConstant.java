/*
 * Fixed text labels for lead stages, visits, test drives, bookings, attribution and login/logout.
 * GeocoderHandler passes whatever performAction it holds unchanged to
 * ApiCalls.sendActionWithLocationLogs. A label's exact text, spaces and capitals included, is
 * therefore what reaches that call.
 */
package com.galtenex.lmsapp.location;

public class LocationPerformActionConstant {
    public static final String BOOKED_ACTION = "Booked";
    public static final String HOME_VISIT_COMPLETE_ACTION = "Home Visit Complete";
    public static final String DEALERSHIP_VISIT_COMPLETE_ACTION = "Dealership Visit Complete";
    public static final String TEST_DRIVE_COMPLETE_ACTION = "Test Drive Complete";
    public static final String Call_Complete_ACTION = "Call Complete";
    public static final String LOST_NOT_PURCHASE_ACTION = "Lost Not Purchase";
    public static final String LOST_PURCHASE_ACTION = "Lost Purchase";
    public static final String LOST_OTHERS_ACTION = "Lost Others";
    public static final String RETAILED_ACTION = "Retailed";
    public static final String CUSTOMER_INTERESTED_ACTION = "Customer Interested";
    public static final String NEW_LEAD_CREATED_ACTION = "New Lead Created";
    public static final String TEST_DRIVE_SCHEDULED_ACTION = "Test Drive Scheduled";
    public static final String TEST_DRIVE_REQUESTED_ACTION = "Test Drive Requested";
    public static final String DEALERSHIP_VISIT_SCHEDULED_ACTION = "Dealership Visit Scheduled";
    public static final String HOME_VISIT_SCHEDULED_ACTION = "Home Visit Scheduled";
    public static final String BOOKING_REQUESTED_ACTION = "Booking Requested";
    public static final String PRICE_QUOTE_SENT_ACTION = "Price Quote Sent";
    public static final String PRICE_QUOTE_REQUESTED_ACTION = "Price Quote Requested";
    /**
     * The value reads "Callback Scheduled", written differently from the constant name. Anything
     * matching by value must use this text.
     */
    public static final String CALL_BACK_SCHEDULE_ACTION = "Callback Scheduled";
    /**
     * Unlike its neighbours, this value describes a button action rather than a lead outcome.
     */
    public static final String UPDATE_BUTTON_ACTION = "Update Button Action";
    public static final String BOOKING_CANCELLED_ACTION = "Booking Cancelled";
    public static final String RETAIL_ATTRIBUTION_ACTION = "Retail Attribution";
    public static final String BOOKING_ATTRIBUTION_ACTION = "Booking Attribution";
    public static final String LOGIN_ACTION = "Login";
    public static final String LOGOUT_ACTION = "Logout";
}
