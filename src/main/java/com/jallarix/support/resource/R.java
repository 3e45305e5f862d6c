package com.jallarix.support.resource;

public final class R {

    public static final class color {
        private color() {
        }

        public static final int veds_color_bg_black_1 = 2131100484;
        public static final int veds_color_bg_black_2 = 2131100485;
        public static final int veds_color_bg_black_3 = 2131100486;
        public static final int veds_color_bg_black_4 = 2131100487;
        public static final int veds_color_bg_dividing_100 = 2131100488;
        public static final int veds_color_bg_dividing_60 = 2131100489;
        public static final int veds_color_bg_label_70 = 2131100490;
        public static final int veds_color_bg_mask_2 = 2131100491;
        public static final int veds_color_bg_mask_3 = 2131100492;
        public static final int veds_color_bg_module_100 = 2131100493;
        public static final int veds_color_bg_module_60 = 2131100494;
        public static final int veds_color_bg_module_80 = 2131100495;
        public static final int veds_color_bg_schedule_1 = 2131100496;
        public static final int veds_color_bg_toast_1 = 2131100497;
        public static final int veds_color_bg_track_1 = 2131100498;
        public static final int veds_color_bg_track_2 = 2131100499;
        public static final int veds_color_bg_track_3 = 2131100500;
        public static final int veds_color_bg_track_4 = 2131100501;
        public static final int veds_color_bg_track_5 = 2131100502;
        public static final int veds_color_bg_track_6 = 2131100503;
        public static final int veds_color_fill_black_6 = 2131100504;
        public static final int veds_color_fill_blue_50 = 2131100505;
        public static final int veds_color_fill_orange_50 = 2131100506;
        public static final int veds_color_fill_red_50 = 2131100507;
        public static final int veds_color_fill_white_0 = 2131100508;
        public static final int veds_color_fill_white_1 = 2131100509;
        public static final int veds_color_fill_white_1_10 = 2131100510;
        public static final int veds_color_fill_white_2 = 2131100511;
        public static final int veds_color_fill_white_3 = 2131100512;
        public static final int veds_color_fill_white_4 = 2131100513;
        public static final int veds_color_fill_white_5 = 2131100514;
        public static final int veds_color_fill_yellow_50 = 2131100515;
        public static final int veds_mode_bg_black_1 = 2131100516;
        public static final int veds_mode_bg_black_2 = 2131100517;
        public static final int veds_mode_bg_black_3 = 2131100518;
        public static final int veds_mode_bg_black_4 = 2131100519;
        public static final int veds_mode_bg_dividing_100 = 2131100520;
        public static final int veds_mode_bg_mask_2 = 2131100521;
        public static final int veds_mode_bg_mask_3 = 2131100522;
        public static final int veds_mode_bg_toast_1 = 2131100523;
        public static final int veds_mode_fill_blue_100 = 2131100524;
        public static final int veds_mode_fill_orange_100 = 2131100525;
        public static final int veds_mode_fill_red_100 = 2131100526;
        public static final int veds_mode_fill_white_1 = 2131100527;
        public static final int veds_mode_fill_white_2 = 2131100528;
        public static final int veds_mode_fill_white_3 = 2131100529;
        public static final int veds_mode_fill_white_4 = 2131100530;
        public static final int veds_mode_fill_white_5 = 2131100531;
        public static final int veds_mode_fill_white_6 = 2131100532;
        public static final int veds_mode_fill_white_7 = 2131100533;
        public static final int veds_mode_fill_yellow_100 = 2131100534;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int veds_mode_bg_mask_1 = 2131231562;
    }

    public static final class font {
        private font() {
        }

        public static final int poppins_regular = 2131296259;
        public static final int poppins_semibold = 2131296260;
    }

    public static final class style {
        private style() {
        }

        public static final int veds_latn_font_body_12 = 2131886900;
        public static final int veds_latn_font_body_14 = 2131886901;
        public static final int veds_latn_font_body_16 = 2131886902;
        public static final int veds_latn_font_button_12 = 2131886903;
        public static final int veds_latn_font_button_14 = 2131886904;
        public static final int veds_latn_font_button_16 = 2131886905;
        public static final int veds_latn_font_caption_10 = 2131886906;
        public static final int veds_latn_font_caption_12 = 2131886907;
        public static final int veds_latn_font_caption_8 = 2131886908;
        public static final int veds_latn_font_headline_20 = 2131886909;
        public static final int veds_latn_font_headline_24 = 2131886910;
        public static final int veds_latn_font_headline_28 = 2131886911;
        public static final int veds_latn_font_headline_48 = 2131886912;
        public static final int veds_latn_font_number_28 = 2131886913;
        public static final int veds_latn_font_subtitle_10 = 2131886914;
        public static final int veds_latn_font_subtitle_12 = 2131886915;
        public static final int veds_latn_font_subtitle_14 = 2131886916;
        public static final int veds_latn_font_subtitle_16 = 2131886917;
        public static final int veds_latn_font_subtitle_18 = 2131886918;
        public static final int veds_latn_font_subtitle_8 = 2131886919;
    }
}
