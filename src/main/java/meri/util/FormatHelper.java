/*
 * Builds SpannableStrings with a foreground color, and optionally a click span, over the range
 * start to end, leaving the text plain when the range does not fit it.
 */
package meri.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 文字格式化
 *
 * @see SpannableString
 * @see ForegroundColorSpan
 */
@Deprecated
public final class FormatHelper {

    public static SpannableString createColorText(String text, int color, int start, int end) {
        int len = text.length();
        SpannableString sb = new SpannableString(text);
        // A valid range needs 0 <= start < end <= length. Example: "Hello" with 0 and 5 colors all
        // of it, while 0 and 6 returns it plain.
        if (start < 0 || end > len || start >= end) {
            return sb;
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of the
        // span.
        sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static SpannableString createColorLinkText(ClickableSpan clickableSpan, String text, int color, int start, int end) {
        SpannableString sb = createColorText(text, color, start, end);
        // The same check is repeated because createColorText returns plain text on a bad range,
        // and the link span must then be skipped too.
        if (start < 0 || end > text.length() || start >= end) {
            return sb;
        }
        sb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Changes the given string in place; an invalid range leaves it unchanged.
     */
    public static void updateTextColor(SpannableString text, int color, int start, int end) {
        int len = text.length();
        if (start < 0 || end > len || start >= end) {
            return;
        }
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
