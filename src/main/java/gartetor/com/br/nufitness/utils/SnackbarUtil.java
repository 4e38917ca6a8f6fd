/*
 * Shows a Snackbar on the given view with its background tinted. colorRes must be a colour
 * resource id, because it is resolved through the view's context.
 */
package gartetor.com.br.nufitness.utils;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtil {

    public static void showSnackbar(View view, String text, int duration, int colorRes) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        snackbar.show();
    }
}
