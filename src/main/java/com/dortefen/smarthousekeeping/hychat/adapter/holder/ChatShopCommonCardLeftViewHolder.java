/*
 * Flattens a received shop card into bubble text: ChatLeftBaseViewHolder asks content, shopCard
 * starts an empty builder, and appendTexts walks the element tree depth first, adding each
 * non-empty text on its own line.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.IMShopCommonCard1Msg;

import java.util.List;

/** A received shop card: the texts of its elements and their children, one a line. */
public class ChatShopCommonCardLeftViewHolder extends ChatLeftBaseViewHolder {
    public ChatShopCommonCardLeftViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The body must be an IMShopCommonCard1Msg, or the cast throws.
        return shopCard((IMShopCommonCard1Msg) body);
    }

    private static String shopCard(IMShopCommonCard1Msg card) {
        // One builder is shared through the whole walk, so appendTexts can tell from its length
        // whether a text came before.
        StringBuilder text = new StringBuilder();
        appendTexts(card.mElementList, text);
        // A card with no elements, or none with text, gives an empty string.
        return text.toString();
    }

    /** The texts of the elements and of their children, depth first. */
    private static void appendTexts(List<IMShopCommonCard1Msg.ElementItem> items, StringBuilder text) {
        // A null list counts as empty, so neither a card with no elements nor an element with no
        // childs needs a check.
        for (int i = 0; items != null && i < items.size(); i++) {
            IMShopCommonCard1Msg.ElementItem item = items.get(i);
            // Null or empty texts are skipped, but their children are still walked.
            if (!TextUtils.isEmpty(item.text)) {
                // The line break goes only between texts, so the result has no leading or trailing
                // break.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(item.text);
            }
            // Children follow their parent: elements A with child B, then C, give "A", "B", "C" on
            // three lines.
            appendTexts(item.childs, text);
        }
    }
}
