/*
 * Screen width and dp conversion from display metrics; dpToPx rounds, so 10 dp at density 2.75
 * gives 28 px.
 */
package gartetor.com.br.nufitness.utils;

import android.content.Context;

public class DisplayUtil {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
