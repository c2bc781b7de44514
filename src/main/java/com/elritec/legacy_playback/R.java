package com.elritec.legacy_playback;

public final class R {
    private R() {
        // Prevent instantiation.
    }

    public static final class anim {
        public static final int anim = 2130771980;

        private anim() {
        }
    }

    public static final class bool {
        public static final int isTablet = 2131034123;

        private bool() {
        }
    }

    public static final class color {
        public static final int hudl_orange_54 = 2131099917;
        public static final int white_54 = 2131100690;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165268;
        public static final int activity_vertical_margin = 2131165269;
        public static final int button_overlay_size = 2131165275;
        public static final int button_overlay_smaller_size = 2131165276;
        public static final int button_play_side_margin = 2131165277;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int apptheme_scrubber_primary_holo =
            2131230823;
        public static final int apptheme_scrubber_secondary_holo =
            2131230824;
        public static final int apptheme_scrubber_track_holo_light = 2131230825;
        public static final int button_enter_fullscreen = 2131230890;
        public static final int button_exit_fullscreen = 2131230891;
        public static final int button_next = 2131230892;
        public static final int button_next_disabled = 2131230893;
        public static final int button_pause = 2131230894;
        public static final int button_play = 2131230895;
        public static final int button_prev = 2131230896;
        public static final int button_prev_disabled = 2131230897;
        public static final int gradient_overlay = 2131230984;
        public static final int gradient_overlay_cliptitle = 2131230985;
        public static final int list_selected_state = 2131231178;
        public static final int progress_compat_orange = 2131231270;
        public static final int progress_orange = 2131231272;
        public static final int replay = 2131231288;
        public static final int scrubber_control = 2131231304;
        public static final int scrubber_drawable = 2131231305;
        public static final int view_horizontal_shadow = 2131231398;

        private drawable() {
        }
    }

    public static final class id {
        public static final int basic_play_button = 2131296376;
        public static final int basic_seek_bar = 2131296377;
        public static final int buffering_progress_bar = 2131296421;
        public static final int button_full_screen = 2131296427;
        public static final int button_holder = 2131296429;
        public static final int button_mute = 2131296432;
        public static final int button_next_clip = 2131296433;
        public static final int button_play_pause = 2131296434;
        public static final int button_prev_clip = 2131296435;
        public static final int button_replay = 2131296436;
        public static final int clip_desc = 2131296489;
        public static final int clip_title = 2131296494;
        public static final int full_screen = 2131296680;
        public static final int mute = 2131296972;
        public static final int play_button_overlay = 2131297019;
        public static final int player_overlay = 2131297023;
        public static final int player_seek_bar = 2131297024;
        public static final int playerview = 2131297026;
        public static final int seek_bar = 2131297154;
        public static final int surface_view = 2131297222;
        public static final int text_time = 2131297357;
        public static final int text_time_duration = 2131297358;
        public static final int text_time_position = 2131297359;
        public static final int time_display_duration = 2131297390;
        public static final int time_display_position = 2131297391;
        public static final int video_frame = 2131297434;
        public static final int video_player_overlay = 2131297437;
        public static final int video_touch_overlay = 2131297453;

        private id() {
        }
    }

    public static final class layout {
        public static final int component_basic_play_controls = 2131492909;
        public static final int component_basic_seekbar = 2131492910;
        public static final int component_cliptitle = 2131492911;
        public static final int component_fullscreen = 2131492912;
        public static final int component_mute = 2131492915;
        public static final int component_play_controls = 2131492916;
        public static final int component_playbutton = 2131492917;
        public static final int component_player = 2131492918;
        public static final int component_player_overlay = 2131492919;
        public static final int component_seekbar = 2131492920;
        public static final int component_time_display = 2131492921;
        public static final int component_touch_overlay = 2131492922;
        public static final int fragment_player_basic = 2131492979;
        public static final int fragment_player_basic2 = 2131492980;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820627;
        public static final int component_playlist_item_more = 2131820723;
        public static final int default_time = 2131820732;
        public static final int empty_time = 2131820773;
        public static final int hello_blank_fragment = 2131820870;
        public static final int mute = 2131821148;
        public static final int unmute = 2131821331;

        private string() {
        }
    }
}
