/*
 * Exercises lookups that TaggedHandler makes depending on how it is constructed. These are a
 * services-package check against the Robolectric package manager, string resources by name, a
 * backend factory created from a name, and a toString built from appended entries. Each test
 * builds its own handlers. Only resolveAvailability keeps state across calls, which the tests show
 * by installing and removing the package between calls.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import availability.AvailabilityBase;
import clients.VersionedClient;

import com.google.android.datatransport.cct.CctBackendFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LookupKindsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs the services package at the given versionCode, with its application enabled or
     * disabled, through the shadow package manager so that later checks see it.
     */
    private void installServices(int version, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = AvailabilityBase.SERVICES_PACKAGE;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void resolveAvailabilityChecksThePackageAndCaches() {
        TaggedHandler missing = new TaggedHandler();
        // With no package installed the result is 1.
        assertEquals(1, missing.resolveAvailability(context, new VersionedClient(100)));

        installServices(200, true);
        // The missing result stays cached for this handler.
        assertEquals(1, missing.resolveAvailability(context, new VersionedClient(100)));

        TaggedHandler handler = new TaggedHandler();
        // With version 200 installed, a client at 300 gets 2 and one at 200 gets 0.
        assertEquals(2, handler.resolveAvailability(context, new VersionedClient(300)));
        assertEquals(0, handler.resolveAvailability(context, new VersionedClient(200)));

        // A success for version 200 answers version 150 without a new check, even once the
        // package is gone; the failure for 300 does not.
        shadowOf(context.getPackageManager()).removePackage(AvailabilityBase.SERVICES_PACKAGE);
        // 150 is at most the 200 that already succeeded on this handler, so it gives 0 with no
        // package present.
        assertEquals(0, handler.resolveAvailability(context, new VersionedClient(150)));
        // A fresh handler has no cached success, so with the package removed it gets 1.
        assertEquals(1, new TaggedHandler().resolveAvailability(context, new VersionedClient(150)));
    }

    @Test
    public void resolveAvailabilityReportsADisabledPackage() {
        installServices(200, false);
        // Version 200 is enough for a client at 100, yet a disabled application gives 3.
        assertEquals(3, new TaggedHandler().resolveAvailability(context, new VersionedClient(100)));
    }

    @Test
    public void getStringResourceReadsTheAppsStringsByName() {
        TaggedHandler strings = new TaggedHandler(context, 21);
        assertEquals("Tracking App", strings.getStringResource("app_name"));
        // An unknown name gives null rather than an exception.
        assertNull(strings.getStringResource("no_such_string"));
    }

    @Test
    public void findBackendCreatesTheFactoryTheManifestNames() {
        TaggedHandler backends = new TaggedHandler(context, 17);
        // "cct" yields a new CctBackendFactory made through its no-argument constructor.
        CctBackendFactory first = backends.findBackend("cct");
        assertSame(CctBackendFactory.class, first.getClass());
        // A name with no matching backend gives null.
        assertNull(backends.findBackend("log"));
    }

    static class Foo {
    }

    @Test
    public void toStringListsTheAppendedEntries() {
        TaggedHandler entries = new TaggedHandler(new Foo());
        entries.appendEntry(1, "a");
        entries.appendEntry(2, "b");
        // Entries print as name=value in append order, inside braces after the wrapped object's
        // simple class name; appendEntry takes the value first and the name second.
        assertEquals("Foo{a=1, b=2}", entries.toString());
    }
}
