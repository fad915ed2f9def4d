package com.wx.widget;

public final class R {

    public static final class attr {
        public static final int kswAnimationDuration = 2130903233;
        public static final int kswAutoAdjustTextPosition = 2130903234;
        public static final int kswBackColor = 2130903235;
        public static final int kswBackDrawable = 2130903236;
        public static final int kswBackMeasureRatio = 2130903237;
        public static final int kswBackRadius = 2130903238;
        public static final int kswFadeBack = 2130903239;
        public static final int kswTextMarginH = 2130903240;
        public static final int kswTextOff = 2130903241;
        public static final int kswTextOn = 2130903242;
        public static final int kswThumbColor = 2130903243;
        public static final int kswThumbDrawable = 2130903244;
        public static final int kswThumbHeight = 2130903245;
        public static final int kswThumbMargin = 2130903246;
        public static final int kswThumbMarginBottom = 2130903247;
        public static final int kswThumbMarginLeft = 2130903248;
        public static final int kswThumbMarginRight = 2130903249;
        public static final int kswThumbMarginTop = 2130903250;
        public static final int kswThumbRadius = 2130903251;
        public static final int kswThumbWidth = 2130903252;
        public static final int kswTintColor = 2130903253;
        public static final int li_arrow = 2130903256;
        public static final int li_arrow_visible = 2130903257;
        public static final int li_checked = 2130903258;
        public static final int li_clickable = 2130903259;
        public static final int li_divider_align_with_text_area = 2130903260;
        public static final int li_divider_color = 2130903261;
        public static final int li_divider_margin_end = 2130903262;
        public static final int li_divider_margin_start = 2130903263;
        public static final int li_divider_thickness = 2130903264;
        public static final int li_icon = 2130903265;
        public static final int li_icon_visible = 2130903266;
        public static final int li_layout = 2130903267;
        public static final int li_summary = 2130903268;
        public static final int li_summary_visible = 2130903269;
        public static final int li_title = 2130903270;
    }

    public static final class color {
        public static final int ksw_md_back_color = 2131034232;
        public static final int ksw_md_ripple_checked = 2131034233;
        public static final int ksw_md_ripple_normal = 2131034234;
        public static final int ksw_md_solid_checked = 2131034235;
        public static final int ksw_md_solid_checked_disable = 2131034236;
        public static final int ksw_md_solid_disable = 2131034237;
        public static final int ksw_md_solid_normal = 2131034238;
        public static final int ksw_md_solid_shadow = 2131034239;
    }

    public static final class dimen {
        public static final int ksw_md_thumb_ripple_size = 2131099830;
        public static final int ksw_md_thumb_shadow_inset = 2131099831;
        public static final int ksw_md_thumb_shadow_inset_bottom = 2131099832;
        public static final int ksw_md_thumb_shadow_inset_top = 2131099833;
        public static final int ksw_md_thumb_shadow_offset = 2131099834;
        public static final int ksw_md_thumb_shadow_size = 2131099835;
        public static final int ksw_md_thumb_solid_inset = 2131099836;
        public static final int ksw_md_thumb_solid_size = 2131099837;
    }

    public static final class drawable {
        public static final int ksw_md_thumb = 2131165359;
        public static final int wx_default_list_item_red_point = 2131165485;
    }

    public static final class id {
        public static final int wx_list_item_arrow = 2131231173;
        public static final int wx_list_item_checkable = 2131231174;
        public static final int wx_list_item_icon = 2131231175;
        public static final int wx_list_item_red_point = 2131231176;
        public static final int wx_list_item_summary = 2131231177;
        public static final int wx_list_item_title = 2131231178;
    }

    public static final class layout {
        public static final int wx_default_list_item = 2131361907;
        public static final int wx_default_list_item_check = 2131361908;
        public static final int wx_default_list_item_large_icon = 2131361909;
        public static final int wx_default_list_item_switch = 2131361910;
    }

    public static final class style {
        public static final int ListItem = 2131558552;
        public static final int ListItem_MultiLines = 2131558553;
        public static final int ListItem_MultiLines_Arrow = 2131558554;
        public static final int ListItem_MultiLines_Arrow_Divider = 2131558555;
        public static final int ListItem_MultiLines_Check = 2131558556;
        public static final int ListItem_MultiLines_Check_Divider = 2131558557;
        public static final int ListItem_MultiLines_Divider = 2131558558;
        public static final int ListItem_MultiLines_LargeIcon = 2131558559;
        public static final int ListItem_MultiLines_LargeIcon_Divider = 2131558560;
        public static final int ListItem_MultiLines_Switch = 2131558561;
        public static final int ListItem_MultiLines_Switch_Divider = 2131558562;
        public static final int ListItem_SingleLine = 2131558563;
        public static final int ListItem_SingleLine_Arrow = 2131558564;
        public static final int ListItem_SingleLine_Arrow_Divider = 2131558565;
        public static final int ListItem_SingleLine_Check = 2131558566;
        public static final int ListItem_SingleLine_Check_Divider = 2131558567;
        public static final int ListItem_SingleLine_Divider = 2131558568;
        public static final int ListItem_SingleLine_LargeIcon = 2131558569;
        public static final int ListItem_SingleLine_LargeIcon_Divider = 2131558570;
        public static final int ListItem_SingleLine_Switch = 2131558571;
        public static final int ListItem_SingleLine_Switch_Divider = 2131558572;
        public static final int SwitchButtonMD = 2131558601;
    }

    public static final class styleable {
        public static final int ListItem_li_arrow = 0;
        public static final int ListItem_li_arrow_visible = 1;
        public static final int ListItem_li_checked = 2;
        public static final int ListItem_li_clickable = 3;
        public static final int ListItem_li_divider_align_with_text_area = 4;
        public static final int ListItem_li_divider_color = 5;
        public static final int ListItem_li_divider_margin_end = 6;
        public static final int ListItem_li_divider_margin_start = 7;
        public static final int ListItem_li_divider_thickness = 8;
        public static final int ListItem_li_icon = 9;
        public static final int ListItem_li_icon_visible = 10;
        public static final int ListItem_li_layout = 11;
        public static final int ListItem_li_summary = 12;
        public static final int ListItem_li_summary_visible = 13;
        public static final int ListItem_li_title = 14;
        public static final int SwitchButton_clickable = 0;
        public static final int SwitchButton_kswAnimationDuration = 1;
        public static final int SwitchButton_kswAutoAdjustTextPosition = 2;
        public static final int SwitchButton_kswBackColor = 3;
        public static final int SwitchButton_kswBackDrawable = 4;
        public static final int SwitchButton_kswBackMeasureRatio = 5;
        public static final int SwitchButton_kswBackRadius = 6;
        public static final int SwitchButton_kswFadeBack = 7;
        public static final int SwitchButton_kswTextMarginH = 8;
        public static final int SwitchButton_kswTextOff = 9;
        public static final int SwitchButton_kswTextOn = 10;
        public static final int SwitchButton_kswThumbColor = 11;
        public static final int SwitchButton_kswThumbDrawable = 12;
        public static final int SwitchButton_kswThumbHeight = 13;
        public static final int SwitchButton_kswThumbMargin = 14;
        public static final int SwitchButton_kswThumbMarginBottom = 15;
        public static final int SwitchButton_kswThumbMarginLeft = 16;
        public static final int SwitchButton_kswThumbMarginRight = 17;
        public static final int SwitchButton_kswThumbMarginTop = 18;
        public static final int SwitchButton_kswThumbRadius = 19;
        public static final int SwitchButton_kswThumbWidth = 20;
        public static final int SwitchButton_kswTintColor = 21;
        public static final int[] ListItem = {R.attr.li_arrow, R.attr.li_arrow_visible, R.attr.li_checked, R.attr.li_clickable, R.attr.li_divider_align_with_text_area, R.attr.li_divider_color, R.attr.li_divider_margin_end, R.attr.li_divider_margin_start, R.attr.li_divider_thickness, R.attr.li_icon, R.attr.li_icon_visible, R.attr.li_layout, R.attr.li_summary, R.attr.li_summary_visible, R.attr.li_title};
        public static final int[] SwitchButton = {2130903127, R.attr.kswAnimationDuration, R.attr.kswAutoAdjustTextPosition, R.attr.kswBackColor, R.attr.kswBackDrawable, R.attr.kswBackMeasureRatio, R.attr.kswBackRadius, R.attr.kswFadeBack, R.attr.kswTextMarginH, R.attr.kswTextOff, R.attr.kswTextOn, R.attr.kswThumbColor, R.attr.kswThumbDrawable, R.attr.kswThumbHeight, R.attr.kswThumbMargin, R.attr.kswThumbMarginBottom, R.attr.kswThumbMarginLeft, R.attr.kswThumbMarginRight, R.attr.kswThumbMarginTop, R.attr.kswThumbRadius, R.attr.kswThumbWidth, R.attr.kswTintColor};
    }
}
