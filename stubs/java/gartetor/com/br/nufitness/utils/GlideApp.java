// Stand-in for the GlideApp class Glide's annotation processor generates for the app.
package gartetor.com.br.nufitness.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
