package com.iot.dbsthing;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099833;
        public static int purple_200 = 2131101043;
        public static int purple_500 = 2131101044;
        public static int purple_700 = 2131101045;
        public static int teal_200 = 2131101067;
        public static int teal_700 = 2131101068;
        public static int white = 2131101590;
        private color() {}
    }

    public static final class string {
        public static int error_cancel_account_failed = 2131821027;
        public static int error_get_user_info_not_login = 2131821028;
        public static int error_login_api_not_found = 2131821032;
        public static int error_login_http = 2131821033;
        public static int error_login_no_data = 2131821034;
        public static int error_login_pwd_wrong = 2131821035;
        public static int error_login_token_uid_empty = 2131821036;
        public static int error_login_user_info_empty = 2131821037;
        public static int error_network_connect_refused = 2131821038;
        public static int error_network_io = 2131821039;
        public static int error_network_timeout = 2131821040;
        public static int error_network_unknown = 2131821042;
        public static int error_network_unknown_host = 2131821043;
        public static int error_not_login = 2131821044;
        public static int error_param_email_format = 2131821046;
        public static int error_param_empty = 2131821047;
        public static int error_param_login_third = 2131821048;
        public static int error_reset_pwd_empty = 2131821049;
        public static int error_send_verify_code = 2131821050;
        public static int error_send_verify_code_failed = 2131821051;
        public static int error_update_nickname_empty = 2131821052;
        public static int error_update_nickname_failed = 2131821053;
        public static int error_upload_avatar_empty = 2131821054;
        public static int error_upload_avatar_failed = 2131821055;
        public static int label_country_code = 2131821131;
        public static int label_email = 2131821132;
        public static int label_password = 2131821134;
        public static int label_unknown_error = 2131821137;
        public static int label_verify_code = 2131821138;
        public static int success_send_verify_code = 2131821637;
        public static int muc_version = 2131821388;
        public static int module_version = 2131821320;
        private string() {}
    }

    public static final class drawable {
        public static int ble_big_lcd = 2131230852;
        public static int ble_small_lcd = 2131230853;
        public static int d7235p = 2131230881;
        public static int dbs_charg_10a = 2131230890;
        public static int dbs_charg_5a = 2131230891;
        public static int dbs_gx = 2131230911;
        public static int f100_72150 = 2131230968;
        public static int f13_6022 = 2131230969;
        public static int f15_7222 = 2131230970;
        public static int f19_6035 = 2131230971;
        public static int f23_7235 = 2131230972;
        public static int f30_9635 = 2131230973;
        public static int f32_6060 = 2131230974;
        public static int f38_7260 = 2131230975;
        public static int f41_6075 = 2131230976;
        public static int f48_60100 = 2131230977;
        public static int f50_7275 = 2131230978;
        public static int f57_72100 = 2131230979;
        public static int f64_60120 = 2131230980;
        public static int f76_72120 = 2131230981;
        public static int f83_60150 = 2131230982;
        public static int ic_launcher_background = 2131230999;
        public static int ic_launcher_foreground = 2131231000;
        public static int k13pro = 2131231024;
        public static int k15pro = 2131231025;
        public static int k25 = 2131231026;
        public static int k30 = 2131231027;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689570;
        public static int ic_launcher_round = 2131689571;
        private mipmap() {}
    }

    public static final class style {
        public static int Theme_Dabbsson = 2131886714;
        private style() {}
    }
}
