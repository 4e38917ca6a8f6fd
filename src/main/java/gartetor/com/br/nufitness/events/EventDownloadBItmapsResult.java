/*
 * Wraps a single Bitmap reference, set once by the constructor and left public.
 */
package gartetor.com.br.nufitness.events;

import android.graphics.Bitmap;

public class EventDownloadBItmapsResult {
    public Bitmap bitmap;

    public EventDownloadBItmapsResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
