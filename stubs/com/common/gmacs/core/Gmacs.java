// Stand-in for the IM SDK's constants (com.common.gmacs, not served): the talk types.
package com.common.gmacs.core;

public class Gmacs {
    public enum TalkType {
        TALKTYPE_SYSTEM(1), TALKTYPE_NORMAL(2), TALKTYPE_OFFICIAL(3), TALKTYPE_USER_REQUEST(4),
        TALKTYPE_POSTINGS(5), TALKTYPE_GROUP(6);

        private final int value;

        TalkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
