package com.zentavo.xiu;

public final class R {
    private R() {}

    public static final class layout {
        public static final int zentavo_activity_image_matting_detail = 2131558900;
        public static final int zentavo_acitivity_play_way_preview = 2131558899;
        public static final int zentavo_activity_main = 2131558901;
        public static final int zentavo_activity_mine = 2131558902;
        public static final int zentavo_fragment_image_matting_list = 2131558904;
        public static final int zentavo_image_matting_tab_item = 2131558905;
        public static final int zentavo_item_activity_main_feature = 2131558906;
        public static final int zentavo_item_image_matting = 2131558907;
        public static final int zentavo_item_image_matting_detail_classify = 2131558908;
        public static final int zentavo_item_image_matting_detail_image = 2131558909;
        public static final int zentavo_activity_play_way_edit = 2131558903;
        public static final int zentavo_item_play_way_edit = 2131558910;

        private layout() {}
    }

    public static final class id {
        public static final int cv_image = 2131362116;
        public static final int iv_back = 2131362422;
        public static final int iv_background_image = 2131362423;
        public static final int iv_item_feature = 2131362460;
        public static final int iv_loading = 2131362461;
        public static final int iv_user_center = 2131362493;
        public static final int iv_user_center_huawei = 2131362494;
        public static final int ll_making = 2131363152;
        public static final int pb_loading = 2131363317;
        public static final int rv_feature_huawei = 2131363415;
        public static final int rv_image_list = 2131363416;
        public static final int rv_tab_list = 2131363420;
        public static final int rv_type_list = 2131363422;

        public static final int tv_btn_select = 2131363762;
        public static final int tv_classify_name = 2131363772;

        public static final int view_select = 2131363870;
        public static final int iv_main_banner_switch_background = 2131362466;

        public static final int iv_logo = 2131362462;

        public static final int iv_foreground_image = 2131362452;
        public static final int iv_top_banner_photo_convert = 2131362492;

        public static final int iv_bottom_feature_gender_switch = 2131362427;

        public static final int tv_edit_item_name = 2131363783;
        public static final int iv_image = 2131362456;

        public static final int view_bottom_bg = 2131363863;
        public static final int space_bottom = 2131363520;

        public static final int iv_main_banner_cartoon = 2131362464;
        public static final int iv_bottom_feature_smart_photo_frame = 2131362428;
        public static final int iv_top_banner_age_generation = 2131362491;
        public static final int cl_bottom_options = 2131362055;
        public static final int iv_bottom_feature_daily_bless = 2131362426;
        public static final int tv_add_image = 2131363740;
        public static final int iv_subtitle_photo_convert = 2131362488;
        public static final int iv_logo_huawei = 2131362463;
        public static final int sv_normal_channel_layout = 2131363564;
        public static final int space_first = 2131363522;
        public static final int iv_subtitle_interesting_play_way = 2131362487;
        public static final int cl_privacy_agreement = 2131362060;
        public static final int cl_revoke_user_agreement = 2131362061;
        public static final int cl_user_agreement = 2131362062;
        public static final int tv_confirm = 2131363773;
        public static final int fl_image = 2131362265;

        public static final int fl_ad_container = 2131362259;

        public static final int tv_name = 2131363802;
        public static final int iv_preview = 2131362478;
        public static final int iv_preview_holder = 2131362479;

        public static final int iv_cover = 2131362448;
        public static final int iv_exhibit = 2131362451;
        public static final int iv_not_convert_holder = 2131362468;
        public static final int rv_list = 2131363417;
        public static final int iv_selected_mask = 2131362485;
        public static final int tv_title = 2131363824;
        public static final int iv_main_banner_photo_convert = 2131362465;
        public static final int tv_beian_info = 2131363747;
        public static final int tv_loading_progress = 2131363794;
        public static final int tv_make = 2131363799;
        public static final int cl_main = 2131362058;

        public static final int cl_beian = 2131362054;
        public static final int cl_feedback = 2131362056;
        public static final int cl_loading = 2131362057;
        public static final int tv_save_btn = 2131363810;

        private id() {}
    }

    public static final class mipmap {
        public static final int zentavo_btn_baby_predict_save = 2131689781;
        public static final int zentavo_btn_baby_predict_start_predict = 2131689782;
        public static final int zentavo_ic_activity_substitute_main_user_center = 2131689783;
        public static final int zentavo_ic_volcengine_not_convert_holder = 2131689790;
        public static final int zentavo_bg_activity_substitute_main_top = 2131689777;
        public static final int zentavo_img_activity_substitute_main_logo = 2131689795;
        public static final int zentavo_img_feature_cartoon = 2131689803;

        public static final int zentavo_img_feature_change_background = 2131689804;
        public static final int zentavo_img_activity_substitute_main_main_banner_photo_convert = 2131689797;
        public static final int zentavo_img_activity_substitute_main_bottom_feature_gender_switch = 2131689792;
        public static final int zentavo_img_activity_substitute_main_bottom_feature_smart_photo_frame = 2131689793;
        public static final int zentavo_img_feature_daily_bless = 2131689805;
        public static final int zentavo_img_activity_substitute_top_banner_photo_convert = 2131689802;
        public static final int zentavo_ic_mine_arrow_right = 2131689784;
        public static final int zentavo_img_activity_substitute_main_bottom_feature_daily_bless = 2131689791;
        public static final int zentavo_img_activity_substitute_main_main_banner_switch_background = 2131689798;
        public static final int zentavo_ic_mine_feedback = 2131689785;

        public static final int zentavo_img_activity_substitute_top_banner_age_genenration = 2131689801;
        public static final int zentavo_img_feature_smart_frame = 2131689806;
        public static final int zentavo_img_activity_substitute_main_subtitle_photo_convert = 2131689800;
        public static final int zentavo_img_play_way_comic_avatar_preview_main = 2131689808;
        public static final int zentavo_ic_mine_log_out = 2131689786;
        public static final int zentavo_ic_mine_privacy_agreement = 2131689787;
        public static final int zentavo_ic_mine_revoke_user_agreement = 2131689788;
        public static final int zentavo_ic_mine_user_agreement = 2131689789;
        public static final int zentavo_img_activity_substitute_main_subtitle_interesting_play_way = 2131689799;
        public static final int zentavo_img_activity_substitute_main_main_banner_cartoon = 2131689796;

        public static final int zentavo_img_activity_substitute_main_bottom_feature_test_your_child = 2131689794;
        public static final int zentavo_img_play_way_age_generation_preview_main = 2131689807;
        public static final int zentavo_bg_play_way_swap_gender_preview = 2131689780;
        public static final int zentavo_bg_play_way_age_generation_preview = 2131689778;
        public static final int zentavo_bg_play_way_comic_avatar_preview = 2131689779;
        public static final int zentavo_img_play_way_edit_jpcartoon_head_placeholder = 2131689814;
        public static final int zentavo_img_play_way_edit_photo_restoration_placeholder = 2131689819;
        public static final int zentavo_img_play_way_photo_restoration_preview_main = 2131689823;
        public static final int zentavo_img_play_way_edit_tccartoon_placeholder = 2131689820;
        public static final int zentavo_img_play_way_photo_restoration_preview = 2131689822;
        public static final int zentavo_img_play_way_edit_middle_aged_and_elderly_placeholder = 2131689817;
        public static final int zentavo_img_play_way_edit_masculine_placeholder = 2131689816;
        public static final int zentavo_img_play_way_edit_jpcartoon_placeholder = 2131689815;
        public static final int zentavo_img_play_way_edit_middle_aged_placeholder = 2131689818;
        public static final int zentavo_img_play_way_edit_classic_placeholder = 2131689810;
        public static final int zentavo_img_play_way_swap_gender_preview_main = 2131689824;
        public static final int zentavo_img_play_way_edit_child_placeholder = 2131689809;
        public static final int zentavo_img_play_way_edit_youth_placeholder = 2131689821;
        public static final int zentavo_img_play_way_edit_elder_placeholder = 2131689811;
        public static final int zentavo_img_play_way_edit_feminine_placeholder = 2131689812;
        public static final int zentavo_img_play_way_edit_hkcartoon_placeholder = 2131689813;

        private mipmap() {}
    }

    public static final class anim {
        public static final int zentavo_anim_loading = 2130772079;

        private anim() {}
    }

    public static final class drawable {
        public static final int zentavo_progress_ai_effect_loading = 2131231410;

        private drawable() {}
    }
}
