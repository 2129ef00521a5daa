/*
 * An immutable request pairing a card type number with a SerializableMap of fields. The type is
 * not checked against 1, 2 or 3, and the map is kept by reference.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.netbean.SerializableMap;

/** Asks the open chat screen to send a universal card (1, 2 or 3) with the given fields. */
public class SendUniversalCardEvent {
    private final int cardType;
    private final SerializableMap content;

    public SendUniversalCardEvent(int cardType, SerializableMap content) {
        this.cardType = cardType;
        this.content = content;
    }

    public int getCardType() {
        return cardType;
    }

    public SerializableMap getContent() {
        return content;
    }
}
