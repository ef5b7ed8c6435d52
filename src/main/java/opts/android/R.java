package opts.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        /**
         * @attr name opts.android:titleColor
         */
        public static final int titleColor = 0x7f010000;
    }
    public static final class styleable {
        /** Attributes that can be used with a BaseDataView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BaseDataView_titleColor opts.android.R.attr#titleColor}</code></td><td></td></tr>
           </table>
           @see #BaseDataView_titleColor
         */
        public static final int[] BaseDataView = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link opts.android.R.attr#titleColor}
          attribute's value can be found in the {@link #BaseDataView} array.
          @attr name opts.android:titleColor
        */
        public static final int BaseDataView_titleColor = 0;
    };
}
