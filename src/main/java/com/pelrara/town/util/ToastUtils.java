/*
 * Shows a long toast with the given text, using the context from Analytics.getContext().
 */
package com.pelrara.town.util;

import android.widget.Toast;

import com.sdk.Analytics;

public class ToastUtils {

    public static void showToast(String message){
        Toast.makeText(Analytics.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
