package com.galtenex.lmsapp.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * GeocoderHandler reads the address from what 1 under the "address" key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationAddressTest.OneAddressGeocoder.class)
public class LocationAddressTest {

    /**
     * Answers every reverse lookup with the addresses the test sets.
     */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private Message lookUp() throws InterruptedException {
        final Message[] received = new Message[1];
        final CountDownLatch done = new CountDownLatch(1);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                received[0] = Message.obtain(message);
                done.countDown();
            }
        };
        LocationAddress.getAddressFromLocation(18.52, 73.85, RuntimeEnvironment.getApplication(), handler);
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            done.await(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return received[0];
    }

    @Test
    public void foundAddressComesAsWhatOneUnderAddressKey() throws Exception {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "FC Road");
        address.setAddressLine(1, "Pune 411004");
        OneAddressGeocoder.addresses = Collections.singletonList(address);
        Message message = lookUp();
        assertEquals(1, message.what);
        assertEquals("FC Road, Pune 411004", message.getData().getString("address"));
    }

    @Test
    public void noAddressComesAsWhatZero() throws Exception {
        OneAddressGeocoder.addresses = Collections.emptyList();
        Message message = lookUp();
        assertEquals(0, message.what);
        assertNull(message.getData().getString("address"));
    }
}
