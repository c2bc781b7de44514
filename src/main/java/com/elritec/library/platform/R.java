package com.elritec.library.platform;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int cant_open_this_link = 2131820655;
        public static final int library_over_storage_limit_notice_dismiss_button = 2131821026;
        public static final int library_over_storage_limit_notice_info_button = 2131821027;
        public static final int library_over_storage_limit_notice_message = 2131821028;
        public static final int library_over_storage_limit_notice_pre_enforcement_message = 2131821029;
        public static final int library_over_storage_limit_notice_title = 2131821030;
        public static final int library_over_storage_limit_notice_warning = 2131821031;
        public static final int ok = 2131821200;

        private string() {
        }
    }
}
