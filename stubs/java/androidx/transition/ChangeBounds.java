// Stand-in for AndroidX ChangeBounds.
package androidx.transition;

public class ChangeBounds extends Transition {
}
