// Stand-in for FontReplacer's Replacer: names the asset fonts; applyFont loads them.
package com.sylversky.fontreplacer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class Replacer {
    private final Context context;
    private String regular;
    private String light;
    private String thin;
    private String bold;

    Replacer(Context context) {
        this.context = context;
    }

    public void setDefaultFont(String asset) {
        regular = asset;
    }

    public void setLightFont(String asset) {
        light = asset;
    }

    public void setThinFont(String asset) {
        thin = asset;
    }

    public void setBoldFont(String asset) {
        bold = asset;
    }

    public void applyFont() {
        AssetManager assets = context.getAssets();
        FontReplacer.regular = load(assets, regular);
        FontReplacer.light = load(assets, light);
        FontReplacer.thin = load(assets, thin);
        FontReplacer.bold = load(assets, bold);
    }

    private static Typeface load(AssetManager assets, String asset) {
        return asset == null ? null : Typeface.createFromAsset(assets, asset);
    }
}
