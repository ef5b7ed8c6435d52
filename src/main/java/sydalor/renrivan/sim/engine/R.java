package sydalor.renrivan.sim.engine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        /**
         * @attr name sydalor.renrivan.sim.engine:titleColor
         */
        public static final int titleColor = 0x7f010000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
        public static final int menu_settings=0x7f030001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f040000;
        public static final int AppTheme=0x7f040001;
    }
    public static final class styleable {
        /** Attributes that can be used with a BaseDataView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BaseDataView_titleColor sydalor.renrivan.sim.engine.R.attr#titleColor}</code></td><td></td></tr>
           </table>
           @see #BaseDataView_titleColor
         */
        public static final int[] BaseDataView = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link sydalor.renrivan.sim.engine.R.attr#titleColor}
          attribute's value can be found in the {@link #BaseDataView} array.
          @attr name sydalor.renrivan.sim.engine:titleColor
        */
        public static final int BaseDataView_titleColor = 0;
    };
}
