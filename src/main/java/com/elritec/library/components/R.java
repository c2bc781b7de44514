package com.elritec.library.components;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int clip_thumbnail_view_container_clipthumbnailview = 2131296493;
        public static final int thumbnail_clip_annotation = 2131297381;
        public static final int thumbnail_clip_highlight = 2131297382;
        public static final int thumbnail_clip_image = 2131297383;
        public static final int thumbnail_clip_loading = 2131297384;
        public static final int thumbnail_clip_odk = 2131297385;
        public static final int thumbnail_clip_text = 2131297386;

        private id() {
        }
    }

    public static final class layout {
        public static final int clip_thumbnail_view_container = 2131492908;
        public static final int list_item_clip_list_cell = 2131493013;

        private layout() {
        }
    }
}
