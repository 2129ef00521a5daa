/*
 * A process-wide holder for an optional EmojiParser. parseEmoji delegates to the parser once
 * setEmojiPaser has installed one, and otherwise returns the text unchanged. Install the parser
 * before texts are rendered, since anything parsed earlier keeps its plain codes.
 */
package com.dortefen.smarthousekeeping.hychat.emoji;

import android.content.Context;

/** Holds the parser that turns emoji codes in a text into pictures; with none set, texts stay as they are. */
public class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();

    private EmojiParser mParser;

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public void setEmojiPaser(EmojiParser parser) {
        mParser = parser;
    }

    public CharSequence parseEmoji(Context context, CharSequence text, int sizePx) {
        // A null text comes back as null and never reaches the parser.
        return mParser == null || text == null ? text : mParser.parseEmoji(context, text, sizePx);
    }

    public interface EmojiParser {
        CharSequence parseEmoji(Context context, CharSequence text, int sizePx);
    }
}
