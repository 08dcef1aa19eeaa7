package com.brivivel.android.app;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * The app's application as the tests start it (robolectric.properties): Robolectric makes a new
 * application for each test in the same JVM, where the Picasso singleton that the previous one set
 * is still there; it is dropped first, as a new process would start without it.
 */
public class TestBrivivelApplication extends BaseBrivivelApplication {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
