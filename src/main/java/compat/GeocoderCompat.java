/*
 * A static wrapper around the asynchronous geocoder lookup that fixes the result limit.
 */
package compat;

import android.location.Geocoder;

import geocoding.GeocodeCallback;

/**
 * The listener form of the geocoder's lookup (API 33 and later), with at most 5 results, as the
 * blocking form below API 33 asks for.
 */
public final class GeocoderCompat {
    private GeocoderCompat() {
    }

    public static void getFromLocationName(Geocoder geocoder, String locationName, GeocodeCallback callback) {
        // This overload exists only from API 33, so callers must check the SDK level first.
        geocoder.getFromLocationName(locationName, 5, callback);
    }
}
