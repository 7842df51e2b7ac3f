/*
 * Immutable pair of package name and version that begins the text of every billing log message.
 */
package com.google.android.gms.internal.play_billing;

/**
 * The billing client's info, attached to every billing log message.
 */
public final class ClientInfo {
    public final String packageName;
    public final String version;

    public ClientInfo(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }

    @Override
    public String toString() {
        // For version "7.1" the text contains "version=7.1".
        return "client{package=" + packageName + ", version=" + version + "}";
    }
}
