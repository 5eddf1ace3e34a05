/*
 * Glue for hooks: each helper hands the source to the given function and returns that result, or
 * returns the source itself for wrap.
 */
package app.rx;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Applies a hook function to a source and gives back what the hook returns.
 */
final class RxHookSupport {

    private RxHookSupport() {
    }

    static Source compose(Function<Source, Source> function, Source source) {
        return function.apply(source);
    }

    static Source composeWith(BiFunction<Object, Source, Source> biFunction, Object o, Source source) {
        return biFunction.apply(o, source);
    }

    static Source wrap(Source source) {
        return source;
    }
}
