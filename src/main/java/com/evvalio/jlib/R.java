package com.evvalio.jlib;

public final class R {

    public static final class id {
        public static final int focusCrop = 0x7f0c00c3;

        public static final int center = 0x7f0c00a2;
        public static final int none = 0x7f0c0094;

        public static final int centerCrop = 0x7f0c00bd;

        public static final int centerInside = 0x7f0c00be;

        public static final int fitCenter = 0x7f0c00bf;

        public static final int fitEnd = 0x7f0c00c0;

        public static final int fitStart = 0x7f0c00c1;

        public static final int fitXY = 0x7f0c00c2;
    }

    public static final class attr {
        public static final int actualImageScaleType = 0x7f0100fd;
        public static final int backgroundImage = 0x7f0100fe;
        public static final int fadeDuration = 0x7f0100f2;
        public static final int failureImage = 0x7f0100f8;
        public static final int failureImageScaleType = 0x7f0100f9;
        public static final int overlayImage = 0x7f0100ff;
        public static final int placeholderImage = 0x7f0100f4;
        public static final int placeholderImageScaleType = 0x7f0100f5;
        public static final int pressedStateOverlayImage = 0x7f010100;
        public static final int progressBarAutoRotateInterval = 0x7f0100fc;
        public static final int progressBarImage = 0x7f0100fa;
        public static final int progressBarImageScaleType = 0x7f0100fb;
        public static final int retryImage = 0x7f0100f6;
        public static final int retryImageScaleType = 0x7f0100f7;
        public static final int roundAsCircle = 0x7f010101;
        public static final int roundBottomLeft = 0x7f010106;
        public static final int roundBottomRight = 0x7f010105;
        public static final int roundTopLeft = 0x7f010103;
        public static final int roundTopRight = 0x7f010104;
        public static final int roundWithOverlayColor = 0x7f010107;
        public static final int roundedCornerRadius = 0x7f010102;
        public static final int roundingBorderColor = 0x7f010109;
        public static final int roundingBorderWidth = 0x7f010108;
        public static final int viewAspectRatio = 0x7f0100f3;
    }

    public static final class drawable{
        public static final int updating_spinner = 0x7f0201ba;
        public static final int ad_button_015_refresh_down_arrow = 0x7f02004e;
        public static final int arrow = 0x7f020052;
        public static final int empty_default_white = 0x7f0200ee;
        public static final int icon_user = 0x7f020146;
        public static final int icon_user_default = 0x7f020147;
        public static final int icon_user_pressed = 0x7f020148;
        public static final int load_failed = 0x7f02015a;
        public static final int updating = 0x7f0201b9;
    }

    public static final class styleable{
        public static final int[] GenericDraweeView = {
                0x7f0100f2, 0x7f0100f3, 0x7f0100f4, 0x7f0100f5,
                0x7f0100f6, 0x7f0100f7, 0x7f0100f8, 0x7f0100f9,
                0x7f0100fa, 0x7f0100fb, 0x7f0100fc, 0x7f0100fd,
                0x7f0100fe, 0x7f0100ff, 0x7f010100, 0x7f010101,
                0x7f010102, 0x7f010103, 0x7f010104, 0x7f010105,
                0x7f010106, 0x7f010107, 0x7f010108, 0x7f010109
        };
        public static final int GenericDraweeView_actualImageScaleType = 11;
        public static final int GenericDraweeView_backgroundImage = 12;
        public static final int GenericDraweeView_fadeDuration = 0;
        public static final int GenericDraweeView_failureImage = 6;
        public static final int GenericDraweeView_failureImageScaleType = 7;
        public static final int GenericDraweeView_overlayImage = 13;
        public static final int GenericDraweeView_placeholderImage = 2;
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeView_progressBarImage = 8;
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        public static final int GenericDraweeView_retryImage = 4;
        public static final int GenericDraweeView_retryImageScaleType = 5;
        public static final int GenericDraweeView_roundAsCircle = 15;
        public static final int GenericDraweeView_roundBottomLeft = 20;
        public static final int GenericDraweeView_roundBottomRight = 19;
        public static final int GenericDraweeView_roundTopLeft = 17;
        public static final int GenericDraweeView_roundTopRight = 18;
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        public static final int GenericDraweeView_roundingBorderColor = 23;
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        public static final int GenericDraweeView_viewAspectRatio = 1;
    }
}
