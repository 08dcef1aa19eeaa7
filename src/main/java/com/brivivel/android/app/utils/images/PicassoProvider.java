package com.brivivel.android.app.utils.images;

import com.squareup.picasso.Picasso;

/**
 * The one Picasso instance the app loads images with.
 */
public final class PicassoProvider {

    private PicassoProvider() {
    }

    public static Picasso get() {
        return Picasso.get();
    }
}
