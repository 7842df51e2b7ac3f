/*
 * Adapts the platform Geocoder.GeocodeListener to the app's GeocodeListener. Results and errors
 * are forwarded unchanged, with no thread switch.
 */
package geocoding;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

/**
 * Passes the device geocoder's answer on to the app's listener.
 */
public final class GeocodeCallback implements Geocoder.GeocodeListener {
    private final GeocodeListener listener;

    public GeocodeCallback(GeocodeListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void onGeocode(List<Address> addresses) {
        // The list is passed on exactly as the geocoder gave it.
        listener.onGeocode(addresses);
    }

    @Override
    public void onError(String errorMessage) {
        listener.onError(errorMessage);
    }
}
