/*
 * Robolectric tests of three kinds of TaggedHandler, each built through its own constructor. One
 * posts load results to a Handler, one forwards geocoder lookups to a listener, and one logs
 * billing events and records with the client info. FakeGeocoder stands in for the device geocoder,
 * and billing output is read back through ShadowLog.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.internal.play_billing.BillingEvent;
import com.google.android.gms.internal.play_billing.BillingRecord;
import com.google.android.gms.internal.play_billing.ClientInfo;

import geocoding.GeocodeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import loading.LoadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbackKindsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dispatchCallbackHandsValueOrStatusOnTheHandlersLooper() {
        List<String> received = new ArrayList<>();
        // Kind 3: the listener records "status:value", and results go through a Handler on the
        // main looper.
        TaggedHandler dispatcher = new TaggedHandler((callbacks.LoadCallback) (status, value) -> received.add(status + ":" + value),
                3, new Handler(Looper.getMainLooper()));

        dispatcher.dispatchCallback(new LoadResult(0, "profile"));
        dispatcher.dispatchCallback(new LoadResult(7, "ignored"));
        // Dispatching only posts, so nothing arrives before the looper runs.
        assertTrue(received.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // Status 0 delivers its value; status 7 delivers null, and its "ignored" value is dropped.
        assertEquals(List.of("0:profile", "7:null"), received);
    }

    /** The device geocoder: answers every lookup with the addresses or the error set here. */
    @Implements(Geocoder.class)
    public static class FakeGeocoder {
        /**
         * Static, since the test reaches the shadow only through the class and never through an
         * instance.
         */
        static List<Address> addresses;
        static String error;

        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            // An error set here wins over any addresses.
            if (error != null) {
                listener.onError(error);
            } else {
                // Trimmed to at most maxResults, the limit the lookup is given.
                listener.onGeocode(addresses.subList(0, Math.min(maxResults, addresses.size())));
            }
        }
    }

    @Test
    @Config(shadows = FakeGeocoder.class)
    public void geocodeAddressHandsOnAddressesOrTheError() {
        List<Object> received = new ArrayList<>();
        GeocodeListener listener = new GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                received.add(addresses.get(0).getLocality());
            }

            @Override
            public void onError(String message) {
                received.add("error " + message);
            }
        };
        Address address = new Address(Locale.UK);
        address.setLocality("London");
        FakeGeocoder.addresses = Collections.singletonList(address);
        // Kind 4; the fake answers synchronously, so results arrive without idling any looper.
        TaggedHandler geocoding = new TaggedHandler(context, 4, Locale.UK);

        geocoding.geocodeAddress("10 Downing Street", listener);
        FakeGeocoder.error = "no network";
        geocoding.geocodeAddress("10 Downing Street", listener);

        // The first lookup ran before the error was set and gets London; the second gets the
        // error.
        assertEquals(List.of("London", "error no network"), received);
    }

    @Test
    public void billingEventsAndRecordsGoToTheLogWithTheClientInfo() {
        TaggedHandler billing = new TaggedHandler(context, new ClientInfo("com.example.tracking_app", "7.1"));
        billing.logBillingEvent(new BillingEvent("purchase_flow_started"));
        billing.logBillingRecord(new BillingRecord("acknowledge", 0));
        // Null events and records log nothing, which is why only two lines are expected.
        billing.logBillingEvent(null);
        billing.logBillingRecord(null);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BillingLogger");
        assertEquals(2, logs.size());
        // Each line carries the client's version together with the event name or the record's
        // response code.
        assertTrue(logs.get(0).msg.contains("version=7.1") && logs.get(0).msg.contains("purchase_flow_started"));
        assertTrue(logs.get(1).msg.contains("version=7.1") && logs.get(1).msg.contains("response=0"));
    }
}
