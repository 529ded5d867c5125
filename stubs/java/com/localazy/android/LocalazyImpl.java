// Stand-in for the Localazy Android library, which is not available here. Only the members that
// the app calls are present.
package com.localazy.android;

/**
 * The library's implementation handle, passed to {@link Localazy#init}. It holds nothing here.
 */
public class LocalazyImpl {
    private static final LocalazyImpl INSTANCE = new LocalazyImpl();

    private LocalazyImpl() {
    }

    public static LocalazyImpl getInstance() {
        return INSTANCE;
    }
}
