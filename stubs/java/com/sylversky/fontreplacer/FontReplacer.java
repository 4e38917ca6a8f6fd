// Stand-in for FontReplacer: holds the typefaces the Replacer loaded from assets.
package com.sylversky.fontreplacer;

import android.content.Context;
import android.graphics.Typeface;

public class FontReplacer {
    static Typeface light;
    static Typeface thin;

    public static Replacer Build(Context context) {
        return new Replacer(context);
    }

    public static Typeface getLightFont() {
        return light;
    }

    public static Typeface getThinFont() {
        return thin;
    }
}
