package app.rx;

import ab.l_2;
import ab.p_2;

/**
 * Static methods that pass each call straight to RxHookSupport or RxBase.
 */
public final class RxHooks extends RxBase {
    public static ta.d_2 compose(l_2 function, ta.d_2 source) {
        return RxHookSupport.compose(function, source);
    }

    public static ta.d_2 composeWith(p_2 biFunction, Object o, ta.d_2 source) {
        return RxHookSupport.composeWith(biFunction, o, source);
    }

    public static ta.d_2 wrap(ta.d_2 source) {
        return RxHookSupport.wrap(source);
    }

    public static Object createNone() {
        return RxBase.createNone();
    }
}
