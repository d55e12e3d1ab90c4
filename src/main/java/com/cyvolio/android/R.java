package com.cyvolio.android;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492866;
        public static final int ic_launcher_foreground = 2131492867;
        public static final int ic_launcher_round = 2131492873;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689533;

        private string() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165302;
        public static final int ic_launcher_foreground = 2131165305;

        private drawable() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131034160;
        public static final int colorPrimary = 2131034161;
        public static final int colorPrimaryDark = 2131034162;

        private color() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131755016;

        private style() {
        }
    }
}
