// Stand-in for the Localazy Android library, which is not available here. Only the members that
// the app calls are present.
package com.localazy.android;

import android.content.Context;
import android.content.res.Resources;
import android.view.MenuInflater;

/**
 * Over-the-air translation hooks. The stand-in has no remote translations: every wrapper hands the
 * app's own context, resources and menu inflater back unchanged, so the app's own strings serve.
 */
public class Localazy {

    private Localazy() {
    }

    /**
     * Takes the library's timing and size settings (intervals in ms, sizes in bytes, two flags).
     * Nothing is fetched here, so they are not used.
     */
    public static void preconfigure(long a, long b, long c, long d, long e, long f, long g, long h,
                                    boolean i, boolean j) {
    }

    /**
     * Nothing to set up: there is no remote source.
     */
    public static void init(Context context, LocalazyImpl impl, String appKey, String buildType) {
    }

    /**
     * Returns the context as is.
     */
    public static Context wrapContext(Context context, Object owner) {
        return context;
    }

    /**
     * Returns the resources as is.
     */
    public static Resources wrapResources(Resources resources) {
        return resources;
    }

    /**
     * Returns the menu inflater as is.
     */
    public static MenuInflater wrapMenuInflater(Context context, MenuInflater menuInflater) {
        return menuInflater;
    }

    /**
     * No receiver is ever registered, so there is nothing to unregister.
     */
    public static void unregisterReceiver(Context context) {
    }
}
