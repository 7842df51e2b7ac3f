/*
 * Holds two untyped slots whose meaning is fixed by an integer kind chosen at construction, and
 * offers unrelated operations that each cast those slots to the types they need. The operations
 * are transport backend lookup, string resource lookup, trigger URI retry handling, load callback
 * dispatch, geocoding, an availability cache, a content-provider flag cache, billing log messages,
 * a script expression evaluator and event observer runs. Each constructor fills primary and
 * secondary for one kind, and a method only works on an instance whose slots hold the types it
 * casts to. Otherwise the casts fail with ClassCastException. Some methods store lazily built
 * state back into the slots, such as the backend map and the availability cache, so later calls
 * reuse it. handleTriggerFailure calls retryRegistration on the same instance, so both rely on the
 * TriggerRegistrar and TriggerUri pair set by one constructor.
 */
package app.dispatch2;

import analytics.AnalyticsLogger;
import analytics.AnalyticsRuntime;
import analytics.AnalyticsStore;
import analytics.DelayedTask;
import analytics.Flag;
import analytics.Flags;
import analytics.ForegroundTracker;
import analytics.LogArg;
import analytics.NamedComponent;
import analytics.PendingCallback;
import analytics.TriggerRegistrar;
import analytics.TriggerUri;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Geocoder;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.EditText;
import android.widget.TextView;

import availability.Availability;
import availability.AvailabilityBase;
import billing.BillingEventLogger;
import callbacks.LoadCallback;
import checks.Checks;
import clients.VersionedClient;
import compat.GeocoderCompat;
import geocoding.GeocodeCallback;
import geocoding.GeocodeListener;
import loading.LoadResult;
import loading.ResultTask;
import observers.FlagCacheObserver;
import providers.ValueProvider;
import scope.Scope;
import script.ScriptUtils;
import strings.StringConcat;
import tasks.StatusTask;
import textinput.EditTextHelper;
import tracking.TrackedOwner;
import tracking.TrackedRequest;

import com.example.tracking_app.R;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.measurement.BooleanValue;
import com.google.android.gms.internal.measurement.CallNode;
import com.google.android.gms.internal.measurement.CaseHandler;
import com.google.android.gms.internal.measurement.Command;
import com.google.android.gms.internal.measurement.ControlValue;
import com.google.android.gms.internal.measurement.EventValue;
import com.google.android.gms.internal.measurement.FlagCache;
import com.google.android.gms.internal.measurement.FlagCacheHolder;
import com.google.android.gms.internal.measurement.FlagContext;
import com.google.android.gms.internal.measurement.FlagsProviderException;
import com.google.android.gms.internal.measurement.FlagsUri;
import com.google.android.gms.internal.measurement.LoopVariable;
import com.google.android.gms.internal.measurement.ObservedEvent;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.UndefinedValue;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.h_2;
import com.google.android.gms.internal.measurement.j_2;
import com.google.android.gms.internal.measurement.k_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.play_billing.BillingEvent;
import com.google.android.gms.internal.play_billing.BillingLog;
import com.google.android.gms.internal.play_billing.BillingLogMessage;
import com.google.android.gms.internal.play_billing.BillingLogMessageBuilder;
import com.google.android.gms.internal.play_billing.BillingRecord;
import com.google.android.gms.internal.play_billing.ClientInfo;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Multipurpose holder; {@code kind} selects which of its behaviours applies to the
 * two untyped slots {@code primary} and {@code secondary}.
 */
public final class TaggedHandler implements ValueProvider {
    /**
     * Set once by each constructor. Besides the constructors, only retryRegistration and toString
     * branch on it; every other method relies on the caller having picked an instance of the right
     * kind.
     */
    public final int kind;
    /**
     * Untyped first slot. Its runtime type depends on the constructor used, for example a
     * SparseIntArray, Resources, Context, List or Map. Methods cast it without checking.
     */
    public Object primary;
    /**
     * Untyped second slot, cast the same way as primary. Some methods also write to it, as
     * findBackend does when it caches the backend map.
     */
    public Object secondary;

    /**
     * Builds the kind-22 availability cache used by resolveAvailability: primary maps a minimum
     * version to a cached result, and secondary is the object that performs real checks.
     */
    public TaggedHandler() {
        kind = 22;
        // Starts empty, so the first resolveAvailability call for any version falls through to a
        // real availability check.
        primary = new SparseIntArray();
        this.secondary = Availability.INSTANCE;
    }

    /**
     * Sets up slots for kinds that need no outside objects. Kinds 19 and 12 to 16 leave both slots
     * null, kind 18 fills only secondary, and any kind not listed gets a lock and an
     * insertion-ordered map.
     */
    public TaggedHandler(int kind) {
        this.kind = kind;
        if (kind != 18) {
            if (kind != 19) {
                if (kind != 23) {
                    if (kind != 25) {
                        switch (kind) {
                            case 12:
                                return;
                            case 13:
                                return;
                            case 14:
                                return;
                            case 15:
                                return;
                            case 16:
                                return;
                            default:
                                // Default branch for every kind not handled above, e.g. kind 30,
                                // leaving primary as a ReentrantLock and secondary as a
                                // LinkedHashMap.
                                primary = new ReentrantLock();
                                secondary = new LinkedHashMap<>();
                                return;
                        }
                    }
                    // Kind 25 slots read by runObservers. Both maps are TreeMaps, so callbacks run
                    // in ascending Integer key order.
                    primary = new TreeMap<>();
                    secondary = new TreeMap<>();
                    return;
                }
                // Kind 23 builds the command table for evaluateExpression: primary maps command
                // code strings to the CaseHandler that implements them.
                primary = new HashMap<>();
                // CaseHandler(6) is not registered in the map; evaluateExpression uses it for any
                // call name the map does not contain.
                secondary = new CaseHandler(6);
                // Registration order matters: if two handlers list the same command code, the one
                // registered later replaces the earlier entry in the map.
                registerHandlers(new CaseHandler(0));
                registerHandlers(new CaseHandler(1));
                registerHandlers(new CaseHandler(2));
                registerHandlers(new CaseHandler(3));
                registerHandlers(new CaseHandler(4));
                registerHandlers(new CaseHandler(5));
                registerHandlers(new CaseHandler(7));
                return;
            }
            return;
        }
        // Kind 18 only creates an empty HashMap in secondary and leaves primary null.
        secondary = new HashMap<>();
    }

    /**
     * Context-based constructor. Kind 17 prepares findBackend, kind 21 prepares getStringResource,
     * and every other kind just stores the context in primary.
     */
    public TaggedHandler(Context context, int kind) {
        this.kind = kind;
        // Kind 17 and kind 21 are the two special cases; both branches return early except the
        // kind-17 path, which falls through to the end.
        if (kind != 17) {
            if (kind != 21) {
                // For other kinds secondary stays null. geocodeAddress, for one, treats a null
                // secondary as "no explicit locale".
                this.primary = context;
                return;
            }
            // Only kind 21 checks the context before use, since it dereferences it immediately to
            // fetch Resources.
            Checks.checkNotNull(context);
            Resources resources = context.getResources();
            this.primary = resources;
            // The package owning this resource id is where string lookups are made.
            secondary = resources.getResourcePackageName(R.string.app_name);
            return;
        }
        // A null secondary is what findBackend tests to decide whether the backend map still has
        // to be built, so kind 17 starts unbuilt.
        secondary = null;
        this.primary = context;
    }

    /**
     * General constructor that stores whatever slot values the caller supplies, with no checks.
     * The caller must pass the types the intended method will cast to.
     */
    public TaggedHandler(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 26 keeps a name string in primary and a required NamedComponent in secondary; a null
     * component fails at construction instead of later.
     */
    public TaggedHandler(NamedComponent secondary, String primary) {
        kind = 26;
        this.primary = primary;
        Objects.requireNonNull(secondary);
        this.secondary = secondary;
    }

    /**
     * Kind 27 pairs a trigger URI with its registrar. handleTriggerFailure and the kind-27 branch
     * of retryRegistration both read this pair.
     */
    public TaggedHandler(TriggerRegistrar secondary, TriggerUri primary) {
        kind = 27;
        this.primary = primary;
        Objects.requireNonNull(secondary);
        this.secondary = secondary;
    }

    /**
     * Kind 28 leaves primary null, so the default branch of retryRegistration finds no
     * PendingCallback to remove unless primary is assigned later through the public field.
     */
    public TaggedHandler(ForegroundTracker secondary) {
        kind = 28;
        Objects.requireNonNull(secondary);
        this.secondary = secondary;
    }

    /**
     * Kind 9 serves logBillingEvent and logBillingRecord: the client info goes into every message
     * and the logger created here sends them.
     */
    public TaggedHandler(Context context, ClientInfo primary) {
        kind = 9;
        secondary = new BillingEventLogger(context);
        this.primary = primary;
    }

    /**
     * Kind 29 requires the service object and stores the T_2 value unchecked.
     */
    public TaggedHandler(AppMeasurementDynamiteService secondary, T_2 primary) {
        kind = 29;
        Objects.requireNonNull(secondary);
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 20 collects "key=value" strings in primary through appendEntry; toString prints them
     * after the simple class name of secondary.
     */
    public TaggedHandler(Object secondary) {
        kind = 20;
        Checks.checkNotNull(secondary);
        this.secondary = secondary;
        primary = new ArrayList<>();
    }

    /**
     * getClass() is called only to force a NullPointerException when the view is null.
     */
    public TaggedHandler(TextView primary) {
        kind = 1;
        primary.getClass();
        this.primary = primary;
    }

    /**
     * Kind 0 wraps the EditText in an EditTextHelper at construction, so the helper always refers
     * to the same view as primary.
     */
    public TaggedHandler(EditText primary) {
        kind = 0;
        this.primary = primary;
        secondary = new EditTextHelper(primary);
    }

    /**
     * Kind 6 stores the owner and request without null checks.
     */
    public TaggedHandler(TrackedOwner secondary, TrackedRequest primary) {
        kind = 6;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Adds one entry to the kind-20 list read by toString. Entries are kept in call order, and
     * duplicate keys are kept rather than replaced.
     */
    public final void appendEntry(Object value, String key) {
        // String concatenation turns a null value into "null", so appendEntry(null, "id") stores
        // "id=null".
        String entry = key + "=" + value;
        ((List) primary).add(entry);
    }

    /**
     * Maps a backend name to a new instance of its factory class, or null when the name is unknown
     * or the class cannot be created. The name-to-class map is read from the service's metadata on
     * the first call and cached in secondary. Every later call, including calls after a failed
     * read, reuses that cached map.
     */
    public final CctBackendFactory findBackend(String name) {
        // secondary doubles as the "already loaded" marker: null means the map has not been built
        // yet.
        if (secondary == null) {
            Context context = (Context) this.primary;
            BaseBundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    // Reads the meta-data declared on the TransportBackendDiscovery service
                    // component of this app; GET_META_DATA is required or metaData would come back
                    // empty.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            Map map;
            // Any failure above, whether no PackageManager, no service info or an unknown package,
            // ends up here with a null bundle and produces an empty map.
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                map = Collections.emptyMap();
            } else {
                // Metadata keys "backend:<factory class>" hold comma-separated backend names.
                HashMap backends = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // The -1 limit keeps trailing empty pieces, which the check below then
                        // drops. For example "a,,b," splits into "a", "", "b", "" and only a and b
                        // are registered.
                        String[] parts = ((String) value).split(",", -1);
                        for (String part : parts) {
                            String trimmed = part.trim();
                            if (!trimmed.isEmpty()) {
                                // substring(8) removes the 8-character "backend:" prefix. A value
                                // "x, y" under key "backend:p.F" maps both x and y to "p.F". If
                                // two keys list the same name, whichever key the bundle yields
                                // last wins.
                                backends.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                map = backends;
            }
            // The empty map from a failed read is cached too, so the metadata is never read again
            // for this instance.
            secondary = map;
        }
        // A name missing from the map yields null here without any class loading.
        String className = (String) ((Map) secondary).get(name);
        if (className == null) {
            return null;
        }
        try {
            // asSubclass throws ClassCastException when the class is not a CctBackendFactory, and
            // that exception is not among those caught below, so it reaches the caller.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        // Reached after any caught reflection failure, which has already been logged with the
        // class name.
        return null;
    }

    /**
     * Looks up a string resource by name in the package recorded by the kind-21 constructor,
     * returning null when no such resource exists.
     */
    public final String getStringResource(String name) {
        String packageName = (String) this.secondary;
        int identifier = ((Resources) primary).getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when nothing matches. For example, a name with no string entry
        // in that package yields null rather than a Resources.NotFoundException from getString.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) primary).getString(identifier);
    }

    /**
     * Sorts a failed trigger URI registration into one of three outcomes and acts on it: keep the
     * URI pending, retry it later with a doubling delay, or drop it and move to the next
     * registration. Clears the registrar's registering flag first in every case. The URI is the
     * kind-27 primary and the registrar is secondary.
     */
    public final void handleTriggerFailure(Throwable error) {
        TriggerRegistrar owner = (TriggerRegistrar) this.secondary;
        owner.checkOnWorker();
        owner.registering = false;
        AnalyticsRuntime runtime = owner.runtime;
        // When the TRIGGER_RETRY flag is off the error is not examined at all, outcome stays 2 and
        // the URI always takes the backoff path.
        boolean retryEnabled = runtime.config.isEnabled(null, Flags.TRIGGER_RETRY);
        int outcome = 2;
        if (retryEnabled) {
            String message = error.getMessage();
            owner.retryInForeground = false;
            if (message != null) {
                // IllegalStateException, a "garbage collected" message or a
                // ServiceUnavailableException all count as retriable. A "Background" message
                // additionally sets retryInForeground so the foreground path in retryRegistration
                // can retry.
                if (!(error instanceof IllegalStateException) && !message.contains("garbage collected") && !error.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    // A SecurityException whose message does not end in READ_DEVICE_CONFIG is
                    // treated as permanent (3, dropped). One that does end that way keeps 2 and is
                    // retried with backoff, as is any error with a null message.
                    if (error instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3;
                    }
                } else {
                    if (message.contains("Background")) {
                        owner.retryInForeground = true;
                    }
                    outcome = 1;
                }
            }
        }
        // After this step: 0 retriable, 1 retry with backoff, anything else drops the URI.
        outcome--;
        AnalyticsLogger logger = runtime.logger;
        // Dispatch on the decremented value: 0 is the retriable branch at the end, 1 is backoff,
        // and 2 (from 3) is the drop branch.
        if (outcome != 0) {
            if (outcome != 1) {
                AnalyticsRuntime.checkLogger(logger);
                LogArg appIdArg = AnalyticsLogger.arg(runtime.getIdentity().getAppId());
                logger.error.logPair(appIdArg, error, "registerTriggerAsync failed. Dropping URI. App ID, Throwable");
                // On this kind-27 instance retryRegistration persists the URI's source timestamp
                // before the registrar moves on, so the dropped URI is still recorded.
                retryRegistration();
                owner.retryDelay = 1;
                // The delay is reset first so the next URI starts its own backoff from 1 second.
                owner.registerNext();
                return;
            }
            // Backoff path: the URI is queued again before deciding whether to schedule anything.
            owner.getPendingUris().add((TriggerUri) primary);
            // Once the delay has grown past the configured maximum, the delay is reset and only a
            // warning is logged. No task is scheduled; the URI simply stays pending.
            if (owner.retryDelay > ((Integer) Flags.MAX_RETRY_DELAY.get(null)).intValue()) {
                owner.retryDelay = 1;
                AnalyticsRuntime.checkLogger(logger);
                LogArg appIdArg = AnalyticsLogger.arg(runtime.getIdentity().getAppId());
                LogArg errorArg = AnalyticsLogger.arg(error.toString());
                logger.warn.logPair(appIdArg, errorArg, "registerTriggerAsync failed. May try later. App ID, throwable");
                return;
            }
            AnalyticsRuntime.checkLogger(logger);
            LogArg appIdArg = AnalyticsLogger.arg(runtime.getIdentity().getAppId());
            LogArg delayArg = AnalyticsLogger.arg(String.valueOf(owner.retryDelay));
            LogArg errorArg = AnalyticsLogger.arg(error.toString());
            logger.warn.logTriple("registerTriggerAsync failed. App ID, delay in seconds, throwable", appIdArg, delayArg, errorArg);
            int delay = owner.retryDelay;
            if (owner.retryTask == null) {
                // The retry task is created once per registrar and reused by later failures.
                owner.retryTask = new DelayedTask(owner, runtime, 1);
            }
            // The delay is in seconds. With retryDelay 4 the task runs after 4000 ms, and the next
            // failure waits 8 seconds.
            owner.retryTask.schedule(delay * 1000L);
            int doubled = owner.retryDelay;
            // Doubles the delay for the next failure: 1, 2, 4, 8 and so on, until the maximum
            // check above resets it.
            owner.retryDelay = doubled + doubled;
            return;
        }
        // Retriable path (decremented outcome 0): logs a warning, resets the backoff and queues
        // the URI again without scheduling a retry here.
        AnalyticsRuntime.checkLogger(logger);
        LogArg appIdArg = AnalyticsLogger.arg(runtime.getIdentity().getAppId());
        LogArg errorArg = AnalyticsLogger.arg(error.toString());
        logger.warn.logPair(appIdArg, errorArg, "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable");
        owner.retryDelay = 1;
        owner.getPendingUris().add((TriggerUri) primary);
    }

    /**
     * Forwards a load result to the LoadCallback in primary by posting a task to the Handler in
     * secondary, so the listener runs on that Handler's thread and not the caller's.
     */
    public final void dispatchCallback(LoadResult callback) {
        int status = callback.status;
        // Status 0 is delivered with its value through ResultTask; any other status, negative ones
        // included, goes through StatusTask without the value.
        if (status == 0) {
            LoadCallback listener = (LoadCallback) this.primary;
            ((Handler) secondary).post(new ResultTask(this, listener, callback.value, 0));
        } else {
            LoadCallback listener = (LoadCallback) this.primary;
            ((Handler) secondary).post(new StatusTask(this, listener, status));
        }
    }

    /**
     * Looks up locations for an address text and reports them through the listener, asynchronously
     * on newer platforms and synchronously before that.
     */
    public final void geocodeAddress(String address, GeocodeListener callback) {
        Context context = (Context) this.primary;
        Locale locale = (Locale) this.secondary;
        Geocoder geocoder;
        // A null locale in secondary means the Geocoder uses the device's default locale.
        if (locale != null) {
            geocoder = new Geocoder(context, locale);
        } else {
            geocoder = new Geocoder(context);
        }
        // From API 33 the listener-based Geocoder API is used via GeocoderCompat; older versions
        // take the blocking call below, which runs on the caller's thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            GeocoderCompat.getFromLocationName(geocoder, address, new GeocodeCallback(callback, 0));
        } else {
            try {
                // At most 5 results are requested. An IOException, e.g. from a network failure, is
                // reported as onError with its message, which may be null.
                callback.onGeocode(geocoder.getFromLocationName(address, 5));
            } catch (IOException e) {
                callback.onError(e.getMessage());
            }
        }
    }

    /**
     * Returns the availability result for the client's minimum version, caching each answer in the
     * SparseIntArray held in primary. A success cached for a higher version is reused for lower
     * ones without a new check.
     */
    public final int resolveAvailability(Context context, VersionedClient client) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(client);
        int requiredVersion = client.getMinVersion();
        // -1 is the "not cached" marker, so a cached -1 from checkAvailability is not trusted as a
        // cache hit and is rechecked on the next call.
        int result = ((SparseIntArray) primary).get(requiredVersion, -1);
        if (result == -1) {
            // A success already recorded for a higher version also covers this one.
            result = 0;
            // Linear scan over cached versions. With the cache {5:0} and a request for 3, key 5 >
            // 3 holds 0 and result stays 0. With a request for 7 nothing matches and result
            // becomes -1.
            int i = 0;
            while (true) {
                if (i >= ((SparseIntArray) primary).size()) {
                    result = -1;
                    break;
                }
                int keyAt = ((SparseIntArray) primary).keyAt(i);
                if (keyAt > requiredVersion && ((SparseIntArray) primary).get(keyAt) == 0) {
                    break;
                }
                i++;
            }
            if (result == -1) {
                // Only when no higher version succeeded is the real check made, with secondary's
                // AvailabilityBase.
                result = ((AvailabilityBase) secondary).checkAvailability(context, requiredVersion);
            }
            ((SparseIntArray) primary).put(requiredVersion, result);
            // Whatever the result, including a higher-version shortcut, it is stored under this
            // exact version so the next call is a direct hit.
            return result;
        }
        return result;
    }

    /**
     * Reads one flag value by name through a shared process-wide cache backed by a content
     * provider query. Returns the cached string when present, otherwise queries the provider,
     * caches the answer and returns it. A cached or queried miss yields null. Checked exceptions
     * are rethrown unwrapped through sneakyThrow.
     */
    public final Object resolveFlagValue() {
        try {
            FlagContext holder = (FlagContext) this.primary;
            String name = (String) this.secondary;
            Context context = holder.context;
            context.getClass();
            ContentResolver contentResolver = context.getContentResolver();
            // CACHE is a single shared instance, so every reader synchronizes on it before
            // touching its maps.
            FlagCache cache = FlagCacheHolder.CACHE;
            // Without a ContentResolver nothing can be queried or observed, so this fails at once
            // instead of returning null.
            if (contentResolver == null) {
                cache.getClass();
                throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
            }
            Object version;
            String result;
            // Only cache inspection and reset happen under the lock; the provider query below runs
            // outside it so a slow provider does not block other readers.
            synchronized (cache) {
                // First use: creates the maps and a generation token, and registers a content
                // observer on the flags URI, including descendants, exactly once for the cache.
                if (cache.values == null) {
                    cache.stale.set(false);
                    cache.values = new HashMap<>(16, 1.0F);
                    cache.generation = new Object();
                    contentResolver.registerContentObserver(FlagsUri.CONTENT_URI, true, new FlagCacheObserver(cache));
                } else if (cache.stale.getAndSet(false)) {
                    cache.values.clear();
                    cache.c.clear();
                    cache.d.clear();
                    cache.e.clear();
                    cache.f.clear();
                    cache.generation = new Object();
                }
                // The generation seen now is kept so the write-back below can tell whether a reset
                // happened while the query ran.
                version = cache.generation;
                // containsKey is used instead of a null check so that a cached null, a known miss,
                // is also served from the cache.
                boolean containsKey = cache.values.containsKey(name);
                result = null;
                if (containsKey) {
                    String cached = (String) cache.values.get(name);
                    if (cached != null) {
                        result = cached;
                    }
                    // A cached miss returns null here without querying the provider again.
                    return result;
                }
            }
            ContentProviderClient client;
            FlagsProviderException unavailable;
            Throwable failure;
            releaseAndThrow: {
                RemoteException remoteError;
                wrapRemoteError: {
                    Cursor cursor;
                    try {
                        Uri uri = FlagsUri.CONTENT_URI;
                        // An unstable client is acquired each time, so a provider crash surfaces
                        // as an exception on this query rather than affecting the caller's
                        // process.
                        client = contentResolver.acquireUnstableContentProviderClient(uri);
                        // A missing provider becomes a FlagsProviderException, which the catch
                        // below turns into a null result without caching anything.
                        if (client == null) {
                            throw new FlagsProviderException("Unable to acquire ContentProviderClient");
                        }
                        try {
                            try {
                                // The flag name is passed as the only selection argument;
                                // projection, selection and sort order are left null.
                                cursor = client.query(uri, null, null, new String[] { name }, null);
                            } catch (RemoteException caught) {
                                remoteError = caught;
                                break wrapRemoteError;
                            }
                        } catch (Throwable caught) {
                            failure = caught;
                            break releaseAndThrow;
                        }
                    } catch (FlagsProviderException caught) {
                        unavailable = caught;
                        return result;
                    }
                    String value;
                    haveValue: {
                        noRow: {
                            try {
                                // A null cursor is treated like any read failure: it goes through
                                // the catch below, which closes nothing and rethrows.
                                if (cursor == null) {
                                    throw new FlagsProviderException("ContentProvider query returned null cursor");
                                }
                                // An empty cursor is not an error: the noRow path closes it,
                                // releases the client and records null as the value.
                                if (!cursor.moveToFirst()) {
                                    break noRow;
                                }
                                // Only column 1 of the first row is read; any further rows are
                                // ignored.
                                value = cursor.getString(1);
                            } catch (Throwable readError) {
                                // A read failure closes the cursor first; a failure while closing
                                // is attached as suppressed so the read error stays the one
                                // reported.
                                if (cursor != null) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable closeError) {
                                        try {
                                            try {
                                                if (false) {
                                                    throw (RemoteException) null;
                                                }
                                                readError.addSuppressed(closeError);
                                            } catch (RemoteException caught) {
                                                remoteError = caught;
                                                break wrapRemoteError;
                                            }
                                        } catch (Throwable caught) {
                                            failure = caught;
                                            break releaseAndThrow;
                                        }
                                    }
                                }
                                try {
                                    try {
                                        if (false) {
                                            throw (RemoteException) null;
                                        }
                                        // The read error is rethrown through the same routing as
                                        // other failures: a RemoteException is wrapped, anything
                                        // else releases the client and propagates.
                                        throw readError;
                                    } catch (RemoteException caught) {
                                        remoteError = caught;
                                        break wrapRemoteError;
                                    }
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break releaseAndThrow;
                                }
                            }
                            try {
                                try {
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    // Found-value path: the cursor is closed before the client is
                                    // released, and a RemoteException from close is wrapped like
                                    // one from the query.
                                    cursor.close();
                                } catch (RemoteException caught) {
                                    remoteError = caught;
                                    break wrapRemoteError;
                                }
                            } catch (Throwable caught) {
                                failure = caught;
                                break releaseAndThrow;
                            }
                            try {
                                if (false) {
                                    throw (FlagsProviderException) null;
                                }
                                // The client is released on every path that gets this far; only
                                // after release does control leave for haveValue.
                                client.release();
                                break haveValue;
                            } catch (FlagsProviderException caught) {
                                unavailable = caught;
                                return result;
                            }
                        }
                        // No-row path: the same close-then-release order as the found-value path,
                        // after which the value is null.
                        try {
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                cursor.close();
                            } catch (RemoteException caught) {
                                remoteError = caught;
                                break wrapRemoteError;
                            }
                        } catch (Throwable caught) {
                            failure = caught;
                            break releaseAndThrow;
                        }
                        try {
                            if (false) {
                                throw (FlagsProviderException) null;
                            }
                            client.release();
                            value = null;
                        } catch (FlagsProviderException caught) {
                            unavailable = caught;
                            return result;
                        }
                    }
                    if (value != null && value.equals(null)) {
                        value = null;
                    }
                    // Write-back happens under the lock so it cannot interleave with a reset.
                    synchronized (cache) {
                        // If the generation changed during the query, the value may predate the
                        // reset and is not cached, though it is still returned to this caller.
                        if (version == cache.generation) {
                            cache.values.put(name, value);
                        }
                    }
                    try {
                        // A null value, from no row, is returned as null but has been cached
                        // above, so the next call is served from the cache.
                        if (value != null) {
                            result = value;
                        }
                        return result;
                    } catch (Throwable caught) {
                        Throwable last = caught;
                        while (true) {
                            try {
                                cache.getClass();
                                throw new IllegalMonitorStateException();
                            } catch (Throwable again) {
                                last = again;
                            }
                        }
                    }
                }
                // A RemoteException from the query or from closing the cursor is wrapped in a
                // FlagsProviderException. The client is then released and null is returned, with
                // nothing cached.
                try {
                    if (false) {
                        throw (FlagsProviderException) null;
                    }
                    try {
                        throw new FlagsProviderException(remoteError);
                    } catch (Throwable caught) {
                        failure = caught;
                    }
                } catch (FlagsProviderException caught) {
                    unavailable = caught;
                    return result;
                }
            }
            // Any other failure releases the client first and is then rethrown. A failure of type
            // FlagsProviderException is absorbed and yields null.
            try {
                client.release();
                throw failure;
            } catch (FlagsProviderException caught) {
                unavailable = caught;
            }
            return result;
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves this method unwrapped.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Indexes a handler under the string form of each command code it declares, so
     * evaluateExpression can find it by a call's name. A handler with no commands adds nothing.
     */
    public final void registerHandlers(CaseHandler handler) {
        for (Command command : handler.commands) {
            String key = String.valueOf(command.code);
            ((Map) primary).put(key, handler);
        }
    }

    /**
     * Sends one billing event, tagged with the client info in primary, through the logger in
     * secondary. A null event is ignored and any failure is only logged.
     */
    public final void logBillingEvent(BillingEvent event) {
        if (event == null) {
            return;
        }
        try {
            BillingLogMessageBuilder builder = BillingLogMessage.newBuilder();
            ClientInfo clientInfo = (ClientInfo) this.primary;
            // copyOnWrite runs before each setter, so the builder's message is the instance being
            // modified when the setter writes to it.
            builder.copyOnWrite();
            BillingLogMessage.setClientInfo(builder.message, clientInfo);
            builder.copyOnWrite();
            BillingLogMessage.setEvent(builder.message, event);
            ((BillingEventLogger) secondary).logEvent(builder.build());
            return;
        } catch (Throwable e) {
            // All throwables, not only exceptions, are swallowed here so logging never disrupts
            // the billing flow that called it.
            BillingLog.warn("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    /**
     * Kind 27 persists the trigger URI's source timestamp into the analytics store. Every other
     * kind runs the foreground-return handling of the ForegroundTracker in secondary, which may
     * restart a pending trigger registration.
     */
    public final void retryRegistration() {
        int kind = this.kind;
        int i = 0;
        switch (kind) {
            // Only reached for the TriggerRegistrar/TriggerUri pair; handleTriggerFailure calls
            // this on its drop path.
            case 27:
                {
                    AnalyticsRuntime runtime = ((TriggerRegistrar) this.secondary).runtime;
                    AnalyticsStore store = runtime.store;
                    AnalyticsRuntime.checkStore(store);
                    // Timestamps are kept per source id, so a second URI with the same source
                    // overwrites the earlier timestamp.
                    SparseArray timestamps = store.getTriggerTimestamps();
                    TriggerUri entry = (TriggerUri) this.primary;
                    timestamps.put(entry.source, entry.timestamp);
                    AnalyticsStore checkedStore = runtime.store;
                    AnalyticsRuntime.checkStore(checkedStore);
                    // The SparseArray is flattened into two parallel arrays of equal length.
                    // Position i in uriSources belongs with position i in uriTimestamps, so both
                    // must be read together.
                    int[] sources = new int[timestamps.size()];
                    long[] times = new long[timestamps.size()];
                    for (; i < timestamps.size(); i++) {
                        sources[i] = timestamps.keyAt(i);
                        times[i] = (Long) timestamps.valueAt(i);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putIntArray("uriSources", sources);
                    bundle.putLongArray("uriTimestamps", times);
                    // The whole map is written back each time rather than just the new entry.
                    checkedStore.triggerTimestamps.putBundle(bundle);
                    return;
                }
            default:
                {
                    // Default branch, used by the kind-28 ForegroundTracker instance.
                    ForegroundTracker owner = (ForegroundTracker) this.secondary;
                    owner.checkOnWorker();
                    // The pending callback may be null (the kind-28 constructor leaves primary
                    // unset), in which case there is nothing to cancel.
                    PendingCallback callback = (PendingCallback) this.primary;
                    if (callback != null) {
                        owner.handler.removeCallbacks(callback);
                    }
                    AnalyticsRuntime runtime = owner.runtime;
                    AnalyticsStore store = runtime.store;
                    AnalyticsRuntime.checkStore(store);
                    // Both the persisted background flag and the tracker's in-memory flag are
                    // cleared, so the store and the tracker agree that the app is in the
                    // foreground.
                    store.backgroundFlag.setValue(false);
                    owner.checkOnWorker();
                    owner.backgrounded = false;
                    Flag flag = Flags.TRIGGER_RETRY;
                    // A foreground retry happens only when TRIGGER_RETRY is enabled and
                    // handleTriggerFailure earlier saw a "Background" error and set
                    // retryInForeground.
                    if (runtime.config.isEnabled(null, flag)) {
                        TriggerRegistrar registrar = runtime.triggerRegistrar;
                        AnalyticsRuntime.checkRegistrar(registrar);
                        // retryInForeground is not cleared here; only handleTriggerFailure resets
                        // it.
                        if (registrar.retryInForeground) {
                            AnalyticsLogger logger = runtime.logger;
                            AnalyticsRuntime.checkLogger(logger);
                            logger.debug.log("Retrying trigger URI registration in foreground");
                            AnalyticsRuntime.checkRegistrar(registrar);
                            registrar.registerNext();
                        }
                    }
                    return;
                }
        }
    }

    /**
     * For kind 23. Anything that is not a CallNode is returned unchanged. A call's name selects a
     * handler from primary, falling back to secondary, and the handler's b value selects the case
     * below. Within a case, the command is chosen by the ordinal that ScriptUtils.commandOf gives
     * for the name. Arguments are evaluated only through channelCall, so each command decides
     * which arguments run and in what order.
     */
    public final n_2 evaluateExpression(Scope channelCall, n_2 value) {
        // Checks the scope before any branch, so even non-call values pass through the check.
        ScriptUtils.checkScope(channelCall);
        if (value instanceof CallNode) {
            CallNode call = (CallNode) value;
            ArrayList args = call.args;
            Map handlers = (Map) this.primary;
            String name = call.name;
            // Names without an entry fall back to the handler in secondary, CaseHandler(6) in a
            // kind-23 instance.
            CaseHandler handler = (CaseHandler) (handlers.containsKey(name) ? handlers.get(name) : this.secondary);
            int handlerKind = handler.kind;
            // Shared locals reused by several cases; i starts at 0 and serves as the running index
            // for the array, object, const and expression-list cases.
            n_2 elseBranch = null;
            int i = 0;
            n_2 result;
            n_2 computed;
            // Cases that end in break leave their value in result, which is returned after the
            // switch.
            switch (handlerKind) {
                case 0:
                    {
                        switch (ScriptUtils.commandOf(name).ordinal()) {
                            case 4:
                                {
                                    // Both operands are evaluated left to right and converted with
                                    // toInt32 before the bitwise operation; the result is stored
                                    // back as a double.
                                    ScriptUtils.checkArgCount("BITWISE_AND", args, 2);
                                    int left = ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(0)).c());
                                    Double number = (double) (ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(1)).c()) & left);
                                    computed = new g_2(number);
                                    result = computed;
                                    return result;
                                }
                            case 5:
                                {
                                    ScriptUtils.checkArgCount("BITWISE_LEFT_SHIFT", args, 2);
                                    // The shift count keeps only its low 5 bits, so a count of 33
                                    // becomes 1 and shifting 1 by 33 yields 2.
                                    Double number = (double) (ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(0)).c()) << (int) (ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(1)).c()) & 0x1fL));
                                    computed = new g_2(number);
                                    result = computed;
                                    return result;
                                }
                            case 6:
                                {
                                    ScriptUtils.checkArgCount("BITWISE_NOT", args, 1);
                                    // ~5 gives -6 and ~0 gives -1.
                                    Double number = (double) ~ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(0)).c());
                                    computed = new g_2(number);
                                    result = computed;
                                    return result;
                                }
                            case 7:
                                {
                                    ScriptUtils.checkArgCount("BITWISE_OR", args, 2);
                                    int left = ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(0)).c());
                                    Double number = (double) (ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(1)).c()) | left);
                                    computed = new g_2(number);
                                    result = computed;
                                    return result;
                                }
                            case 8:
                                {
                                    ScriptUtils.checkArgCount("BITWISE_RIGHT_SHIFT", args, 2);
                                    // Arithmetic shift keeps the sign: -16 shifted right by 2
                                    // gives -4.
                                    Double number = (double) (ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(0)).c()) >> (int) (ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(1)).c()) & 0x1fL));
                                    computed = new g_2(number);
                                    result = computed;
                                    return result;
                                }
                            case 9:
                                {
                                    ScriptUtils.checkArgCount("BITWISE_UNSIGNED_RIGHT_SHIFT", args, 2);
                                    // Widening with & 0xffffffffL makes the result non-negative:
                                    // -1 becomes 4294967295, and an unsigned shift by 28 gives 15.
                                    Double number = (double) ((ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(0)).c()) & 0xffffffffL) >>> (int) (ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(1)).c()) & 0x1fL));
                                    computed = new g_2(number);
                                    result = computed;
                                    return result;
                                }
                            case 10:
                                {
                                    ScriptUtils.checkArgCount("BITWISE_XOR", args, 2);
                                    int left = ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(0)).c());
                                    Double number = (double) (ScriptUtils.toInt32(channelCall.evaluate((n_2) args.get(1)).c()) ^ left);
                                    computed = new g_2(number);
                                    result = computed;
                                    return result;
                                }
                            default:
                                // For a command that has no case here the handler's unsupported is
                                // called; the throw null that follows is what runs if that call
                                // returns.
                                handler.unsupported(name);
                                throw null;
                        }
                    }
                case 1:
                    {
                        // Both operands are evaluated before the comparison is picked, so a
                        // comparison always evaluates both sides.
                        ScriptUtils.checkArgCount(ScriptUtils.commandOf(name).name(), args, 2);
                        n_2 left = channelCall.evaluate((n_2) args.get(0));
                        n_2 right = channelCall.evaluate((n_2) args.get(1));
                        int ordinal = ScriptUtils.commandOf(name).ordinal();
                        boolean matches;
                        // Ordinals 23 and 48 use looseEquals (48 negated), 39 and 40 use
                        // strictEquals (40 negated), and 42, 43, 37 and 38 order the two values.
                        if (ordinal != 23) {
                            boolean equal;
                            if (ordinal != 48) {
                                if (ordinal == 42) {
                                    matches = CaseHandler.lessThan(left, right);
                                } else if (ordinal == 43) {
                                    matches = CaseHandler.lessOrEqual(left, right);
                                } else {
                                    switch (ordinal) {
                                        case 37:
                                            // Ordinals 37 and 38 swap the operands: left > right
                                            // is computed as lessThan(right, left), and left >=
                                            // right as lessOrEqual(right, left).
                                            matches = CaseHandler.lessThan(right, left);
                                            break;
                                        case 38:
                                            matches = CaseHandler.lessOrEqual(right, left);
                                            break;
                                        case 39:
                                            matches = ScriptUtils.strictEquals(left, right);
                                            break;
                                        case 40:
                                            equal = ScriptUtils.strictEquals(left, right);
                                            matches = !equal;
                                            break;
                                        default:
                                            handler.unsupported(name);
                                            throw null;
                                    }
                                }
                            } else {
                                equal = CaseHandler.looseEquals(left, right);
                                matches = !equal;
                            }
                        } else {
                            matches = CaseHandler.looseEquals(left, right);
                        }
                        // The comparison result is returned as one of the shared constants n_2.o
                        // or n_2.p, never as a new value.
                        if (matches) {
                            return n_2.o;
                        }
                        return n_2.p;
                    }
                case 2:
                    {
                        // Control-flow commands. Ordinal 2 is APPLY, 15 returns n_2.l, 25 defines
                        // a function without binding it, 41 is IF, 54 returns its unevaluated
                        // arguments as a d_2, 57 is RETURN, and 13 and 19 run their first argument
                        // as a block.
                        int ordinal = ScriptUtils.commandOf(name).ordinal();
                        if (ordinal != 2) {
                            if (ordinal != 15) {
                                if (ordinal != 25) {
                                    if (ordinal != 41) {
                                        if (ordinal != 54) {
                                            if (ordinal != 57) {
                                                if (ordinal != 19) {
                                                    if (ordinal == 20) {
                                                        // DEFINE_FUNCTION also binds the new function in the
                                                        // current scope under its d name, or under "" when d
                                                        // is null; the function itself is then returned
                                                        // after the switch.
                                                        ScriptUtils.checkMinArgCount("DEFINE_FUNCTION", args, 2);
                                                        m_2 function = CaseHandler.defineFunction(channelCall, args);
                                                        result = function;
                                                        String functionName = function.d;
                                                        if (functionName == null) {
                                                            channelCall.assign("", result);
                                                            break;
                                                        }
                                                        channelCall.assign(functionName, result);
                                                        break;
                                                    }
                                                    if (ordinal == 60) {
                                                        // All three operands are evaluated up front; the
                                                        // case list and body list must evaluate to d_2,
                                                        // otherwise an IllegalArgumentException is thrown.
                                                        ScriptUtils.checkArgCount("SWITCH", args, 3);
                                                        n_2 subject = channelCall.evaluate((n_2) args.get(0));
                                                        n_2 cases = channelCall.evaluate((n_2) args.get(1));
                                                        n_2 bodies = channelCall.evaluate((n_2) args.get(2));
                                                        if (!(cases instanceof d_2)) {
                                                            throw new IllegalArgumentException("Malformed SWITCH statement, cases are not a list");
                                                        }
                                                        if (!(bodies instanceof d_2)) {
                                                            throw new IllegalArgumentException("Malformed SWITCH statement, case statements are not a list");
                                                        }
                                                        d_2 caseList = (d_2) cases;
                                                        d_2 bodyList = (d_2) bodies;
                                                        int matched = 0;
                                                        // Fall-through: once a case has matched, matched
                                                        // stays 1 and later bodies run without testing their
                                                        // cases. For subject 2 with cases [1,2,3], bodies b2
                                                        // and b3 both run.
                                                        for (int index = 0; index < caseList.w(); index++) {
                                                            // Because of the && short-circuit, case expressions
                                                            // after the first match are not evaluated at all.
                                                            if (matched == 0 && !subject.equals(channelCall.evaluate(caseList.x(index)))) {
                                                                matched = 0;
                                                            } else {
                                                                result = channelCall.evaluate(bodyList.x(index));
                                                                // Any ControlValue from a body stops the switch. A
                                                                // "break" becomes n_2.j, and others such as "return"
                                                                // or "continue" are passed outward unchanged.
                                                                if (result instanceof ControlValue) {
                                                                    if (((ControlValue) result).type.equals("break")) {
                                                                        result = n_2.j;
                                                                    }
                                                                    return result;
                                                                }
                                                                matched = 1;
                                                            }
                                                        }
                                                        // A default body exists only when there is exactly
                                                        // one more body than cases, e.g. 3 cases and 4
                                                        // bodies. It also runs after a matched case falls
                                                        // through to the end.
                                                        if (caseList.w() + 1 == bodyList.w()) {
                                                            result = channelCall.evaluate(bodyList.x(caseList.w()));
                                                            if (result instanceof ControlValue) {
                                                                String control = ((ControlValue) result).type;
                                                                if (control.equals("return") || control.equals("continue")) {
                                                                    return result;
                                                                }
                                                            }
                                                        }
                                                        return n_2.j;
                                                    }
                                                    if (ordinal == 61) {
                                                        // Only the branch that is chosen gets evaluated; the
                                                        // other operand is never run.
                                                        ScriptUtils.checkArgCount("TERNARY", args, 3);
                                                        if (channelCall.evaluate((n_2) args.get(0)).a()) {
                                                            return channelCall.evaluate((n_2) args.get(1));
                                                        }
                                                        return channelCall.evaluate((n_2) args.get(2));
                                                    }
                                                    switch (ordinal) {
                                                        case 11:
                                                            // Ordinal 11 runs all of its arguments as one block
                                                            // in a fresh child scope, so declarations inside do
                                                            // not leak into the caller's scope.
                                                            return channelCall.createChild().evaluateBlock(new d_2(args));
                                                        case 12:
                                                            // Ordinal 12 takes no arguments and returns the
                                                            // shared n_2.m constant.
                                                            ScriptUtils.checkArgCount("BREAK", args, 0);
                                                            return n_2.m;
                                                        case 13:
                                                            break;
                                                        default:
                                                            handler.unsupported(name);
                                                            throw null;
                                                    }
                                                }
                                                // Reached for ordinals 13 and 19: with no arguments,
                                                // or when the first argument does not evaluate to a
                                                // d_2, the result is n_2.j.
                                                if (args.isEmpty()) {
                                                    return n_2.j;
                                                }
                                                // Only the first argument is used, and the block
                                                // runs in the current scope rather than a child.
                                                n_2 block = channelCall.evaluate((n_2) args.get(0));
                                                if (block instanceof d_2) {
                                                    return channelCall.evaluateBlock((d_2) block);
                                                }
                                                return n_2.j;
                                            }
                                            // RETURN with no argument yields n_2.n. With one
                                            // argument it wraps the value in a ControlValue tagged
                                            // "return", which the loops and SWITCH here pass
                                            // outward.
                                            if (args.isEmpty()) {
                                                // A bare RETURN is not wrapped in a ControlValue.
                                                return n_2.n;
                                            }
                                            // More than one argument is rejected here; exactly one
                                            // is evaluated and wrapped.
                                            ScriptUtils.checkArgCount("RETURN", args, 1);
                                            n_2 returned = channelCall.evaluate((n_2) args.get(0));
                                            result = new ControlValue("return", returned);
                                            break;
                                        }
                                        // Ordinal 54 returns its arguments as a list without
                                        // evaluating any of them.
                                        return new d_2(args);
                                    }
                                    // IF needs a condition and a then-block; the else-block is
                                    // optional.
                                    ScriptUtils.checkMinArgCount("IF", args, 2);
                                    n_2 condition = channelCall.evaluate((n_2) args.get(0));
                                    // Both branch arguments are evaluated before the condition is
                                    // tested and must yield d_2 blocks, since the chosen one is
                                    // cast to d_2. Only the chosen block's contents run.
                                    n_2 thenBranch = channelCall.evaluate((n_2) args.get(1));
                                    if (args.size() > 2) {
                                        elseBranch = channelCall.evaluate((n_2) args.get(2));
                                    }
                                    computed = n_2.j;
                                    // The condition is tested with a(), the same test TERNARY, AND
                                    // and OR use.
                                    if (condition.a()) {
                                        result = channelCall.evaluateBlock((d_2) thenBranch);
                                    } else if (elseBranch != null) {
                                        result = channelCall.evaluateBlock((d_2) elseBranch);
                                    } else {
                                        result = computed;
                                    }
                                    // A plain block result is discarded and IF yields n_2.j; only
                                    // a ControlValue such as a return or break is passed outward.
                                    if (!(result instanceof ControlValue)) {
                                        result = computed;
                                        return result;
                                    }
                                    return result;
                                }
                                // Ordinal 25 builds the function like DEFINE_FUNCTION but does not
                                // bind it in the scope.
                                return CaseHandler.defineFunction(channelCall, args);
                            }
                            // Ordinal 15 takes no arguments and returns n_2.l, a different
                            // constant from ordinal 12's n_2.m.
                            ScriptUtils.checkArgCount("BREAK", args, 0);
                            return n_2.l;
                        }
                        // APPLY evaluates the target, the method name and the argument list, then
                        // calls g on the target with the name, the scope and the list's u()
                        // contents.
                        ScriptUtils.checkArgCount("APPLY", args, 3);
                        n_2 target = channelCall.evaluate((n_2) args.get(0));
                        String functionName = channelCall.evaluate((n_2) args.get(1)).f();
                        n_2 applyArgs = channelCall.evaluate((n_2) args.get(2));
                        if (!(applyArgs instanceof d_2)) {
                            String message = StringConcat.join2("Function arguments for Apply are not a list found ", applyArgs.getClass().getCanonicalName());
                            throw new IllegalArgumentException(message);
                        }
                        // The name check comes after the list check, so a call with both a bad
                        // list and an empty name reports the list problem.
                        if (functionName.isEmpty()) {
                            throw new IllegalArgumentException("Function name for apply is undefined");
                        }
                        return target.g(functionName, channelCall, (ArrayList) ((d_2) applyArgs).u());
                    }
                case 3:
                    {
                        int ordinal = ScriptUtils.commandOf(name).ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 47) {
                                if (ordinal != 50) {
                                    handler.unsupported(name);
                                    throw null;
                                }
                                // OR returns the left value itself when it passes a(); the right
                                // side is evaluated only when the left fails.
                                ScriptUtils.checkArgCount("OR", args, 2);
                                result = channelCall.evaluate((n_2) args.get(0));
                                // OR and AND do not coerce to booleans: they return one of the
                                // operand values.
                                if (!result.a()) {
                                    return channelCall.evaluate((n_2) args.get(1));
                                }
                                break;
                            }
                            ScriptUtils.checkArgCount("NOT", args, 1);
                            // NOT always yields a new BooleanValue, whatever the operand's type.
                            Boolean negated = !channelCall.evaluate((n_2) args.get(0)).a();
                            result = new BooleanValue(negated);
                            break;
                        }
                        ScriptUtils.checkArgCount("AND", args, 2);
                        // AND returns the left value when it fails a(), without evaluating the
                        // right; otherwise it returns the right value.
                        result = channelCall.evaluate((n_2) args.get(0));
                        if (result.a()) {
                            return channelCall.evaluate((n_2) args.get(1));
                        }
                        break;
                    }
                case 4:
                    {
                        int ordinal = ScriptUtils.commandOf(name).ordinal();
                        // Loop commands. Ordinal 65 is WHILE and the FOR forms are picked by the
                        // switch below; every form must receive its variable name as a literal q_2
                        // argument, not as an expression that produces one.
                        if (ordinal != 65) {
                            switch (ordinal) {
                                case 26:
                                    {
                                        // FOR_IN forms loop over iterable.l(), while FOR_OF forms
                                        // loop over the iterable itself. The LoopVariable mode (2,
                                        // 0 or 1) is what tells the plain, CONST and LET forms
                                        // apart.
                                        ScriptUtils.checkArgCount("FOR_IN", args, 3);
                                        if (!(args.get(0) instanceof q_2)) {
                                            throw new IllegalArgumentException("Variable name in FOR_IN must be a string");
                                        }
                                        String variable = ((n_2) args.get(0)).f();
                                        n_2 iterable = channelCall.evaluate((n_2) args.get(1));
                                        n_2 body = channelCall.evaluate((n_2) args.get(2));
                                        // The name argument is checked before evaluation, so only
                                        // a literal q_2 passes the instanceof test.
                                        return CaseHandler.forIn(new LoopVariable(channelCall, variable, 2), iterable.l(), body);
                                    }
                                case 27:
                                    {
                                        ScriptUtils.checkArgCount("FOR_IN_CONST", args, 3);
                                        if (!(args.get(0) instanceof q_2)) {
                                            throw new IllegalArgumentException("Variable name in FOR_IN_CONST must be a string");
                                        }
                                        String variable = ((n_2) args.get(0)).f();
                                        n_2 iterable = channelCall.evaluate((n_2) args.get(1));
                                        n_2 body = channelCall.evaluate((n_2) args.get(2));
                                        return CaseHandler.forIn(new LoopVariable(channelCall, variable, 0), iterable.l(), body);
                                    }
                                case 28:
                                    {
                                        ScriptUtils.checkArgCount("FOR_IN_LET", args, 3);
                                        if (!(args.get(0) instanceof q_2)) {
                                            throw new IllegalArgumentException("Variable name in FOR_IN_LET must be a string");
                                        }
                                        String variable = ((n_2) args.get(0)).f();
                                        n_2 iterable = channelCall.evaluate((n_2) args.get(1));
                                        n_2 body = channelCall.evaluate((n_2) args.get(2));
                                        return CaseHandler.forIn(new LoopVariable(channelCall, variable, 1), iterable.l(), body);
                                    }
                                case 29:
                                    {
                                        // FOR_LET takes four arguments: a list of variable names,
                                        // a condition, an update and a body. The condition and
                                        // update are kept unevaluated so they can run on every
                                        // iteration.
                                        ScriptUtils.checkArgCount("FOR_LET", args, 4);
                                        n_2 initializers = channelCall.evaluate((n_2) args.get(0));
                                        if (!(initializers instanceof d_2)) {
                                            throw new IllegalArgumentException("Initializer variables in FOR_LET must be an ArrayList");
                                        }
                                        d_2 variables = (d_2) initializers;
                                        n_2 condition = (n_2) args.get(1);
                                        n_2 update = (n_2) args.get(2);
                                        n_2 body = channelCall.evaluate((n_2) args.get(3));
                                        // The loop scope starts as a child of the current scope
                                        // holding copies of the named variables' current values.
                                        Scope loopScope = channelCall.createChild();
                                        for (int index = 0; index < variables.w(); index++) {
                                            String variable = variables.x(index).f();
                                            loopScope.assign(variable, channelCall.lookup(variable));
                                        }
                                        // The condition is re-evaluated in the outer scope before
                                        // each pass, and the body also runs there; a "continue"
                                        // ControlValue is not special and the loop just goes on.
                                        while (channelCall.evaluate(condition).a()) {
                                            n_2 outcome = channelCall.evaluateBlock((d_2) body);
                                            if (outcome instanceof ControlValue) {
                                                ControlValue control = (ControlValue) outcome;
                                                if ("break".equals(control.type)) {
                                                    return n_2.j;
                                                }
                                                if ("return".equals(control.type)) {
                                                    return control;
                                                }
                                            }
                                            // Each iteration gets a fresh child scope seeded from
                                            // the previous loop scope's values, and the update
                                            // runs in that fresh scope.
                                            Scope nextScope = channelCall.createChild();
                                            for (int index = 0; index < variables.w(); index++) {
                                                String variable = variables.x(index).f();
                                                nextScope.assign(variable, loopScope.lookup(variable));
                                            }
                                            // The update's own value is discarded; only its effect
                                            // on nextScope matters.
                                            nextScope.evaluate(update);
                                            loopScope = nextScope;
                                        }
                                        return n_2.j;
                                    }
                                case 30:
                                    {
                                        ScriptUtils.checkArgCount("FOR_OF", args, 3);
                                        if (!(args.get(0) instanceof q_2)) {
                                            throw new IllegalArgumentException("Variable name in FOR_OF must be a string");
                                        }
                                        String variable = ((n_2) args.get(0)).f();
                                        n_2 iterable = channelCall.evaluate((n_2) args.get(1));
                                        n_2 body = channelCall.evaluate((n_2) args.get(2));
                                        // FOR_OF passes the iterable itself to forOf, while the
                                        // FOR_IN forms pass iterable.l().
                                        return CaseHandler.forOf(new LoopVariable(channelCall, variable, 2), iterable, body);
                                    }
                                case 31:
                                    {
                                        ScriptUtils.checkArgCount("FOR_OF_CONST", args, 3);
                                        if (!(args.get(0) instanceof q_2)) {
                                            throw new IllegalArgumentException("Variable name in FOR_OF_CONST must be a string");
                                        }
                                        String variable = ((n_2) args.get(0)).f();
                                        n_2 iterable = channelCall.evaluate((n_2) args.get(1));
                                        n_2 body = channelCall.evaluate((n_2) args.get(2));
                                        return CaseHandler.forOf(new LoopVariable(channelCall, variable, 0), iterable, body);
                                    }
                                case 32:
                                    {
                                        ScriptUtils.checkArgCount("FOR_OF_LET", args, 3);
                                        if (!(args.get(0) instanceof q_2)) {
                                            throw new IllegalArgumentException("Variable name in FOR_OF_LET must be a string");
                                        }
                                        String variable = ((n_2) args.get(0)).f();
                                        n_2 iterable = channelCall.evaluate((n_2) args.get(1));
                                        n_2 body = channelCall.evaluate((n_2) args.get(2));
                                        return CaseHandler.forOf(new LoopVariable(channelCall, variable, 1), iterable, body);
                                    }
                                default:
                                    handler.unsupported(name);
                                    throw null;
                            }
                        }
                        // WHILE takes condition, update, initial condition and body. The first
                        // three stay unevaluated so they can run more than once; the body is
                        // evaluated once into a block.
                        ScriptUtils.checkArgCount("WHILE", args, 4);
                        n_2 condition = (n_2) args.get(0);
                        n_2 update = (n_2) args.get(1);
                        n_2 initialCondition = (n_2) args.get(2);
                        n_2 body = channelCall.evaluate((n_2) args.get(3));
                        ControlValue control;
                        // The initial condition is tested once and can run the body one time
                        // before the main loop. No update follows that first run, so the main
                        // loop's first check sees the body's effects directly.
                        if (channelCall.evaluate(initialCondition).a()) {
                            n_2 outcome = channelCall.evaluateBlock((d_2) body);
                            if (outcome instanceof ControlValue) {
                                control = (ControlValue) outcome;
                                if ("break".equals(control.type)) {
                                    return n_2.j;
                                }
                                if ("return".equals(control.type)) {
                                    return control;
                                }
                            }
                        }
                        // Main loop: test the condition, run the body, then the update. A false
                        // condition on the first test still leaves a body run from above in
                        // effect.
                        while (true) {
                            if (!channelCall.evaluate(condition).a()) {
                                return n_2.j;
                            }
                            n_2 outcome = channelCall.evaluateBlock((d_2) body);
                            if (outcome instanceof ControlValue) {
                                control = (ControlValue) outcome;
                                if ("break".equals(control.type)) {
                                    return n_2.j;
                                }
                                if ("return".equals(control.type)) {
                                    break;
                                }
                            }
                            // The update runs only after a body that did not break or return; a
                            // "continue" ControlValue lets it run as usual.
                            channelCall.evaluate(update);
                        }
                        // Only a "return" ControlValue leaves the loop this way, and it is passed
                        // outward unchanged.
                        return control;
                    }
                case 5:
                    {
                        // Arithmetic commands. Ordinal 0 is ADD, 21 DIVIDE, 59 SUBTRACT, 44
                        // MODULUS, 45 MULTIPLY and 46 NEGATE; 52 and 53 evaluate two arguments and
                        // keep the first; 55 and 56 return their single argument.
                        int ordinal = ScriptUtils.commandOf(name).ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 21) {
                                if (ordinal != 59) {
                                    if (ordinal != 52 && ordinal != 53) {
                                        if (ordinal != 55 && ordinal != 56) {
                                            switch (ordinal) {
                                                case 44:
                                                    {
                                                        ScriptUtils.checkArgCount("MODULUS", args, 2);
                                                        // Java's % on doubles keeps the sign of the
                                                        // dividend: -7 % 3 gives -1.0, and 7.5 % 2 gives
                                                        // 1.5.
                                                        Double number = channelCall.evaluate((n_2) args.get(0)).c() % channelCall.evaluate((n_2) args.get(1)).c();
                                                        return new g_2(number);
                                                    }
                                                case 45:
                                                    {
                                                        ScriptUtils.checkArgCount("MULTIPLY", args, 2);
                                                        double doubleValue = channelCall.evaluate((n_2) args.get(0)).c();
                                                        Double number = channelCall.evaluate((n_2) args.get(1)).c() * doubleValue;
                                                        computed = new g_2(number);
                                                        result = computed;
                                                        return result;
                                                    }
                                                case 46:
                                                    {
                                                        ScriptUtils.checkArgCount("NEGATE", args, 1);
                                                        // NEGATE produces a new g_2 even when the operand is
                                                        // already a number.
                                                        Double number = -channelCall.evaluate((n_2) args.get(0)).c();
                                                        result = new g_2(number);
                                                        return result;
                                                    }
                                                default:
                                                    handler.unsupported(name);
                                                    throw null;
                                            }
                                        }
                                        // Ordinals 55 and 56 check arity using the call's own name
                                        // and return the argument's value unchanged.
                                        ScriptUtils.checkArgCount(name, args, 1);
                                        return channelCall.evaluate((n_2) args.get(0));
                                    }
                                    // Both arguments are evaluated in order for their effects, but
                                    // only the first value is kept as the result.
                                    ScriptUtils.checkArgCount(name, args, 2);
                                    result = channelCall.evaluate((n_2) args.get(0));
                                    channelCall.evaluate((n_2) args.get(1));
                                    break;
                                }
                                ScriptUtils.checkArgCount("SUBTRACT", args, 2);
                                n_2 left = channelCall.evaluate((n_2) args.get(0));
                                // SUBTRACT is computed as left plus the negated right: 5 - 3
                                // becomes 5 + (-3) = 2.
                                double negatedRight = -channelCall.evaluate((n_2) args.get(1)).c();
                                Double number = left.c() + negatedRight;
                                return new g_2(number);
                            }
                            ScriptUtils.checkArgCount("DIVIDE", args, 2);
                            // Plain double division, so dividing by zero gives Infinity or
                            // -Infinity, and 0 / 0 gives NaN, rather than throwing.
                            Double number = channelCall.evaluate((n_2) args.get(0)).c() / channelCall.evaluate((n_2) args.get(1)).c();
                            return new g_2(number);
                        }
                        ScriptUtils.checkArgCount("ADD", args, 2);
                        n_2 left = channelCall.evaluate((n_2) args.get(0));
                        n_2 right = channelCall.evaluate((n_2) args.get(1));
                        // If either operand is a j_2 or a q_2, ADD concatenates the two f() texts;
                        // only when neither is does it add the c() numbers.
                        if (!(left instanceof j_2) && !(left instanceof q_2) && !(right instanceof j_2) && !(right instanceof q_2)) {
                            double doubleValue = left.c();
                            Double number = right.c() + doubleValue;
                            computed = new g_2(number);
                            result = computed;
                            return result;
                        }
                        String leftText = left.f();
                        String rightText = right.f();
                        // String.valueOf turns a null f() result into "null" rather than failing,
                        // so the join always produces a string.
                        String joined = String.valueOf(leftText).concat(String.valueOf(rightText));
                        computed = new q_2(joined);
                        result = computed;
                        return result;
                    }
                case 6:
                    {
                        // Fallback handler path: the call name itself must be bound in the scope,
                        // and that binding must be an h_2 or an IllegalArgumentException is
                        // thrown.
                        if (name == null || name.isEmpty() || !channelCall.has(name)) {
                            String message = StringConcat.join2("Command not found: ", name);
                            throw new IllegalArgumentException(message);
                        }
                        n_2 function = channelCall.lookup(name);
                        if (!(function instanceof h_2)) {
                            String message = StringConcat.join3("Function ", name, " is not defined");
                            throw new IllegalArgumentException(message);
                        }
                        // The raw, unevaluated argument nodes are passed to the function, which
                        // decides how to evaluate them.
                        return ((h_2) function).b(channelCall, args);
                    }
                default:
                    {
                        // Data commands. Ordinal 3 is ASSIGN, 14 CONST, 24 EXPRESSION_LIST, 33
                        // GET, 49 NULL, 58 SET_PROPERTY, 17 builds a d_2 list, 18 CREATE_OBJECT,
                        // 35 and 36 GET_PROPERTY, and 62 to 64 are TYPEOF, UNDEFINED and VAR.
                        int ordinal = ScriptUtils.commandOf(name).ordinal();
                        if (ordinal != 3) {
                            if (ordinal != 14) {
                                if (ordinal != 24) {
                                    if (ordinal != 33) {
                                        if (ordinal != 49) {
                                            if (ordinal != 58) {
                                                if (ordinal != 17) {
                                                    if (ordinal != 18) {
                                                        if (ordinal != 35 && ordinal != 36) {
                                                            switch (ordinal) {
                                                                case 62:
                                                                    {
                                                                        // The operand is evaluated first, so typeof of an
                                                                        // unbound name fails in the lookup rather than
                                                                        // yielding "undefined".
                                                                        ScriptUtils.checkArgCount("TYPEOF", args, 1);
                                                                        n_2 operand = channelCall.evaluate((n_2) args.get(0));
                                                                        String typeName;
                                                                        // typeof maps UndefinedValue, BooleanValue, g_2,
                                                                        // q_2 and m_2 to their names, rejects CallNode and
                                                                        // ControlValue, and reports everything else as object.
                                                                        if (operand instanceof UndefinedValue) {
                                                                            typeName = "undefined";
                                                                        } else if (operand instanceof BooleanValue) {
                                                                            typeName = "boolean";
                                                                        } else if (operand instanceof g_2) {
                                                                            typeName = "number";
                                                                        } else if (operand instanceof q_2) {
                                                                            typeName = "string";
                                                                        } else if (operand instanceof m_2) {
                                                                            typeName = "function";
                                                                        } else {
                                                                            if (operand instanceof CallNode || operand instanceof ControlValue) {
                                                                                String message = String.format("Unsupported value type %s in typeof", operand);
                                                                                throw new IllegalArgumentException(message);
                                                                            }
                                                                            typeName = "object";
                                                                        }
                                                                        result = new q_2(typeName);
                                                                        return result;
                                                                    }
                                                                case 63:
                                                                    ScriptUtils.checkArgCount("UNDEFINED", args, 0);
                                                                    return n_2.j;
                                                                case 64:
                                                                    // Each argument is evaluated and must produce a q_2
                                                                    // name; each name is declared with n_2.j. A
                                                                    // non-string name fails after earlier names have
                                                                    // already been declared.
                                                                    ScriptUtils.checkMinArgCount("VAR", args, 1);
                                                                    for (n_2 element : (ArrayList<n_2>) args) {
                                                                        n_2 evaluated = channelCall.evaluate(element);
                                                                        if (!(evaluated instanceof q_2)) {
                                                                            String message = StringConcat.join2("Expected string for var name. got ", evaluated.getClass().getCanonicalName());
                                                                            throw new IllegalArgumentException(message);
                                                                        }
                                                                        channelCall.declare(evaluated.f(), n_2.j);
                                                                    }
                                                                    return n_2.j;
                                                                default:
                                                                    handler.unsupported(name);
                                                                    throw null;
                                                            }
                                                        }
                                                        // GET_PROPERTY reads by index from a d_2, by name
                                                        // from a j_2, and supports "length" and
                                                        // single-character indexing on a q_2; any other
                                                        // target or key yields n_2.j.
                                                        ScriptUtils.checkArgCount("GET_PROPERTY", args, 2);
                                                        n_2 target = channelCall.evaluate((n_2) args.get(0));
                                                        n_2 key = channelCall.evaluate((n_2) args.get(1));
                                                        // The d_2 index path needs a key that passes
                                                        // isIndex; a non-index key on a d_2 falls through to
                                                        // the checks below and ends as n_2.j.
                                                        if (target instanceof d_2 && ScriptUtils.isIndex(key)) {
                                                            return ((d_2) target).x(key.c().intValue());
                                                        }
                                                        if (target instanceof j_2) {
                                                            return ((j_2) target).j(key.f());
                                                        }
                                                        if (target instanceof q_2) {
                                                            if ("length".equals(key.f())) {
                                                                Double length = (double) target.f().length();
                                                                return new g_2(length);
                                                            }
                                                            // For target "abc", key 1 yields "b", "length"
                                                            // yields 3, and key 5 yields n_2.j because 5 is not
                                                            // below the length 3.
                                                            if (ScriptUtils.isIndex(key) && key.c() < target.f().length()) {
                                                                String character = String.valueOf(target.f().charAt(key.c().intValue()));
                                                                computed = new q_2(character);
                                                                result = computed;
                                                                return result;
                                                            }
                                                        }
                                                        return n_2.j;
                                                    }
                                                    if (args.isEmpty()) {
                                                        return new k_2();
                                                    }
                                                    // Keys and values come in pairs, so an odd count
                                                    // such as 3 is rejected before anything is
                                                    // evaluated.
                                                    if (args.size() % 2 != 0) {
                                                        String message = StringConcat.joinInt("CREATE_OBJECT requires an even number of arguments, found ", args.size());
                                                        throw new IllegalArgumentException(message);
                                                    }
                                                    k_2 object = new k_2();
                                                    result = object;
                                                    // With 4 arguments the pairs are (0,1) and (2,3); i
                                                    // then becomes 4, which fails 4 < 3 and ends the
                                                    // loop.
                                                    for (; i < args.size() - 1; i += 2) {
                                                        n_2 key = channelCall.evaluate((n_2) args.get(i));
                                                        n_2 entryValue = channelCall.evaluate((n_2) args.get(i + 1));
                                                        // A control signal such as return or break cannot be
                                                        // used as an entry key or value; the object is
                                                        // abandoned with an IllegalStateException.
                                                        if (key instanceof ControlValue || entryValue instanceof ControlValue) {
                                                            throw new IllegalStateException("Failed to evaluate map entry");
                                                        }
                                                        object.p(key.f(), entryValue);
                                                    }
                                                    break;
                                                }
                                                if (args.isEmpty()) {
                                                    return new d_2();
                                                }
                                                // Ordinal 17 evaluates every argument in order and
                                                // passes each result to y with its position,
                                                // starting at 0.
                                                d_2 array = new d_2();
                                                result = array;
                                                for (n_2 element : (ArrayList<n_2>) args) {
                                                    n_2 evaluated = channelCall.evaluate(element);
                                                    if (evaluated instanceof ControlValue) {
                                                        throw new IllegalStateException("Failed to evaluate array element");
                                                    }
                                                    // i is the shared method-level counter, still 0 on
                                                    // entry to this case.
                                                    array.y(i, evaluated);
                                                    i++;
                                                }
                                                break;
                                            }
                                            // All three arguments are evaluated in order (target,
                                            // key, value) before any check, so their effects
                                            // happen even when the assignment is then refused.
                                            ScriptUtils.checkArgCount("SET_PROPERTY", args, 3);
                                            n_2 target = channelCall.evaluate((n_2) args.get(0));
                                            n_2 key = channelCall.evaluate((n_2) args.get(1));
                                            result = channelCall.evaluate((n_2) args.get(2));
                                            // Setting a property on n_2.j or n_2.k is refused with
                                            // an IllegalStateException that names the key and the
                                            // target.
                                            if (target == n_2.j || target == n_2.k) {
                                                String message = StringConcat.join4("Can't set property ", key.f(), " of ", target.f());
                                                throw new IllegalStateException(message);
                                            }
                                            // A d_2 target with a g_2 key stores by integer index;
                                            // the fractional part of the key is dropped by
                                            // intValue.
                                            if (target instanceof d_2 && key instanceof g_2) {
                                                ((d_2) target).y(key.c().intValue(), result);
                                                return result;
                                            }
                                            // Targets that are neither a d_2 with a numeric key
                                            // nor a j_2 are left unchanged, yet the value is still
                                            // returned as if the assignment had happened.
                                            if (!(target instanceof j_2)) {
                                                return result;
                                            }
                                            ((j_2) target).p(key.f(), result);
                                            return result;
                                        }
                                        ScriptUtils.checkArgCount("NULL", args, 0);
                                        return n_2.k;
                                    }
                                    // GET evaluates its argument to get the variable name, so the
                                    // name can be computed; a non-q_2 result is rejected.
                                    ScriptUtils.checkArgCount("GET", args, 1);
                                    n_2 variable = channelCall.evaluate((n_2) args.get(0));
                                    if (!(variable instanceof q_2)) {
                                        String message = StringConcat.join2("Expected string for get var. got ", variable.getClass().getCanonicalName());
                                        throw new IllegalArgumentException(message);
                                    }
                                    return channelCall.lookup(variable.f());
                                }
                                // Evaluates every expression in order and yields the last value; a
                                // ControlValue anywhere is an error rather than an early exit.
                                ScriptUtils.checkMinArgCount("EXPRESSION_LIST", args, 1);
                                result = n_2.j;
                                for (; i < args.size(); i++) {
                                    result = channelCall.evaluate((n_2) args.get(i));
                                    if (result instanceof ControlValue) {
                                        throw new IllegalStateException("ControlValue cannot be in an expression list");
                                    }
                                }
                                break;
                            }
                            // CONST takes name/value pairs: at least two arguments and an even
                            // count, so 2 or 4 are accepted and 3 is rejected.
                            ScriptUtils.checkMinArgCount("CONST", args, 2);
                            if (args.size() % 2 != 0) {
                                String message = StringConcat.joinInt("CONST requires an even number of arguments, found ", args.size());
                                throw new IllegalArgumentException(message);
                            }
                            // Each pair is declared and then recorded in the scope's constants
                            // map; a bad name in a later pair fails after earlier pairs are
                            // already declared.
                            for (; i < args.size() - 1; i += 2) {
                                n_2 nameValue = channelCall.evaluate((n_2) args.get(i));
                                if (!(nameValue instanceof q_2)) {
                                    String message = StringConcat.join2("Expected string for const name. got ", nameValue.getClass().getCanonicalName());
                                    throw new IllegalArgumentException(message);
                                }
                                String constantName = nameValue.f();
                                channelCall.declare(constantName, channelCall.evaluate((n_2) args.get(i + 1)));
                                // The constants map only records names as constant here; how
                                // assign treats them lies in Scope.
                                channelCall.constants.put(constantName, Boolean.TRUE);
                            }
                            return n_2.j;
                        }
                        // ASSIGN only changes an existing binding: the target must evaluate to a
                        // q_2 naming a variable that has already been declared.
                        ScriptUtils.checkArgCount("ASSIGN", args, 2);
                        n_2 target = channelCall.evaluate((n_2) args.get(0));
                        if (!(target instanceof q_2)) {
                            String message = StringConcat.join2("Expected string for assign var. got ", target.getClass().getCanonicalName());
                            throw new IllegalArgumentException(message);
                        }
                        // The check is made before the value is evaluated, so a failed assignment
                        // never runs the value expression.
                        if (!channelCall.has(target.f())) {
                            String message = StringConcat.join2("Attempting to assign undefined value ", target.f());
                            throw new IllegalArgumentException(message);
                        }
                        computed = channelCall.evaluate((n_2) args.get(1));
                        channelCall.assign(target.f(), computed);
                        result = computed;
                        return result;
                    }
            }
            // Common exit for the cases that end with break, returning the value they left in
            // result.
            return result;
        }
        // Values that are not CallNodes are already evaluated and are returned as they are.
        return value;
    }

    /**
     * Runs the kind-25 callbacks against one event, each receiving the same EventValue wrapper.
     * primary's callbacks can change the event, and a change is kept only when the callback
     * returns a number other than 2. secondary's callbacks then run, and their results are
     * ignored.
     */
    public final void runObservers(Scope channelCall, EventContext frame) {
        EventValue wrapper = new EventValue(frame);
        TreeMap primaryMap = (TreeMap) this.primary;
        for (Integer key : (Set<Integer>) primaryMap.keySet()) {
            // A fresh clone is taken before each callback, so a revert undoes only that callback's
            // changes and keeps those of earlier callbacks.
            ObservedEvent snapshot = frame.event.clone();
            // Callbacks run in ascending key order because primary is a TreeMap.
            n_2 outcome = ((m_2) primaryMap.get(key)).b(channelCall, Collections.singletonList(wrapper));
            int code;
            if (outcome instanceof g_2) {
                code = ScriptUtils.toInt32(outcome.c());
            } else {
                code = -1;
            }
            // The result is reduced to a code: 2, or -1 for any non-g_2 result, reverts the event.
            // For keys {1,5}, if callback 1 returns 2 its edits are undone, and if callback 5
            // returns 0 its edits stay.
            if (code != 2 && code != -1) {
                continue;
            }
            // Restoring replaces the frame's event with the snapshot taken before this callback
            // ran.
            frame.event = snapshot;
        }
        // Second pass: no snapshot is taken, so any changes these callbacks make to the event
        // always stay.
        TreeMap secondaryMap = (TreeMap) this.secondary;
        for (Integer key : (Set<Integer>) secondaryMap.keySet()) {
            n_2 outcome = ((m_2) secondaryMap.get(key)).b(channelCall, Collections.singletonList(wrapper));
            if (outcome instanceof g_2) {
                // The result is converted, but the converted code is never used to revert
                // anything.
                ScriptUtils.toInt32(outcome.c());
            }
        }
    }

    /**
     * Same flow as logBillingEvent, but the message carries a BillingRecord instead of an event;
     * null is ignored and failures are only logged.
     */
    public final void logBillingRecord(BillingRecord record) {
        if (record == null) {
            return;
        }
        try {
            BillingLogMessageBuilder builder = BillingLogMessage.newBuilder();
            ClientInfo clientInfo = (ClientInfo) this.primary;
            builder.copyOnWrite();
            BillingLogMessage.setClientInfo(builder.message, clientInfo);
            builder.copyOnWrite();
            BillingLogMessage.setRecord(builder.message, record);
            ((BillingEventLogger) secondary).logEvent(builder.build());
            return;
        } catch (Throwable e) {
            BillingLog.warn("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    @Override
    public final String toString() {
        // Only kind 20 has a custom text; every other kind uses Object's default form.
        switch (kind) {
            case 20:
                {
                    // Renders as SimpleName{entries}. For example, after appendEntry(1, "a") and
                    // appendEntry(null, "b") on a secondary of class Foo, the text is "Foo{a=1,
                    // b=null}".
                    StringBuilder builder = new StringBuilder(100);
                    builder.append(secondary.getClass().getSimpleName());
                    builder.append('{');
                    int size = ((List) primary).size();
                    for (int i = 0; i < size; i++) {
                        builder.append((String) ((List) primary).get(i));
                        // The separator goes between entries only, so an empty list gives "Foo{}"
                        // and a single entry has no trailing comma.
                        if (i < size - 1) {
                            builder.append(", ");
                        }
                    }
                    return builder.append('}').toString();
                }
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape with no throws clause; the
        // declared RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
