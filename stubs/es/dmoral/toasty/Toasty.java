// Stand-in for the toast library's Toasty (obfuscated name kept as called): plain Android toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    /** Shows a short toast. */
    public static void a(Context context, CharSequence message) {
        a(context, message, Toast.LENGTH_SHORT, true).show();
    }

    /** Makes a toast for the caller to show; the plain toast has no icon. */
    public static Toast a(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
