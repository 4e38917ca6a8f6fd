// Stand-in for Fotoapparat's resolution selectors (selectors are plain tokens here).
package io.fotoapparat.selector;

public final class ResolutionSelectorsKt {
    public static Object highestResolution() {
        return "highestResolution";
    }
}
