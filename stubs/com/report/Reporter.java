// Stand-in for the report SDK's Reporter: reports nothing.
package com.report;

import android.content.Context;

public class Reporter {

    public static void init(Context context) {
    }
}
