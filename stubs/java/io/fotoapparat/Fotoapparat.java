// Stand-in for Fotoapparat (and its builder): no camera device; a picture saved to a file is a plain grey
// placeholder JPEG, written on the main looper before whenDone is told (not told if writing fails).
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.view.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.Unit;

public class Fotoapparat {
    private Fotoapparat() {
    }

    public static Fotoapparat with(Context context) {
        return new Fotoapparat();
    }

    public Fotoapparat into(CameraView view) { return this; }
    public Fotoapparat previewScaleType(ScaleType type) { return this; }
    public Fotoapparat photoResolution(Object selector) { return this; }
    public Fotoapparat lensPosition(Object selector) { return this; }
    public Fotoapparat jpegQuality(Object selector) { return this; }
    public Fotoapparat logger(Object logger) { return this; }
    public Fotoapparat build() { return this; }
    public void start() { }
    public void stop() { }
    public void switchTo(Object lensPosition, CameraConfiguration configuration) { }

    public Photo takePicture() {
        return new Photo();
    }

    public static final class Photo {
        private File file;

        public Photo saveToFile(File file) {
            this.file = file;
            return this;
        }

        public void whenDone(WhenDoneListener<Unit> listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Bitmap b = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
                b.eraseColor(Color.GRAY);
                try (OutputStream out = new FileOutputStream(file)) {
                    b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    Log.e("Fotoapparat", "saving the photo failed", e);
                    return;
                }
                listener.whenDone(Unit.INSTANCE);
            });
        }
    }
}
