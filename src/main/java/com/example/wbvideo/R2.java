/*
 * Each constant copies the same-named R.id value into a static final int that annotations in this
 * package can reference. The private constructors keep the holders from being instantiated.
 */
package com.example.wbvideo;

/**
 * The ids that ButterKnife annotations of this package name, as constants (what ButterKnife's
 * build plugin makes of R for a library module).
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int add_picture_layout = R.id.add_picture_layout;
        public static final int add_picture_btn = R.id.add_picture_btn;
        public static final int media_selector_recycler_view = R.id.media_selector_recycler_view;

        private id() {
        }
    }
}
