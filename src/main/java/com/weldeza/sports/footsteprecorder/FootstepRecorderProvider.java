/*
 * Stores step-count values in a shared-preferences file and exposes them to other code only
 * through call(), since the table operations all throw. StepCountClient is the caller side: each
 * of its methods sends one method name, packing a count into a Bundle under footstepCountKey for
 * saves, and reads the result back for gets. call() maps each method name to a read or write of
 * one preference key. Saving the current sensor count also sends a change notification on a path
 * URI built by the shared client. Values never saved read back as 0.
 */
package com.weldeza.sports.footsteprecorder;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.weldeza.sports.cn.BaseApplication;
import com.weldeza.sports.cn.PreferenceHelper;
import com.weldeza.sports.cn.ProviderCaller;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FootstepRecorderProvider extends ContentProvider {

    /**
     * Shared client instance; call() also uses it to build the change-notification URI, so it must
     * exist before any save of the current count.
     */
    public static final StepCountClient client = new StepCountClient(null);
    private final String tag = FootstepRecorderProvider.class.getSimpleName();

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The table operations here and in getType, insert, query and update all throw
        // NotImplementedError, so call() is the only way to reach the stored counts.
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public boolean onCreate() {
        // Returns true without opening anything; preferences are fetched from the application
        // context on each call() instead.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    // Step counts are stored in shared preferences; each method name maps to one get or save operation
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // This reply goes back from every branch; save branches and unknown method names return it
        // empty.
        Bundle reply = new Bundle();
        // Every branch reads or writes the same preferences file named by prefsName, so a value
        // saved by one method is what the matching get method returns.
        PreferenceHelper prefs
                = PreferenceHelper.get(BaseApplication.getContext(), prefsName);
        String key;
        // Intrinsics.areEqual tolerates a null method name, which simply matches no branch and
        // falls through to the empty reply.
        if (Intrinsics.areEqual(method, methodSaveSensorCurrentCount)) {
            key = currentFootstepCountKey;
            // Each save branch needs extras and throws NullPointerException before writing if it
            // is missing; a Bundle without footstepCountKey stores 0. For example, extras holding
            // 1234 under KEY_FOOTSTEP_COUNT stores 1234 under PREF_KEY_CURRENT_FOOTSTEP_COUNT.
            if (extras == null) {
                Intrinsics.throwNpe();
            }
            prefs.putInt(key, extras.getInt(footstepCountKey));
            Context context = BaseApplication.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "HSApplication.getContext()");

            ContentResolver resolver = context.getContentResolver();

            Uri uri = client.buildPathUri(pathFootstepCountChanged);
            resolver.notifyChange(uri, null);
            return reply;
        } else if (Intrinsics.areEqual(method, methodGetSensorCurrentCount)) {
            // The reply uses the same bundle key as the save request, while the preference key
            // differs; a count never saved comes back as 0.
            key = footstepCountKey;
            reply.putInt(key, prefs.getInt(currentFootstepCountKey, 0));
            return reply;
        } else if (Intrinsics.areEqual(method, methodSaveSensorCountTodayBegin)) {
            key = sensorCountTodayBeginKey;
            if (extras == null) {
                Intrinsics.throwNpe();
            }

            prefs.putInt(key, extras.getInt(footstepCountKey));
            return reply;
        } else if (Intrinsics.areEqual(method, methodGetSensorCountTodayBegin)) {
            key = footstepCountKey;
            reply.putInt(key, prefs.getInt(sensorCountTodayBeginKey, 0));
            return reply;
        } else if (Intrinsics.areEqual(method, methodSaveStepCountBeforeShutdown)) {
            key = stepCountBeforeShutdownKey;
            if (extras == null) {
                Intrinsics.throwNpe();
            }
            prefs.putInt(key, extras.getInt(footstepCountKey));
            return reply;
        } else if (Intrinsics.areEqual(method, methodGetStepCountBeforeShutdown)) {
            key = footstepCountKey;
            reply.putInt(key, prefs.getInt(stepCountBeforeShutdownKey, 0));
            return reply;
        } else if (Intrinsics.areEqual(method, methodSetTimeLastFootstepHappen)) {
            // The timestamp is taken here in the provider, and arg and extras are ignored, so
            // callers cannot set an arbitrary time.
            prefs.putLong(timeLastFootstepKey, System.currentTimeMillis());
            return reply;
        } else {
            // An unrecognised method name gets an empty Bundle rather than an error.
            if (Intrinsics.areEqual(method, methodGetTimeLastFootstepHappen)) {
                // The time travels under its own bundle key, not footstepCountKey, and reads as 0L
                // if never set.
                key = timeLastFootstepBundleKey;
                reply.putLong(key, prefs.getLong(timeLastFootstepKey, 0L));
            }

            return reply;
        }
    }

    /**
     * Public no-argument constructor, which the Android framework uses to create a declared
     * provider.
     */
    public FootstepRecorderProvider() {
    }

    /**
     * These static getters are how StepCountClient and outside code obtain the method names,
     * bundle keys, path and authority suffix that call() matches against.
     */
    public static final String getMethodGetStepCountBeforeShutdown() {
        return methodGetStepCountBeforeShutdown;
    }

    public static final String getMethodGetSensorCountTodayBegin() {
        return methodGetSensorCountTodayBegin;
    }

    public static final String getMethodSetTimeLastFootstepHappen() {
        return methodSetTimeLastFootstepHappen;
    }

    public static final String getMethodGetTimeLastFootstepHappen() {
        return methodGetTimeLastFootstepHappen;
    }

    public static final String getPathFootstepCountChanged() {
        return pathFootstepCountChanged;
    }

    public static final String getAuthoritySuffix() {
        return authoritySuffix;
    }

    public static final String getMethodGetSensorCurrentCount() {
        return methodGetSensorCurrentCount;
    }

    public static final String getMethodSaveStepCountBeforeShutdown() {
        return methodSaveStepCountBeforeShutdown;
    }

    public static final String getTimeLastFootstepBundleKey() {
        return timeLastFootstepBundleKey;
    }

    public static final String getFootstepCountKey() {
        return footstepCountKey;
    }

    public static final String getMethodSaveSensorCountTodayBegin() {
        return methodSaveSensorCountTodayBegin;
    }

    public static final String getMethodSaveSensorCurrentCount() {
        return methodSaveSensorCurrentCount;
    }

    static {
        // Static initializers run in textual order; the field declarations below have no
        // initializers, so these assignments are not overwritten when those declarations are
        // reached. PREF_KEY_ names are storage keys, METHOD_ names are call() method names and
        // KEY_ names are bundle keys.
        stepCountBeforeShutdownKey = "PREF_KEY_STEP_COUNT_BEFORE_SHUTDOWN";
        timeLastFootstepKey = "PREF_KEY_TIME_LAST_FOOTSTEP_HAPPEN";
        methodGetSensorCountTodayBegin = "METHOD_GET_SENSOR_COUNT_TODAY_BEGIN";
        methodSaveSensorCountTodayBegin = "METHOD_SAVE_SENSOR_COUNT_TODAY_BEGIN";
        sensorCountTodayBeginKey = "PREF_KEY_SENSOR_COUNT_TODAY_BEGIN";
        pathFootstepCountChanged = "PATH_FOOTSTEP_COUNT_CHANGED";
        methodGetStepCountBeforeShutdown = "METHOD_GET_STEP_COUNT_BEFORE_SHUTDOWN";
        prefsName = "optimizer_footstep_recorder";
        timeLastFootstepBundleKey = "KEY_TIME_LAST_FOOTSTEP_HAPPEN";
        methodSaveSensorCurrentCount = "METHOD_SAVE_SENSOR_CURRENT_COUNT";
        methodSaveStepCountBeforeShutdown = "METHOD_SAVE_STEP_COUNT_BEFORE_SHUTDOWN";
        currentFootstepCountKey = "PREF_KEY_CURRENT_FOOTSTEP_COUNT";
        methodSetTimeLastFootstepHappen = "METHOD_SET_TIME_LAST_FOOTSTEP_HAPPEN";
        // Appended directly to the application package name to form the provider authority.
        authoritySuffix = ".footstep_recorder";
        methodGetSensorCurrentCount = "METHOD_GET_SENSOR_CURRENT_COUNT";
        methodGetTimeLastFootstepHappen = "METHOD_GET_TIME_LAST_FOOTSTEP_HAPPEN";
        footstepCountKey = "KEY_FOOTSTEP_COUNT";
    }

    /**
     * Not final, and assigned only in the static block above.
     */
    private static String prefsName;
    private static String currentFootstepCountKey;
    private static String sensorCountTodayBeginKey;
    private static String stepCountBeforeShutdownKey;
    private static String timeLastFootstepKey;
    private static String methodGetSensorCountTodayBegin;
    private static String methodSaveSensorCountTodayBegin;
    private static String pathFootstepCountChanged;
    private static String methodGetStepCountBeforeShutdown;
    private static String timeLastFootstepBundleKey;
    private static String authoritySuffix;
    private static String methodGetSensorCurrentCount;
    private static String footstepCountKey;
    private static String methodSaveSensorCurrentCount;
    private static String methodSaveStepCountBeforeShutdown;
    private static String methodSetTimeLastFootstepHappen;
    private static String methodGetTimeLastFootstepHappen;

    /**
     * Caller-side wrapper: each method pairs with one call() branch, and the get methods throw
     * NullPointerException if the provider call returns no Bundle.
     */
    public static final class StepCountClient {

        public final void saveSensorCountTodayBegin(int sensorCountTodayBegin) {
            Bundle arg = new Bundle();
            // The count goes under footstepCountKey because that is the only key the provider's
            // save branches read.
            arg.putInt(getFootstepCountKey(), sensorCountTodayBegin);
            // The returned Bundle is discarded, since save branches return it empty.
            ProviderCaller.call(this.getBaseUri(), getMethodSaveSensorCountTodayBegin(), null, arg);
        }

        public final int getSensorCountTodayBegin() {
            Bundle result = ProviderCaller.call(this.getBaseUri(), getMethodGetSensorCountTodayBegin(), null, null);
            if (result == null) {
                Intrinsics.throwNpe();
            }

            // Falls back to 0 if the reply lacks the key.
            return result.getInt(getFootstepCountKey(), 0);
        }

        public final void saveStepCountBeforeShutdown(int stepCountBeforeShutdown) {
            Bundle arg = new Bundle();
            arg.putInt(getFootstepCountKey(), stepCountBeforeShutdown);
            ProviderCaller.call(this.getBaseUri(), getMethodSaveStepCountBeforeShutdown(), null, arg);
        }

        public final int getStepCountBeforeShutdown() {
            Bundle result = ProviderCaller.call(this.getBaseUri(), getMethodGetStepCountBeforeShutdown(), null, null);
            if (result == null) {
                Intrinsics.throwNpe();
            }

            return result.getInt(getFootstepCountKey(), 0);
        }

        public final Uri buildPathUri(String path) {
            // A null path throws here before any URI is built.
            Intrinsics.checkParameterIsNotNull(path, "path");
            Uri uri = Uri.parse("content://" + BaseApplication.getContext().getPackageName() + FootstepRecorderProvider.getAuthoritySuffix() + "/" + path);
            Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(\"content://\" +…HORITY_NAME + \"/\" + path)");
            return uri;
        }

        public final int getSensorCurrentCount() {
            Bundle result = ProviderCaller.call(this.getBaseUri(), getMethodGetSensorCurrentCount(), null, null);
            if (result == null) {
                Intrinsics.throwNpe();
            }

            return result.getInt(getFootstepCountKey(), 0);
        }

        public final void saveSensorCurrentCount(int sensorCount) {
            Bundle arg = new Bundle();
            arg.putInt(getFootstepCountKey(), sensorCount);
            ProviderCaller.call(this.getBaseUri(), getMethodSaveSensorCurrentCount(), null, arg);
        }

        public final long getTimeLastFootstep() {
            Bundle result = ProviderCaller.call(this.getBaseUri(), getMethodGetTimeLastFootstepHappen(), null, null);
            if (result == null) {
                Intrinsics.throwNpe();
            }

            // Reads the long under the separate time bundle key; 0L means no footstep time was
            // ever recorded.
            return result.getLong(getTimeLastFootstepBundleKey(), 0L);
        }

        public final String getPathFootstepCountChanged() {
            return FootstepRecorderProvider.getPathFootstepCountChanged();
        }

        public final void setTimeLastFootstep() {
            // Sends no Bundle; the provider stamps its own current time.
            ProviderCaller.call(this.getBaseUri(), getMethodSetTimeLastFootstepHappen(), null, null);
        }

        public final Uri getBaseUri() {
            // Same authority as buildPathUri, with an empty path.
            Uri uri = Uri.parse("content://" + BaseApplication.getContext().getPackageName() + FootstepRecorderProvider.getAuthoritySuffix() + "/");
            Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(\"content://\" +…e + AUTHORITY_NAME + \"/\")");
            return uri;
        }

        private StepCountClient() {
        }

        /**
         * The marker argument only selects this public constructor, which delegates to the private
         * one; the shared client field uses it with null.
         */
        public StepCountClient(DefaultConstructorMarker marker) {
            this();
        }
    }
}
