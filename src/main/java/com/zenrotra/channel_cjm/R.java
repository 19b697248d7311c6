package com.zenrotra.channel_cjm;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int cjm_file_paths = 2131820549;
        public static final int cjm_network_security_config = 2131820550;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int[] GifTextureView = new int[]{2130903262, 2130903292};
        public static final int[] GifView = new int[]{2130903260};

        private styleable() {
        }
    }

    public static final class style {
        public static final int Cjm_AppTheme = 2131689670;

        private style() {
        }
    }

    public static final class mipmap {
        public static final int cjm_game_icon = 2131492864;
        public static final int cjm_identification_close = 2131492865;
        public static final int cjm_identification_titile = 2131492866;
        public static final int cjm_tip_bg = 2131492867;
        public static final int cjm_tip_line = 2131492868;
        public static final int cjm_tip_submit_bg = 2131492869;
        public static final int cjm_tip_title = 2131492870;
        public static final int cjm_upadte_bg = 2131492871;
        public static final int cjm_update_cancel = 2131492872;
        public static final int cjm_update_confirm = 2131492873;
        public static final int cjm_update_content_bg = 2131492874;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int cjm_ad_gif = 2131427373;
        public static final int cjm_identifi_tip = 2131427374;
        public static final int cjm_identification = 2131427375;
        public static final int cjm_update = 2131427376;

        private layout() {
        }
    }

    public static final class id {
        public static final int adGifParentLayout = 2131230745;
        public static final int adGifView_bg = 2131230746;
        public static final int adGifView_content = 2131230747;
        public static final int adGifView_frameGiflayout = 2131230748;
        public static final int adGifView_ivGameIcon = 2131230749;
        public static final int adGifView_ivGifAd = 2131230750;
        public static final int adGifView_tvGameName = 2131230751;
        public static final int cjm_identifi_editIdCard = 2131230856;
        public static final int cjm_identifi_editName = 2131230857;
        public static final int cjm_identifi_editPhoneNum = 2131230858;
        public static final int cjm_identifi_ivClose = 2131230859;
        public static final int cjm_identifi_tip_tvEnterGame = 2131230860;
        public static final int cjm_identifi_tip_tvExitGame = 2131230861;
        public static final int cjm_identifi_tip_tvIdentifi = 2131230862;
        public static final int cjm_identifi_tip_tvTip = 2131230863;
        public static final int cjm_identifi_tvSubmit = 2131230864;
        public static final int cjm_update_tvCancel = 2131230865;
        public static final int cjm_update_tvConfirm = 2131230866;
        public static final int cjm_update_tvContent = 2131230867;
        public static final int textView4 = 2131231262;

        private id() {
        }
    }

    public static final class drawable {
        public static final int cjm_shape_gifbg = 2131165314;

        private drawable() {
        }
    }

    public static final class color {
        public static final int cjm_black = 2131034161;
        public static final int cjm_blue = 2131034162;
        public static final int cjm_white = 2131034163;
        public static final int cjm_yellow = 2131034164;

        private color() {
        }
    }

    public static final class attr {
        public static final int freezesAnimation = 2130903260;
        public static final int gifSource = 2130903262;
        public static final int isOpaque = 2130903292;

        private attr() {
        }
    }
}
