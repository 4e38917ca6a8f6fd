// Stand-in for Glide's RequestBuilder: loads http(s) URLs (bytes kept in a small in-memory cache), file paths and
// file/content Uris on a background pool, decodes, applies centre crop, circle crop or size, and delivers on the
// main thread. A newer load into the same view wins; failures show fallback (null model) or placeholder.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class RequestBuilder<R> {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-stand-in");
        t.setDaemon(true);
        return t;
    });
    /**
     * Holds raw downloaded bytes for at most 40 URLs, in memory only, dropping the least recently
     * used; Glide also caches decoded images and keeps a disk cache.
     */
    private static final Map<String, byte[]> CACHE = Collections.synchronizedMap(
            new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
                    return size() > 40;
                }
            });
    private static final Map<View, Object> LATEST = new WeakHashMap<>();
    private static final int NONE = 0, CENTER = 1, CIRCLE = 2;

    private final Context context;
    private final boolean bitmap;
    private String model;
    private int placeholder, fallback, width, height, transform;
    private ViewPropertyTransition.Animator animator;

    RequestBuilder(Context context, boolean bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public RequestBuilder<R> load(String model) { this.model = model; return this; }
    public RequestBuilder<R> placeholder(int resId) { placeholder = resId; return this; }
    public RequestBuilder<R> fallback(int resId) { fallback = resId; return this; }
    /**
     * thumbnail, diskCacheStrategy and dontAnimate are accepted and ignored here; Glide would
     * honour them.
     */
    public RequestBuilder<R> thumbnail(float sizeMultiplier) { return this; }
    public RequestBuilder<R> diskCacheStrategy(DiskCacheStrategy strategy) { return this; }
    public RequestBuilder<R> dontAnimate() { return this; }
    public RequestBuilder<R> override(int w, int h) { width = w; height = h; return this; }
    public RequestBuilder<R> centerCrop() { transform = CENTER; return this; }
    public RequestBuilder<R> transform(CropCircleTransformation t) { transform = CIRCLE; return this; }
    public RequestBuilder<R> dontTransform() { transform = NONE; return this; }
    public RequestBuilder<R> transition(GenericTransitionOptions o) { animator = o.animator; return this; }

    public void into(final ImageView view) {
        if (placeholder != 0) view.setImageDrawable(context.getDrawable(placeholder));
        into(new ViewTarget<ImageView, R>(view) {
            @Override
            public void onResourceReady(R resource, Transition<? super R> transition) {
                // The animator runs on every load here, even from cached bytes, whereas Glide
                // skips transitions for images from its memory cache.
                if (animator != null) animator.animate(view);
                if (resource instanceof Bitmap) view.setImageBitmap((Bitmap) resource);
                else view.setImageDrawable((Drawable) resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }
        });
    }

    public <Y extends SimpleTarget<R>> Y into(final Y target) {
        final View v = target instanceof ViewTarget ? ((ViewTarget<?, ?>) target).getView() : null;
        final Object token = new Object();
        // An earlier load into the same view still runs to the end and only its result is dropped,
        // whereas Glide cancels it.
        if (v != null) LATEST.put(v, token);
        if (model == null) {
            target.onLoadFailed(drawable(fallback != 0 ? fallback : placeholder));
            return target;
        }
        // The view's size is read at once; before layout it is 0, so without a circle crop the
        // image comes back at full size, whereas Glide waits for layout.
        int w = width > 0 ? width : v != null ? v.getWidth() : target.width;
        int h = height > 0 ? height : v != null ? v.getHeight() : target.height;
        POOL.execute(() -> {
            Bitmap b;
            try {
                b = decode(w, h);
            } catch (Exception e) {
                b = null;
            }
            final Bitmap result = b;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (v != null && LATEST.get(v) != token) return;
                if (result == null) target.onLoadFailed(drawable(placeholder));
                else target.onResourceReady(wrap(result), null);
            });
        });
        return target;
    }

    public Future<R> submit(int w, int h) {
        return POOL.submit(() -> wrap(decode(w, h)));
    }

    /**
     * Gives a Future of the bytes, cached only for http(s) models; Glide's gives the downloaded
     * File.
     */
    public Future<?> downloadOnly(int w, int h) {
        return POOL.submit(this::bytes);
    }

    @SuppressWarnings("unchecked")
    private R wrap(Bitmap b) {
        return (R) (bitmap ? b : new BitmapDrawable(context.getResources(), b));
    }

    private Drawable drawable(int resId) {
        return resId != 0 ? context.getDrawable(resId) : null;
    }

    private byte[] bytes() throws IOException {
        if (model == null) throw new IOException("null model");
        if (model.startsWith("http://") || model.startsWith("https://")) {
            byte[] data = CACHE.get(model);
            if (data == null) {
                HttpURLConnection c = (HttpURLConnection) new URL(model).openConnection();
                try (InputStream in = c.getInputStream()) {
                    data = in.readAllBytes();
                } finally {
                    c.disconnect();
                }
                CACHE.put(model, data);
            }
            return data;
        }
        try (InputStream in = model.startsWith("file:") || model.startsWith("content:")
                ? context.getContentResolver().openInputStream(Uri.parse(model)) : new FileInputStream(model)) {
            return in.readAllBytes();
        }
    }

    private Bitmap decode(int w, int h) throws IOException {
        byte[] data = bytes();
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (b == null) throw new IOException("cannot decode " + model);
        if (transform == CIRCLE) {
            int d = w > 0 && h > 0 ? Math.min(w, h) : Math.min(b.getWidth(), b.getHeight());
            Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setShader(new BitmapShader(ThumbnailUtils.extractThumbnail(b, d, d),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawCircle(d / 2f, d / 2f, d / 2f, p);
            return out;
        }
        if (w <= 0 || h <= 0) return b;
        if (transform == CENTER) return ThumbnailUtils.extractThumbnail(b, w, h);
        float s = Math.min(1f, Math.max((float) w / b.getWidth(), (float) h / b.getHeight()));
        return s < 1f ? Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * s), Math.round(b.getHeight() * s), true) : b;
    }
}
