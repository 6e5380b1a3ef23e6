package com.quaronia.nature;

public final class R {
    private R() {}

    public static final class layout {
        public static final int nature_item_image_matting_detail_image = 2131558848;
        public static final int nature_layout_water_record = 2131558850;
        public static final int nature_dialog_permission_guide = 2131558847;
        public static final int nature_dialog_nature_exit_app = 2131558846;

        private layout() {}
    }

    public static final class id {

        public static final int space_first = 2131363522;
        public static final int llContent = 2131363139;
        public static final int tvLocation = 2131363697;
        public static final int tvDiary = 2131363685;
        public static final int tvBabyWeight = 2131363669;
        public static final int tvBabyHeight = 2131363667;
        public static final int tvBabyAge = 2131363666;
        public static final int tvBabyName = 2131363668;
        public static final int tvDate = 2131363680;
        public static final int iv_emoji = 2131362450;
        public static final int iv_image = 2131362456;
        public static final int iv_selected_mask = 2131362485;

        public static final int cl_main_dialog = 2131362059;
        public static final int dialog_close_btn = 2131362139;
        public static final int dialog_commit_btn = 2131362140;
        public static final int fl_ad_container = 2131362259;
        public static final int space_above_ad = 2131363517;
        public static final int tv_cancel_btn = 2131363766;
        public static final int tv_content = 2131363774;
        public static final int tv_description = 2131363779;
        public static final int tv_go_to_setting_btn = 2131363792;
        public static final int tv_huawei_guide = 2131363793;
        public static final int tv_title = 2131363824;

        private id() {}
    }

    public static final class mipmap {
        public static final int nature_bg_nature_exit_dialog_top = 2131689761;
        public static final int nature_img_dialog_exit_app_emoji = 2131689772;
        public static final int nature_ic_image_matting_copy = 2131689762;
        public static final int nature_ic_image_matting_delete = 2131689763;
        public static final int nature_ic_image_matting_detail_back = 2131689764;
        public static final int nature_ic_image_matting_detail_loading = 2131689765;
        public static final int nature_ic_image_matting_mirror = 2131689766;
        public static final int nature_ic_image_matting_replace = 2131689767;
        public static final int nature_ic_image_matting_replace_background = 2131689768;
        public static final int nature_ic_image_matting_rotate = 2131689769;
        public static final int nature_bg_dialog_permission_guide_top = 2131689760;

        private mipmap() {}
    }
}
