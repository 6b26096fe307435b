/*
 * Callback contract for handing over a chosen date range as a Bundle. The constants are the Bundle
 * keys for formatted and display forms of a single date-time or a from/to pair.
 */
package com.galtenex.lmsapp.interfaces;

import android.os.Bundle;

public interface InputDateRangeListener {

    String FORMATTED_DATE_TIME = "formattedDateTime";
    String DISPLAY_DATE_TIME = "displayDateTime";
    String FORMATTED_FROM_DATE_TIME = "formattedFromDateTime";
    String FORMATTED_TO_DATE_TIME = "formattedToDateTime";
    String DISPLAY_FROM_DATE_TIME = "displayFromDateTime";
    String DISPLAY_TO_DATE_TIME = "displayToDateTime";

    void onDateRange(Bundle bundle);
}
