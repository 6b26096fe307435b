/*
 * Receives a location fix, which may be null, together with the action label it was requested for.
 */
package com.galtenex.lmsapp.location;

import android.location.Location;

public interface LocationResult {
    void gotLocation(Location location, String performAction);
}
