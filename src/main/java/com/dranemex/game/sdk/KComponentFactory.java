/*
 * Keeps one Activity and, on request, builds the user component by reflection with that Activity.
 * If init has not run first, the component's constructor receives null.
 */
package com.dranemex.game.sdk;

import android.app.Activity;

import com.dranemex.helper.utils.Logger;

/**
 * Creates the SDK components. The user component is named by a string, so this module holds no
 * compile-time reference to it.
 */
public class KComponentFactory {
    private static KComponentFactory instance = null;

    private Activity context;

    private KComponentFactory() {
    }

    public static KComponentFactory getInstance() {
        if (instance == null) {
            instance = new KComponentFactory();
        }
        return instance;
    }

    public void init(Activity context) {
        this.context = context;
    }

    /**
     * Returns null for an unknown type or a component that can't be created.
     */
    public Object initComponent(int type) {
        // Only KSDK.TYPE_USER is served; every other type gives null.
        if (type != KSDK.TYPE_USER) {
            return null;
        }
        try {
            // A missing class, a missing (Activity) constructor or a constructor that throws is
            // caught below and turns into null with an error log line.
            Class<?> c = Class.forName("com.dranemex.helper.UserHandler");
            return c.getConstructor(Activity.class).newInstance(context);
        } catch (Exception e) {
            Logger.e("initComponent failed : " + e);
            return null;
        }
    }
}
