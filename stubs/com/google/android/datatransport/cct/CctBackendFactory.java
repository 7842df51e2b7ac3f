/*
 * Unlike the transport library's class, this one implements no backend factory interface and has
 * no create method.
 */
package com.google.android.datatransport.cct;

/**
 * Stand-in for the transport library's backend factory (outside code): the class that the
 * manifest's "backend:" meta-data names, created through its public no-argument constructor.
 */
public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
