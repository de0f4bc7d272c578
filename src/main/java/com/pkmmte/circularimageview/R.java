package com.pkmmte.circularimageview;

public final class R {
    public static final class attr {
        public static final int border = 2130771985;
        public static final int border_color = 2130771986;
        public static final int border_width = 2130771987;
        public static final int circularImageViewStyle = 2130771993;
        public static final int selector = 2130771988;
        public static final int selector_color = 2130771989;
        public static final int selector_stroke_color = 2130771990;
        public static final int selector_stroke_width = 2130771991;
        public static final int shadow = 2130771992;
    }

    public static final class styleable {
        public static final int[] CircularImageView = new int[]{R.attr.border, R.attr.border_color, R.attr.border_width, R.attr.selector, R.attr.selector_color, R.attr.selector_stroke_color, R.attr.selector_stroke_width, R.attr.shadow};
        public static final int CircularImageView_border = 0;
        public static final int CircularImageView_border_color = 1;
        public static final int CircularImageView_border_width = 2;
        public static final int CircularImageView_selector = 3;
        public static final int CircularImageView_selector_color = 4;
        public static final int CircularImageView_selector_stroke_color = 5;
        public static final int CircularImageView_selector_stroke_width = 6;
        public static final int CircularImageView_shadow = 7;
        public static final int[] CustomCircularImageViewTheme = new int[]{R.attr.circularImageViewStyle};
        public static final int CustomCircularImageViewTheme_circularImageViewStyle = 0;
    }
}
