package com.dranemex.helper;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int updatepanel_back_01 = 0x7f020014;
        public static final int updatepanel_button1 = 0x7f020015;
        public static final int updatepanel_button2 = 0x7f020016;
    }

    public static final class id {
        private id() {
        }

        public static final int Text1 = 0x7f030000;
        public static final int button = 0x7f030001;
        public static final int button_cancel = 0x7f030002;
        public static final int button_confirm = 0x7f030003;
        public static final int grant_scroll = 0x7f030004;
        public static final int gridView = 0x7f030005;
        public static final int imageView = 0x7f030006;
        public static final int item = 0x7f030007;
        public static final int scroll_content = 0x7f030009;
        public static final int text_content = 0x7f03000a;
        public static final int text_title = 0x7f03000b;
        public static final int webView = 0x7f030013;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 0x7f040000;
        public static final int activity_user_grant = 0x7f040001;
        public static final int activity_user_proto = 0x7f040002;
        public static final int activity_web = 0x7f040003;
        public static final int layout_item = 0x7f040004;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f060000;
    }
}
