/*
 * Puts text into a TextView with a ClickableSpan over the first occurrence of linkText, and turns
 * on link movement so the span receives taps.
 */
package spans;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * Shows a text whose link part reacts to a tap.
 */
public final class ClickableTextHelper {

    private ClickableTextHelper() {
    }

    public static void setClickableText(TextView view, String text, String linkText, ClickableSpan span) {
        SpannableString spannable = new SpannableString(text);
        // Only the first match gets the span; if linkText is absent, the text is shown plain.
        int start = text.indexOf(linkText);
        if (start >= 0) {
            spannable.setSpan(span, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        // Without LinkMovementMethod a ClickableSpan never receives its click.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
