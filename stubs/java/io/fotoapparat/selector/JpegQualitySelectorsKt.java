// Stand-in for Fotoapparat's JPEG quality selectors (selectors are plain tokens here).
package io.fotoapparat.selector;

public final class JpegQualitySelectorsKt {
    public static Object highestQuality() {
        return "highestQuality";
    }
}
