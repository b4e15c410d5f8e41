package com.weldeza.sports.cn;

import android.net.Uri;
import android.os.Bundle;

/**
 * Calls a content provider's call() through the application's ContentResolver.
 */
public final class ProviderCaller {
    private ProviderCaller() {
    }

    public static Bundle call(Uri uri, String method, String arg, Bundle extras) {
        return BaseApplication.getContext().getContentResolver().call(uri, method, arg, extras);
    }
}
