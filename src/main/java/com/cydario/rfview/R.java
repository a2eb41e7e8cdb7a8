package com.cydario.rfview;

public final class R {
    public static final class styleable {
        /** Attributes that can be used with a RecyclerView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RecyclerView_android_orientation com.cydario.rfview:android_orientation}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_layoutManager com.cydario.rfview:layoutManager}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_reverseLayout com.cydario.rfview:reverseLayout}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_spanCount com.cydario.rfview:spanCount}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_stackFromEnd com.cydario.rfview:stackFromEnd}</code></td><td></td></tr>
         * </table>
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
            0x010100c4, 0x7f01013c, 0x7f01013d, 0x7f01013e,
            0x7f01013f
        };
        /**
         * <p>This symbol is the offset where the <code>android.R.attr.orientation</code>
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name android:orientation
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * <p>This symbol is the offset where the {@link com.cydario.rfview.R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         *
         * @attr name com.cydario.rfview:layoutManager
         */
        public static final int RecyclerView_layoutManager = 1;
        /**
         * <p>This symbol is the offset where the {@link com.cydario.rfview.R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         *
         * @attr name com.cydario.rfview:reverseLayout
         */
        public static final int RecyclerView_reverseLayout = 3;
        /**
         * <p>This symbol is the offset where the {@link com.cydario.rfview.R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         *
         * @attr name com.cydario.rfview:spanCount
         */
        public static final int RecyclerView_spanCount = 2;
        /**
         * <p>This symbol is the offset where the {@link com.cydario.rfview.R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         *
         * @attr name com.cydario.rfview:stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd = 4;
    };
    public static final class id {
        public static final int item_touch_helper_previous_elevation=0x7f0d0005;
    };
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f080078;
    };
    public static final class attr {
        public static final int layoutManager=0x7f01013c;
        public static final int reverseLayout=0x7f01013e;
        public static final int spanCount=0x7f01013d;
        public static final int stackFromEnd=0x7f01013f;
    };
}
