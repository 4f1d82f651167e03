/*
 * An image view whose background is the drawable looked up by name in the app's own package at run
 * time.
 */
package com.dranemex.helper.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Full-screen view of the drawable splash_bg.
 */
public class SplashView extends ImageView {

    public SplashView(Context context) {
        super(context);
        // getIdentifier returns 0 when no splash_bg drawable exists, and setBackgroundResource(0)
        // then leaves the view without a background.
        setBackgroundResource(context.getResources().getIdentifier("splash_bg", "drawable",
                context.getPackageName()));
    }
}
