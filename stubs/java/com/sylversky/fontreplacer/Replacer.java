// Stand-in for FontReplacer's Replacer: names the asset fonts; applyFont loads the light and thin ones, which the app reads back.
package com.sylversky.fontreplacer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class Replacer {
    private final Context context;
    private String light;
    private String thin;

    Replacer(Context context) {
        this.context = context;
    }

    public void setDefaultFont(String asset) {
    }

    public void setLightFont(String asset) {
        light = asset;
    }

    public void setThinFont(String asset) {
        thin = asset;
    }

    public void setBoldFont(String asset) {
    }

    public void applyFont() {
        AssetManager assets = context.getAssets();
        FontReplacer.light = load(assets, light);
        FontReplacer.thin = load(assets, thin);
    }

    private static Typeface load(AssetManager assets, String asset) {
        return asset == null ? null : Typeface.createFromAsset(assets, asset);
    }
}
