package com.galtenex.lmsapp.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the street address of a coordinate on a background thread and posts it to a handler.
 */
public class LocationAddress {

    /**
     * The handler gets what 1 with the address under the "address" key of the message data, or
     * what 0 when no address was found or the lookup failed (no geocoder service, no network).
     */
    public static void getAddressFromLocation(final double latitude, final double longitude,
                                              final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                String address = null;
                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address found = addresses.get(0);
                        StringBuilder lines = new StringBuilder();
                        for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
                            if (i > 0) {
                                lines.append(", ");
                            }
                            lines.append(found.getAddressLine(i));
                        }
                        address = lines.toString();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                Message message = Message.obtain(handler);
                if (address != null) {
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("address", address);
                    message.setData(bundle);
                } else {
                    message.what = 0;
                }
                message.sendToTarget();
            }
        }.start();
    }
}
