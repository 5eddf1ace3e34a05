package text;

/**
 * Base of {@link StringsKt}; its string functions live in StringsCore, StringsJvm and
 * NumberConversions.
 */
public class StringsKtBase {
}
