// Stand-in for Kotlin's COROUTINE_SUSPENDED under a second name: the real marker.
package intrinsics;

public final class Suspension {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
