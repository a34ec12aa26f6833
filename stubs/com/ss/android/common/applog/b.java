// Stand-in for the app-log SDK's page tracker (obfuscated name kept as called): records nothing.
package com.ss.android.common.applog;

import android.content.Context;

public class b {

    /** Page resumed. */
    public static void a(Context context) {
    }

    /** Page paused. */
    public static void b(Context context) {
    }
}
