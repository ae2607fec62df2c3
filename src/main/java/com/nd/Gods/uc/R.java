package com.nd.Gods.uc;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int android_window=0x7f050002;
        public static final int ghost_edit=0x7f050000;
        public static final int helloworld_gl_surfaceview=0x7f050001;
        public static final int title=0x7f050003;
        public static final int webview_window=0x7f050004;
    }
    public static final class layout {
        public static final int helloworld_demo=0x7f030000;
    }
    public static final class string {
        public static final int Cancel=0x7f040002;
        public static final int Ensure=0x7f040001;
        public static final int app_name=0x7f040000;
    }
}
