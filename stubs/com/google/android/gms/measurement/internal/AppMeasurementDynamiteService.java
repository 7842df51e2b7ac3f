package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement service of the services library (outside code), which TaggedHandler
 * kind 29 only holds.
 */
public class AppMeasurementDynamiteService {
}
