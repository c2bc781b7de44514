package com.elritec.base;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int AutoScaleImageViewAspectRatioX = 2130968576;
        public static final int AutoScaleImageViewAspectRatioY = 2130968577;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099688;
        public static final int dark_grey = 2131099729;
        public static final int fragment_clip_list_cell_label = 2131099892;
        public static final int fragment_nav_name = 2131099893;
        public static final int grey = 2131099897;
        public static final int grey_disabled = 2131099898;
        public static final int grey_pressed = 2131099899;
        public static final int hudl_blue = 2131099907;
        public static final int hudl_blue_disabled = 2131099908;
        public static final int hudl_blue_pressed = 2131099909;
        public static final int hudl_dark = 2131099910;
        public static final int hudl_dark_light = 2131099911;
        public static final int hudl_dark_lighten60 = 2131099912;
        public static final int hudl_dark_medium = 2131099913;
        public static final int hudl_gray = 2131099914;
        public static final int hudl_gray_light = 2131099915;
        public static final int hudl_gray_medium = 2131099916;
        public static final int hudl_orange_pressed = 2131099918;
        public static final int hudl_red = 2131099919;
        public static final int hudl_text_dark = 2131099920;
        public static final int hudl_text_extra_light = 2131099921;
        public static final int hudl_text_light = 2131099922;
        public static final int hudl_text_medium = 2131099923;
        public static final int light_grey = 2131100058;
        public static final int list_activity_background = 2131100059;
        public static final int list_item_pressed = 2131100060;
        public static final int red = 2131100570;
        public static final int theme_hudl_accent = 2131100626;
        public static final int theme_hudl_primary = 2131100627;
        public static final int theme_hudl_primary_dark = 2131100628;
        public static final int white = 2131100689;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ab_bottom_solid_hudl = 2131230726;
        public static final int ab_solid_hudl = 2131230727;
        public static final int ab_stacked_solid_hudl = 2131230728;
        public static final int annotation_icon = 2131230819;
        public static final int background_clickable_light = 2131230834;
        public static final int btn_cab_done_default_hudl = 2131230867;
        public static final int btn_cab_done_focused_hudl = 2131230868;
        public static final int btn_cab_done_hudl = 2131230869;
        public static final int btn_cab_done_pressed_hudl = 2131230870;
        public static final int cab_background_bottom_hudl = 2131230899;
        public static final int cab_background_top_hudl = 2131230900;
        public static final int icon_cliplist_highlight = 2131231121;
        public static final int icon_cliplist_placeholder = 2131231122;
        public static final int icon_sport_baseball = 2131231146;
        public static final int icon_sport_basketball = 2131231147;
        public static final int icon_sport_cheer = 2131231148;
        public static final int icon_sport_cricket = 2131231149;
        public static final int icon_sport_dance = 2131231150;
        public static final int icon_sport_fieldhockey = 2131231151;
        public static final int icon_sport_football = 2131231152;
        public static final int icon_sport_golf = 2131231153;
        public static final int icon_sport_gymnastics = 2131231154;
        public static final int icon_sport_hockey = 2131231155;
        public static final int icon_sport_lacrosse = 2131231156;
        public static final int icon_sport_rugby = 2131231157;
        public static final int icon_sport_soccer = 2131231158;
        public static final int icon_sport_softball = 2131231159;
        public static final int icon_sport_swimming = 2131231160;
        public static final int icon_sport_tennis = 2131231161;
        public static final int icon_sport_trackandfield = 2131231162;
        public static final int icon_sport_volleyball = 2131231163;
        public static final int icon_sport_waterpolo = 2131231164;
        public static final int icon_sport_wrestling = 2131231165;
        public static final int list_focused_hudl = 2131231175;
        public static final int list_pressed_hudl = 2131231176;
        public static final int menu_dropdown_panel_hudl = 2131231204;
        public static final int progress_bg_hudl = 2131231269;
        public static final int progress_horizontal_hudl = 2131231271;
        public static final int progress_primary_hudl = 2131231273;
        public static final int progress_secondary_hudl = 2131231274;
        public static final int recycler_divider = 2131231283;
        public static final int rounded_corners_black_transparent = 2131231300;
        public static final int selectable_background_hudl = 2131231311;
        public static final int spinner_ab_default_hudl = 2131231326;
        public static final int spinner_ab_disabled_hudl = 2131231327;
        public static final int spinner_ab_focused_hudl = 2131231328;
        public static final int spinner_ab_pressed_hudl = 2131231329;
        public static final int spinner_background_ab_hudl = 2131231330;
        public static final int tab_indicator_ab_hudl = 2131231337;
        public static final int tab_selected_focused_hudl = 2131231338;
        public static final int tab_selected_hudl = 2131231339;
        public static final int tab_selected_pressed_hudl = 2131231340;
        public static final int tab_text_color_selector = 2131231341;
        public static final int tab_unselected_focused_hudl = 2131231342;
        public static final int tab_unselected_pressed_hudl = 2131231343;

        private drawable() {
        }
    }

    public static final class id {
        public static final int fragment_web_view_container = 2131296678;
        public static final int loading = 2131296892;
        public static final int webview = 2131297538;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_base_web_view = 2131492962;

        private layout() {
        }
    }

    public static final class string {
        public static final int alert_network_error = 2131820618;
        public static final int dismiss = 2131820762;
        public static final int unknown_error = 2131821330;
        public static final int videoplayer_cant_play_clip = 2131821369;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionBarTabStyle_Hudl = 2131886081;
        public static final int ActionBar_Solid_Hudl = 2131886080;
        public static final int ActionButton_CloseMode_Hudl = 2131886082;
        public static final int CustomTabPageIndicator = 2131886365;
        public static final int DropDownListView_Hudl = 2131886369;
        public static final int DropDownNav_Hudl = 2131886370;
        public static final int Hudl_ProgressBar_CenterLoading = 2131886389;
        public static final int PopupMenu_Hudl = 2131886447;
        public static final int ProgressBar_Hudl = 2131886479;
        public static final int Theme_Hudl = 2131886728;
        public static final int Theme_Hudl_Base = 2131886729;
        public static final int Theme_Hudl_ForceDarkCompatible = 2131886730;
        public static final int Theme_Hudl_ForceDarkDisabled = 2131886731;
        public static final int Theme_Hudl_Widget = 2131886732;
        public static final int list_empty_text = 2131887277;
        public static final int listactivity_background = 2131887281;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AutoScaleImageView = {attr.AutoScaleImageViewAspectRatioX, attr.AutoScaleImageViewAspectRatioY};
        public static final int AutoScaleImageView_AutoScaleImageViewAspectRatioX = 0;
        public static final int AutoScaleImageView_AutoScaleImageViewAspectRatioY = 1;

        private styleable() {
        }
    }
}
