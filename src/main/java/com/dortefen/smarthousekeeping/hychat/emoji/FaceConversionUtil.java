/*
 * Scans a text for bracketed codes and looks each one up in EmotionUtils.EMOTION_STATIC_MAP. A
 * found drawable is laid over the matched characters as an ImageSpan, sizePx wide and high. Codes
 * missing from the map, or whose drawable cannot be loaded, stay visible as text.
 */
package com.dortefen.smarthousekeeping.hychat.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.dortefen.smarthousekeeping.hychat.util.EmotionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shows each known emoji code ("[微笑]") of a text as its picture, at the text's size. */
public class FaceConversionUtil implements EmojiManager.EmojiParser {
    /**
     * Matches "[", one or more characters that are not brackets, then "]"; in "[[a]" only "[a]"
     * matches, and "[]" matches nothing.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    @Override
    public CharSequence parseEmoji(Context context, CharSequence text, int sizePx) {
        SpannableString result = new SpannableString(text);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Integer resId = EmotionUtils.EMOTION_STATIC_MAP.get(matcher.group());
            Drawable drawable = resId == null ? null : ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                // Without bounds the drawable would have an empty size; for example, sizePx 48
                // gives a 48 by 48 picture.
                drawable.setBounds(0, 0, sizePx, sizePx);
                // The code's characters stay in the string underneath the span, so copying the
                // text still yields "[微笑]".
                result.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
