// Stand-in for the app update checker, whose update server is not here: it never finds a newer version.
package com.administration.library;

import android.content.Context;

public class UpdateUtils {
    private static UpdateUtils instance;

    public static UpdateUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateUtils();
        }
        return instance;
    }

    public void update() {
        // No update server is available, so no newer version is ever found and nothing happens.
    }
}
