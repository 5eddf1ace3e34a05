/*
 * Static entry points that hand their arguments straight to RxHookSupport for composing and
 * wrapping Source values, and to RxBase for createNone.
 */
package app.rx;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RxHooks extends RxBase {
    public static Source compose(Function<Source, Source> function, Source source) {
        return RxHookSupport.compose(function, source);
    }

    public static Source composeWith(BiFunction<Object, Source, Source> biFunction, Object o, Source source) {
        return RxHookSupport.composeWith(biFunction, o, source);
    }

    public static Source wrap(Source source) {
        return RxHookSupport.wrap(source);
    }

    /**
     * The RxBase qualifier is needed: an unqualified createNone() here would resolve to this same
     * method and recurse.
     */
    public static Object createNone() {
        return RxBase.createNone();
    }
}
