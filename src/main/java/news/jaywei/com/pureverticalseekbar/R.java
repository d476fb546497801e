package news.jaywei.com.pureverticalseekbar;

public final class R {


    public static final class attr {
        public static final int circle_color = 0x7f04007c;
        public static final int circle_radius = 0x7f04007d;
        public static final int dragable = 0x7f0400bc;
        public static final int image_background = 0x7f04010f;
        public static final int vertical_color = 0x7f0402e3;
    }

    public static final class styleable {
        public static final int[] VerticalSeekBar = {
                0x7f04007c, 0x7f04007d, 0x7f0400bc, 0x7f04010f,
                0x7f0402e3
        };
        public static final int VerticalSeekBar_circle_color = 0;
        public static final int VerticalSeekBar_circle_radius = 1;
        public static final int VerticalSeekBar_dragable = 2;
        public static final int VerticalSeekBar_image_background = 3;
        public static final int VerticalSeekBar_vertical_color = 4;
    }

    public static final class string {
        public static final int app_name = 0x7f0f0081;
    }
}
