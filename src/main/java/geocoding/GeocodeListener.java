/*
 * App-side callback for a geocoding lookup, with one method for the found addresses and one for
 * the error text.
 */
package geocoding;

import android.location.Address;

import java.util.List;

/**
 * Receives the addresses found for a location name, or the geocoder's error message.
 */
public interface GeocodeListener {
    void onGeocode(List<Address> addresses);

    void onError(String message);
}
