// Stand-in for Fotoapparat's lens position selectors (selectors are plain tokens here).
package io.fotoapparat.selector;

public final class LensPositionSelectorsKt {
    public static Object front() {
        return "front";
    }

    public static Object back() {
        return "back";
    }
}
