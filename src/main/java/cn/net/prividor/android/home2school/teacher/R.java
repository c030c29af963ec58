package cn.net.prividor.android.home2school.teacher;

public final class R {
    public static final class anim {
        public static final int in_from_left=0x7f040000;
        public static final int in_from_right=0x7f040001;
        public static final int left_in=0x7f040002;
        public static final int left_out=0x7f040003;
        public static final int out_to_left=0x7f040004;
        public static final int out_to_right=0x7f040005;
        public static final int pophidden_anim=0x7f040006;
        public static final int popshow_anim=0x7f040007;
        public static final int progress_small=0x7f040008;
        public static final int recommend_bottombar_in=0x7f040009;
        public static final int recommend_bottombar_out=0x7f04000a;
        public static final int right_in=0x7f04000b;
        public static final int right_out=0x7f04000c;
    }
    public static final class array {
        public static final int color_labels=0x7f0a0000;
    }
    public static final class attr {
        public static final int behindOffset=0x7f010003;
        
        public static final int behindScrollScale=0x7f010005;
        
        public static final int behindWidth=0x7f010004;
        
        public static final int fadeDegree=0x7f01000b;
        
        public static final int fadeEnabled=0x7f01000a;
        
        public static final int selectorDrawable=0x7f01000d;
        
        public static final int selectorEnabled=0x7f01000c;
        
        public static final int shadowDrawable=0x7f010008;
        
        public static final int shadowWidth=0x7f010009;
        
        public static final int touchModeAbove=0x7f010006;
        
        public static final int touchModeBehind=0x7f010007;

        public static final int viewAbove=0x7f010001;
        
        public static final int viewBehind=0x7f010002;
        public static final int mode=0x7f010000;
    }
    public static final class color {
        public static final int TextColorBlack=0x7f070000;
        /** 白色
         */
        public static final int TextColorWhite=0x7f070001;
        /** 灰色
         */
        public static final int TextColorGray=0x7f070002;
        /** toast背景色
         */
        public static final int ToastBgColor=0x7f070003;
        public static final int background=0x7f07002b;
        public static final int beige=0x7f07001b;
        /** 界面背景颜色
         */
        public static final int bgColor=0x7f070008;
        public static final int black=0x7f07001e;
        public static final int blue=0x7f070021;
        public static final int brown=0x7f070023;
        /** 按钮颜色
         */
        public static final int btnColor=0x7f070004;
        public static final int choose_eara_item_press_color=0x7f07002d;
        public static final int ctrl_text=0x7f070030;
        public static final int darkgrey=0x7f07001d;
        public static final int darkturquoise=0x7f07001c;
        public static final int deeper_grey=0x7f070013;
        public static final int deepergreen=0x7f07001f;
        public static final int deepgreen=0x7f070024;
        /** 弹出窗口标题颜色
         */
        public static final int dialog_tiltle_blue=0x7f07000e;
        public static final int downLoadBackFocus=0x7f07000c;
        /** 下载获取背景颜色
         */
        public static final int downLoadBackNomal=0x7f07000b;
        /** 下载获取背景颜色[pressed]
         */
        public static final int downLoadBackPressed=0x7f07000d;
        /** 下载获取文字颜色[default]
         */
        public static final int downLoadTextNomal=0x7f070009;
        /** 下载获取文字颜色[pressed]
         */
        public static final int downLoadTextPressed=0x7f07000a;
        public static final int edit_default=0x7f070028;
        public static final int edit_text=0x7f070029;
        public static final int elegantblue=0x7f070020;
        public static final int gold=0x7f070018;
        public static final int grassgreen=0x7f070025;
        public static final int gray=0x7f070014;
        public static final int index=0x7f070011;
        /** 分界线颜色
         */
        public static final int line=0x7f07002c;
        public static final int main_back=0x7f070015;
        public static final int main_back_child=0x7f070016;
        public static final int news_item_bg=0x7f070031;
        public static final int news_popu_bg=0x7f07000f;
        public static final int no_color=0x7f07002e;
        public static final int pay_gold=0x7f070019;
        /** 背景颜色
         */
        public static final int popup_main_background=0x7f07002f;
        public static final int radiobg_normal=0x7f070010;
        public static final int red=0x7f07001a;
        /** 按钮文字颜色
         */
        public static final int secondbtntextColor=0x7f070006;
        public static final int textColorforCheckBox=0x7f070007;
        /** item标题文字颜色
         */
        public static final int textColorforItemTitle=0x7f070005;
        public static final int text_content=0x7f07002a;
        /** titlebar文字颜色
         */
        public static final int title_bar_text=0x7f070026;
        public static final int title_text=0x7f070027;
        public static final int transparent=0x7f070022;
        public static final int white=0x7f070017;
        public static final int whitesmoke=0x7f070012;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int button_text_size=0x7f090008;
        public static final int expand_tab_eara_height=0x7f09000a;
        public static final int expand_tab_item_height=0x7f090009;
        public static final int head_bar_height=0x7f09000b;
        public static final int page_setting_height=0x7f090007;
        public static final int shadow_width=0x7f090002;
        public static final int slidingmenu_offset=0x7f090003;
        public static final int text_padding=0x7f09000c;
        public static final int widget_height=0x7f090006;
        public static final int widget_horizontal_margin=0x7f090004;
        public static final int widget_vertical_margin=0x7f090005;
    }
    public static final class drawable {
        public static final int a013=0x7f020000;
        public static final int a1=0x7f020001;
        public static final int a11=0x7f020002;
        public static final int a2=0x7f020003;
        public static final int add_btn=0x7f020004;
        public static final int animation_view_left=0x7f020005;
        public static final int animation_view_right=0x7f020006;
        public static final int apart_1=0x7f020007;
        public static final int apart_2=0x7f020008;
        public static final int app_splash=0x7f020009;
        public static final int aud_left=0x7f02000a;
        public static final int aud_left_one=0x7f02000b;
        public static final int aud_left_three=0x7f02000c;
        public static final int aud_left_two=0x7f02000d;
        public static final int aud_play=0x7f02000e;
        public static final int aud_right=0x7f02000f;
        public static final int aud_right_one=0x7f020010;
        public static final int aud_right_three=0x7f020011;
        public static final int aud_right_two=0x7f020012;
        public static final int audio=0x7f020013;
        public static final int back_btn=0x7f020014;
        public static final int background=0x7f020015;
        public static final int background1=0x7f020016;
        public static final int balloon_receive_normal=0x7f020017;
        public static final int balloon_receive_press=0x7f020018;
        public static final int balloon_send_normal=0x7f020019;
        public static final int balloon_send_press=0x7f02001a;
        public static final int better_1=0x7f02001b;
        public static final int better_2=0x7f02001c;
        public static final int better_3=0x7f02001d;
        public static final int better_4=0x7f02001e;
        public static final int better_5=0x7f02001f;
        public static final int better_6=0x7f020020;
        public static final int better_r=0x7f020021;
        public static final int better_state=0x7f020022;
        public static final int better_state1=0x7f020023;
        public static final int better_state2=0x7f020024;
        public static final int better_t=0x7f020025;
        public static final int better_tr=0x7f020026;
        public static final int bg=0x7f020027;
        public static final int bg_bombbox=0x7f020028;
        public static final int big_grade1=0x7f020029;
        public static final int big_grade2=0x7f02002a;
        public static final int big_grade_btn=0x7f02002b;
        public static final int big_info_btn=0x7f02002c;
        public static final int big_info_type1=0x7f02002d;
        public static final int big_info_type2=0x7f02002e;
        public static final int big_message_type1=0x7f02002f;
        public static final int big_message_type2=0x7f020030;
        public static final int big_time_btn=0x7f020031;
        public static final int border_style_1=0x7f020032;
        public static final int border_style_2=0x7f020033;
        public static final int border_style_3=0x7f020034;
        public static final int bottom_btn_back=0x7f020035;
        public static final int btn=0x7f020036;
        public static final int btn_add=0x7f020037;
        public static final int btn_add1=0x7f020038;
        public static final int btn_back=0x7f020039;
        public static final int btn_back1=0x7f02003a;
        public static final int btn_calture=0x7f02003b;
        public static final int btn_calture1=0x7f02003c;
        public static final int btn_cancel=0x7f02003d;
        public static final int btn_cancel_pressed=0x7f02003e;
        public static final int btn_cancel_selector=0x7f02003f;
        public static final int btn_ethics=0x7f020040;
        public static final int btn_ethics1=0x7f020041;
        public static final int btn_exit=0x7f020042;
        public static final int btn_four=0x7f020043;
        public static final int btn_health=0x7f020044;
        public static final int btn_health1=0x7f020045;
        public static final int btn_home=0x7f020046;
        public static final int btn_home1=0x7f020047;
        public static final int btn_look=0x7f020048;
        public static final int btn_look1=0x7f020049;
        public static final int btn_ok_normal=0x7f02004a;
        public static final int btn_ok_pressed=0x7f02004b;
        public static final int btn_ok_selector=0x7f02004c;
        public static final int btn_practice=0x7f02004d;
        public static final int btn_practice1=0x7f02004e;
        public static final int btn_save=0x7f02004f;
        public static final int btn_save1=0x7f020050;
        public static final int btn_send_card=0x7f020051;
        public static final int btn_slide_normal=0x7f020052;
        public static final int btn_slide_press=0x7f020053;
        public static final int buttons_back=0x7f020054;
        public static final int c=0x7f020055;
        public static final int card1=0x7f020056;
        public static final int card2=0x7f020057;
        public static final int card_checked=0x7f020058;
        public static final int chat_edit_normal=0x7f020059;
        public static final int chat_expression_btn=0x7f02005a;
        public static final int chat_footer_bg=0x7f02005b;
        public static final int chat_keyboard_btn=0x7f02005c;
        public static final int chat_msg_bg_left=0x7f02005d;
        public static final int chat_msg_bg_right=0x7f02005e;
        public static final int chat_select_bg=0x7f02005f;
        public static final int chat_select_cancel_btn=0x7f020060;
        public static final int chat_select_photo_btn=0x7f020061;
        public static final int chat_send_btn=0x7f020062;
        public static final int chat_send_btn_normal=0x7f020063;
        public static final int chat_send_btn_pressed=0x7f020064;
        public static final int chat_send_err=0x7f020065;
        public static final int chat_sending=0x7f020066;
        public static final int chat_voice_btn=0x7f020067;
        public static final int chatting_expression_btn_focused=0x7f020068;
        public static final int chatting_expression_btn_normal=0x7f020069;
        public static final int chatting_expression_btn_pressed=0x7f02006a;
        public static final int chatting_keyboard_btn_focused=0x7f02006b;
        public static final int chatting_keyboard_btn_normal=0x7f02006c;
        public static final int chatting_voice_btn_normal=0x7f02006d;
        public static final int chatting_voice_btn_pressed=0x7f02006e;
        public static final int check_box=0x7f02006f;
        public static final int circle=0x7f020070;
        public static final int circle_1=0x7f020071;
        public static final int city_title=0x7f020072;
        public static final int ck=0x7f020073;
        public static final int ck_1=0x7f020074;
        public static final int class_1=0x7f020075;
        public static final int class_2=0x7f020076;
        public static final int class_btn=0x7f020077;
        public static final int collect=0x7f020078;
        public static final int collect_btn_bg=0x7f020079;
        public static final int collect_sure_bg=0x7f02007a;
        public static final int collectone=0x7f02007b;
        public static final int color_radiobutton=0x7f02007c;
        public static final int com_allteacher_bg=0x7f02007d;
        public static final int com_allteacher_normal_bg=0x7f02007e;
        public static final int com_allteacher_pressed_bg=0x7f02007f;
        public static final int com_depart_bg=0x7f020080;
        public static final int com_depart_normal_bg=0x7f020081;
        public static final int com_depart_pressed_bg=0x7f020082;
        public static final int com_grade_bg=0x7f020083;
        public static final int com_grade_nomal_bg=0x7f020084;
        public static final int com_grade_pressed_bg=0x7f020085;
        public static final int com_ishave_parent_bg=0x7f020086;
        public static final int com_qun_bg=0x7f020087;
        public static final int com_refresh_bg=0x7f020088;
        public static final int com_refresh_normal_bg=0x7f020089;
        public static final int com_refresh_pressed_bg=0x7f02008a;
        public static final int com_search_bg=0x7f02008b;
        public static final int com_stu_group_btn_normal_bg=0x7f02008c;
        public static final int com_stu_group_btn_press_bg=0x7f02008d;
        public static final int com_tea_btn_normal_bg=0x7f02008e;
        public static final int com_tea_btn_press_bg=0x7f02008f;
        public static final int com_tp_bg=0x7f020090;
        public static final int com_tp_normal_bg=0x7f020091;
        public static final int com_tp_pressed_bg=0x7f020092;
        public static final int com_tps_bg=0x7f020093;
        public static final int com_tps_normal_bg=0x7f020094;
        public static final int com_tps_pressed_bg=0x7f020095;
        public static final int com_ts_bg=0x7f020096;
        public static final int com_ts_normal_bg=0x7f020097;
        public static final int com_ts_pressed_bg=0x7f020098;
        public static final int com_tt_bg=0x7f020099;
        public static final int com_tt_normal_bg=0x7f02009a;
        public static final int com_tt_pressed_bg=0x7f02009b;
        public static final int common_btn=0x7f02009c;
        public static final int content_gb=0x7f02009d;
        public static final int content_msg_bg=0x7f02009e;
        public static final int corners_bg=0x7f02009f;
        public static final int corners_bg_one=0x7f0200a0;
        public static final int course1=0x7f0200a1;
        public static final int course2=0x7f0200a2;
        public static final int course_1=0x7f0200a3;
        public static final int course_2=0x7f0200a4;
        public static final int course_btn=0x7f0200a5;
        public static final int course_group_btn=0x7f0200a6;
        public static final int cry=0x7f0200a7;
        public static final int default_avatar=0x7f0200a8;
        public static final int default_img=0x7f0200a9;
        public static final int del_expression=0x7f0200aa;
        public static final int del_expression_dafeult=0x7f0200ab;
        public static final int del_expression_pressed=0x7f0200ac;
        public static final int delectpic=0x7f0200ad;
        public static final int dept1=0x7f0200ae;
        public static final int dept2=0x7f0200af;
        public static final int dept_btn=0x7f0200b0;
        public static final int detial=0x7f0200b1;
        public static final int dialog_back=0x7f0200b2;
        public static final int dialog_bottom_bg=0x7f0200b3;
        public static final int district_item_bgs=0x7f0200b4;
        public static final int down_arrow=0x7f0200b5;
        public static final int download_bg=0x7f0200b6;
        public static final int edit_background=0x7f0200b7;
        public static final int edit_bg=0x7f0200b8;
        public static final int edt_small_bg_normal=0x7f0200b9;
        public static final int edt_small_bg_pressed=0x7f0200ba;
        public static final int emoji_0000=0x7f0200bb;
        public static final int emoji_0001=0x7f0200bc;
        public static final int emoji_0002=0x7f0200bd;
        public static final int emoji_0003=0x7f0200be;
        public static final int emoji_0004=0x7f0200bf;
        public static final int emoji_0005=0x7f0200c0;
        public static final int emoji_0006=0x7f0200c1;
        public static final int emoji_0007=0x7f0200c2;
        public static final int emoji_0008=0x7f0200c3;
        public static final int emoji_0009=0x7f0200c4;
        public static final int emoji_0010=0x7f0200c5;
        public static final int emoji_0011=0x7f0200c6;
        public static final int emoji_0012=0x7f0200c7;
        public static final int emoji_0013=0x7f0200c8;
        public static final int emoji_0014=0x7f0200c9;
        public static final int emoji_0015=0x7f0200ca;
        public static final int emoji_0016=0x7f0200cb;
        public static final int emoji_0017=0x7f0200cc;
        public static final int emoji_0018=0x7f0200cd;
        public static final int emoji_0019=0x7f0200ce;
        public static final int emoji_0020=0x7f0200cf;
        public static final int emoji_0021=0x7f0200d0;
        public static final int emoji_0022=0x7f0200d1;
        public static final int emoji_0023=0x7f0200d2;
        public static final int emoji_0024=0x7f0200d3;
        public static final int emoji_0025=0x7f0200d4;
        public static final int emoji_0026=0x7f0200d5;
        public static final int emoji_0027=0x7f0200d6;
        public static final int emoji_0028=0x7f0200d7;
        public static final int emoji_0029=0x7f0200d8;
        public static final int emoji_0030=0x7f0200d9;
        public static final int emoji_0031=0x7f0200da;
        public static final int emoji_0032=0x7f0200db;
        public static final int emoji_0033=0x7f0200dc;
        public static final int emoji_0034=0x7f0200dd;
        public static final int emoji_0035=0x7f0200de;
        public static final int emoji_0036=0x7f0200df;
        public static final int emoji_0037=0x7f0200e0;
        public static final int emoji_0038=0x7f0200e1;
        public static final int emoji_0039=0x7f0200e2;
        public static final int emoji_0040=0x7f0200e3;
        public static final int emoji_0041=0x7f0200e4;
        public static final int emoji_0042=0x7f0200e5;
        public static final int emoji_0043=0x7f0200e6;
        public static final int emoji_0044=0x7f0200e7;
        public static final int emoji_0045=0x7f0200e8;
        public static final int emoji_0046=0x7f0200e9;
        public static final int emoji_0047=0x7f0200ea;
        public static final int emoji_0048=0x7f0200eb;
        public static final int emoji_0049=0x7f0200ec;
        public static final int emoji_0050=0x7f0200ed;
        public static final int emoji_0051=0x7f0200ee;
        public static final int emoji_0052=0x7f0200ef;
        public static final int emoji_0053=0x7f0200f0;
        public static final int emoji_0054=0x7f0200f1;
        public static final int enter=0x7f0200f2;
        public static final int et=0x7f0200f3;
        public static final int et1=0x7f0200f4;
        public static final int et_dialog=0x7f0200f5;
        public static final int et_eval=0x7f0200f6;
        public static final int et_new_password=0x7f0200f7;
        public static final int et_old_password=0x7f0200f8;
        public static final int et_password=0x7f0200f9;
        public static final int et_re_password=0x7f0200fa;
        public static final int et_school=0x7f0200fb;
        public static final int et_state=0x7f0200fc;
        public static final int et_username=0x7f0200fd;
        public static final int eval=0x7f0200fe;
        public static final int expend=0x7f0200ff;
        public static final int expend1=0x7f020100;
        public static final int expend2=0x7f020101;
        public static final int fabiao=0x7f020102;
        public static final int face_bad=0x7f020103;
        public static final int face_good=0x7f020104;
        public static final int grade1=0x7f020105;
        public static final int grade2=0x7f020106;
        public static final int grade_1=0x7f020107;
        public static final int grade_2=0x7f020108;
        public static final int grade_btn=0x7f020109;
        public static final int group_1=0x7f02010a;
        public static final int group_2=0x7f02010b;
        public static final int h_j_y_big_default_bg=0x7f02010c;
        public static final int h_j_y_default_bg=0x7f02010d;
        public static final int hint=0x7f02010e;
        public static final int hjy_popu_bg=0x7f02010f;
        public static final int hjy_radiogroup_bg=0x7f020110;
        public static final int home_btn=0x7f020111;
        public static final int hx_add=0x7f020112;
        public static final int hx_back_bg=0x7f020113;
        public static final int hx_search_bg=0x7f020114;
        public static final int i1=0x7f020115;
        public static final int i2=0x7f020116;
        public static final int i3=0x7f020117;
        public static final int i4=0x7f020118;
        public static final int i5=0x7f020119;
        public static final int ic_launcher=0x7f02011a;
        public static final int icon=0x7f02011b;
        public static final int init=0x7f02011c;
        public static final int ishave_parent_normal_bg=0x7f02011d;
        public static final int ishave_parent_pressed_bg=0x7f02011e;
        public static final int item_color=0x7f02011f;
        public static final int kuang=0x7f020120;
        public static final int laugh=0x7f020121;
        public static final int left_img=0x7f020122;
        public static final int line_bottom=0x7f020123;
        public static final int line_bottom1=0x7f020124;
        public static final int line_content=0x7f020125;
        public static final int line_content1=0x7f020126;
        public static final int line_content2=0x7f020127;
        public static final int line_content3=0x7f020128;
        public static final int line_home_content=0x7f020129;
        public static final int line_top=0x7f02012a;
        public static final int line_top1=0x7f02012b;
        public static final int list_bg=0x7f02012c;
        public static final int list_open_arrow=0x7f02012d;
        public static final int list_title=0x7f02012e;
        public static final int list_title1=0x7f02012f;
        public static final int list_title_bottom=0x7f020130;
        public static final int locate_city_bg=0x7f020131;
        public static final int locate_title=0x7f020132;
        public static final int login_back=0x7f020133;
        public static final int login_back1=0x7f020134;
        public static final int login_bg=0x7f020135;
        public static final int login_btn=0x7f020136;
        public static final int login_btn_nomal=0x7f020137;
        public static final int login_btn_pressed=0x7f020138;
        public static final int login_button=0x7f020139;
        public static final int login_button1=0x7f02013a;
        public static final int login_edit_bg=0x7f02013b;
        public static final int login_ico=0x7f02013c;
        public static final int login_icon=0x7f02013d;
        public static final int lstback=0x7f02013e;
        public static final int main_back=0x7f02013f;
        public static final int main_bottom=0x7f020140;
        public static final int main_expend=0x7f020141;
        public static final int main_feedback=0x7f020142;
        public static final int main_homework=0x7f020143;
        public static final int main_homwork=0x7f020144;
        public static final int main_huixin=0x7f020145;
        public static final int main_infoscan=0x7f020146;
        public static final int main_listback=0x7f020147;
        public static final int main_marksearch=0x7f020148;
        public static final int main_message=0x7f020149;
        public static final int main_notice=0x7f02014a;
        public static final int main_setting=0x7f02014b;
        public static final int main_studentevalnotice=0x7f02014c;
        public static final int main_table=0x7f02014d;
        public static final int main_table_search=0x7f02014e;
        public static final int main_tea_each=0x7f02014f;
        public static final int main_tea_group=0x7f020150;
        public static final int main_tea_self=0x7f020151;
        public static final int main_teachercomment=0x7f020152;
        public static final int main_teacherevalby=0x7f020153;
        public static final int main_top=0x7f020154;
        public static final int main_top1=0x7f020155;
        public static final int menu=0x7f020156;
        public static final int menu1=0x7f020157;
        public static final int menu_banjitongzhi=0x7f020158;
        public static final int menu_bg=0x7f020159;
        public static final int menu_btn=0x7f02015a;
        public static final int menu_chengjichaxun=0x7f02015b;
        public static final int menu_huijiaoyu=0x7f02015c;
        public static final int menu_huixin=0x7f02015d;
        public static final int menu_item_bg=0x7f02015e;
        public static final int menu_jiaoshihuping=0x7f02015f;
        public static final int menu_jiaoshipingyu=0x7f020160;
        public static final int menu_jiaoshiziping=0x7f020161;
        public static final int menu_kebiaochaxun=0x7f020162;
        public static final int menu_ketangbiaoxain=0x7f020163;
        public static final int menu_ketangbiaoxian=0x7f020164;
        public static final int menu_liuyanguanli=0x7f020165;
        public static final int menu_pingjiajiaoshi=0x7f020166;
        public static final int menu_pingjiaka=0x7f020167;
        public static final int menu_pingjiaxuesheng=0x7f020168;
        public static final int menu_wodekebiao=0x7f020169;
        public static final int menu_xinxi=0x7f02016a;
        public static final int menu_xueshenghuping=0x7f02016b;
        public static final int menu_xueshengpingjia=0x7f02016c;
        public static final int menu_xueshengpingjiagongshi=0x7f02016d;
        public static final int menu_xueshengziping=0x7f02016e;
        public static final int menu_zhongxinzuping=0x7f02016f;
        public static final int menu_zuoye=0x7f020170;
        public static final int menue_card=0x7f020171;
        public static final int merge_search_back=0x7f020172;
        public static final int merge_search_pull=0x7f020173;
        public static final int mes_send_normal=0x7f020174;
        public static final int mes_send_press=0x7f020175;
        public static final int message_1=0x7f020176;
        public static final int message_2=0x7f020177;
        public static final int message_type1=0x7f020178;
        public static final int message_type2=0x7f020179;
        public static final int message_type_btn=0x7f02017a;
        public static final int mm_groupitem=0x7f02017b;
        public static final int mm_groupitem_pressed=0x7f02017c;
        public static final int mm_listitem=0x7f02017d;
        public static final int mm_listitem_pressed=0x7f02017e;
        public static final int mm_listitem_simple=0x7f02017f;
        public static final int msg_edit_title=0x7f020180;
        public static final int news_edit_bg=0x7f020181;
        public static final int news_popu_cancel_btn_bg=0x7f020182;
        public static final int news_search_bg=0x7f020183;
        public static final int news_search_btn_bg=0x7f020184;
        public static final int next=0x7f020185;
        public static final int next1=0x7f020186;
        public static final int no_eval=0x7f020187;
        public static final int no_icon=0x7f020188;
        public static final int no_icon_1=0x7f020189;
        public static final int normal=0x7f02018a;
        public static final int off=0x7f02018b;
        public static final int ok=0x7f02018c;
        public static final int on=0x7f02018d;
        public static final int open=0x7f02018e;
        public static final int optimize_bottom=0x7f02018f;
        public static final int optimize_left=0x7f020190;
        public static final int optimize_left_no=0x7f020191;
        public static final int optimize_right=0x7f020192;
        public static final int optimize_right_no=0x7f020193;
        public static final int page_focused=0x7f020194;
        public static final int page_unfocused=0x7f020195;
        public static final int parent_search=0x7f020196;
        public static final int pblicity_buttom=0x7f020197;
        public static final int pblicity_center=0x7f020198;
        public static final int pblicity_center1=0x7f020199;
        public static final int pblicity_top=0x7f02019a;
        public static final int pic_err=0x7f02019b;
        public static final int pick_left=0x7f02019c;
        public static final int pick_right=0x7f02019d;
        public static final int picker_center=0x7f02019e;
        public static final int picker_left=0x7f02019f;
        public static final int picker_left1=0x7f0201a0;
        public static final int picker_right=0x7f0201a1;
        public static final int picker_right1=0x7f0201a2;
        public static final int play=0x7f0201a3;
        public static final int pre_login=0x7f0201a4;
        public static final int prev=0x7f0201a5;
        public static final int pull_down_arrow=0x7f0201a6;
        public static final int radio_button=0x7f0201a7;
        public static final int radiobtn_pressed_bg=0x7f0201a8;
        public static final int radiobtn_selector=0x7f0201a9;
        public static final int reciver1=0x7f0201aa;
        public static final int reciver2=0x7f0201ab;
        public static final int reciver_btn=0x7f0201ac;
        public static final int record_bg=0x7f0201ad;
        public static final int right_arrow=0x7f0201ae;
        public static final int save_btn=0x7f0201af;
        public static final int school_item_bgs=0x7f0201b0;
        public static final int score_state=0x7f0201b1;
        public static final int score_state1=0x7f0201b2;
        public static final int search=0x7f0201b3;
        public static final int search1=0x7f0201b4;
        public static final int search2=0x7f0201b5;
        public static final int search_btn=0x7f0201b6;
        public static final int select_bg_1=0x7f0201b7;
        public static final int select_bg_1_no=0x7f0201b8;
        public static final int select_bg_2=0x7f0201b9;
        public static final int select_bg_2_no=0x7f0201ba;
        public static final int select_bg_3=0x7f0201bb;
        public static final int select_bg_3_no=0x7f0201bc;
        public static final int select_expression=0x7f0201bd;
        public static final int select_time_bg=0x7f0201be;
        public static final int selectpic=0x7f0201bf;
        public static final int selectpic_pressed=0x7f0201c0;
        public static final int selset_pic=0x7f0201c1;
        public static final int send_message_normal_bg=0x7f0201c2;
        public static final int send_message_press_bg=0x7f0201c3;
        public static final int sendmessage=0x7f0201c4;
        public static final int shadow=0x7f0201c5;
        public static final int shape_rangle_layout=0x7f0201c6;
        public static final int show_head_toast_bg=0x7f0201c7;
        public static final int sidebar_background=0x7f0201c8;
        public static final int slide_btn=0x7f0201c9;
        public static final int spinner_long_normal_bg=0x7f0201ca;
        public static final int spinner_long_press_bg=0x7f0201cb;
        public static final int splash=0x7f0201cc;
        public static final int status_no_read=0x7f0201cd;
        public static final int status_read=0x7f0201ce;
        public static final int stauts=0x7f0201cf;
        public static final int stauts1=0x7f0201d0;
        public static final int stu_eval_each=0x7f0201d1;
        public static final int stu_eval_self=0x7f0201d2;
        public static final int student_eval=0x7f0201d3;
        public static final int sub_order=0x7f0201d4;
        public static final int sub_orders=0x7f0201d5;
        public static final int subject_1=0x7f0201d6;
        public static final int subject_2=0x7f0201d7;
        public static final int suspension_btn=0x7f0201d8;
        public static final int tab_center_normal=0x7f0201d9;
        public static final int tab_center_press=0x7f0201da;
        public static final int tab_communicate_normal_bg=0x7f0201db;
        public static final int tab_communicate_press_bg=0x7f0201dc;
        public static final int tab_communication_radio=0x7f0201dd;
        public static final int tab_hx_normal_bg=0x7f0201de;
        public static final int tab_hx_press_bg=0x7f0201df;
        public static final int tab_hx_radio=0x7f0201e0;
        public static final int tab_left_normal=0x7f0201e1;
        public static final int tab_left_press=0x7f0201e2;
        public static final int tab_right_normal=0x7f0201e3;
        public static final int tab_right_press=0x7f0201e4;
        public static final int tab_self_normal_bg=0x7f0201e5;
        public static final int tab_self_press_bg=0x7f0201e6;
        public static final int tab_self_radio=0x7f0201e7;
        public static final int tab_setting_normal_bg=0x7f0201e8;
        public static final int tab_setting_press_bg=0x7f0201e9;
        public static final int tab_setting_radio=0x7f0201ea;
        public static final int teacher_1=0x7f0201eb;
        public static final int teacher_2=0x7f0201ec;
        public static final int term1=0x7f0201ed;
        public static final int term2=0x7f0201ee;
        public static final int term_btn=0x7f0201ef;
        public static final int title=0x7f0201f0;
        public static final int title_back=0x7f0201f1;
        public static final int title_bg=0x7f0201f2;
        public static final int title_bg_no_pic=0x7f0201f3;
        public static final int title_bg_small=0x7f0201f4;
        public static final int toggle_me=0x7f0201f5;
        public static final int top_back=0x7f0201f6;
        public static final int tv_eval=0x7f0201f7;
        public static final int tv_eval1=0x7f0201f8;
        public static final int under_title_bg=0x7f0201f9;
        public static final int upimage=0x7f0201fa;
        public static final int week1=0x7f0201fb;
        public static final int week1_1=0x7f0201fc;
        public static final int week2=0x7f0201fd;
        public static final int week2_1=0x7f0201fe;
        public static final int week3=0x7f0201ff;
        public static final int week3_1=0x7f020200;
        public static final int x01=0x7f020201;
        public static final int x011=0x7f020202;
        public static final int x02=0x7f020203;
        public static final int x021=0x7f020204;
        public static final int x03=0x7f020205;
        public static final int x031=0x7f020206;
        public static final int x04=0x7f020207;
        public static final int x041=0x7f020208;
        public static final int x05=0x7f020209;
        public static final int x051=0x7f02020a;
        public static final int x06=0x7f02020b;
        public static final int x061=0x7f02020c;
    }
    public static final class id {
        public static final int FrameLayout=0x7f060170;
        public static final int LinearLayout=0x7f06008a;
        public static final int RelativeLayout=0x7f06016e;
        public static final int ScrollLayoutTest=0x7f0600d2;
        public static final int action_settings=0x7f0601a1;
        public static final int addiotextone=0x7f060056;
        public static final int adjunct=0x7f0600c6;
        public static final int adjunct_i=0x7f0600d1;
        public static final int adjunct_text=0x7f0600c5;
        public static final int adjunct_text_i=0x7f0600d0;
        public static final int alert_spinner=0x7f060037;
        public static final int betterContent=0x7f0600a4;
        public static final int bt_submit_message=0x7f06016f;
        public static final int btnPlayVoice=0x7f06002b;
        public static final int btn_1=0x7f060186;
        public static final int btn_2=0x7f060187;
        public static final int btn_3=0x7f060188;
        public static final int btn_add=0x7f060123;
        public static final int btn_back=0x7f060023;
        public static final int btn_cancel=0x7f06019b;
        public static final int btn_cl_by=0x7f0600c9;
        public static final int btn_cl_pp=0x7f0600ca;
        public static final int btn_classbetter_loadmore=0x7f06007e;
        public static final int btn_collect=0x7f060045;
        public static final int btn_day_1=0x7f060117;
        public static final int btn_day_2=0x7f060118;
        public static final int btn_day_3=0x7f060119;
        public static final int btn_day_4=0x7f06011a;
        public static final int btn_day_5=0x7f06011b;
        public static final int btn_day_6=0x7f06011c;
        public static final int btn_day_7=0x7f06011d;
        public static final int btn_exit=0x7f060124;
        public static final int btn_home=0x7f060122;
        public static final int btn_login=0x7f0600d9;
        public static final int btn_one=0x7f060024;
        public static final int btn_picker_left=0x7f060111;
        public static final int btn_picker_left1=0x7f060114;
        public static final int btn_picker_right=0x7f060113;
        public static final int btn_picker_right1=0x7f060116;
        public static final int btn_save=0x7f060125;
        public static final int btn_search=0x7f060044;
        public static final int btn_select_pic=0x7f06019a;
        public static final int btn_send=0x7f060140;
        public static final int btn_send_card=0x7f06011f;
        public static final int btn_take_photo=0x7f060199;
        public static final int btn_two=0x7f060025;
        public static final int btn_yuyin=0x7f060155;
        public static final int btnone=0x7f060038;
        public static final int btnthree=0x7f06003a;
        public static final int btntwo=0x7f060039;
        public static final int buddy_listview_child_avatar=0x7f060077;
        public static final int buddy_listview_child_name=0x7f060069;
        public static final int buddy_teacher_child_avatar=0x7f06006e;
        public static final int buddy_teacher_child_nick=0x7f06006f;
        public static final int buttonone=0x7f060062;
        public static final int c1=0x7f0600ff;
        public static final int c11=0x7f060169;
        public static final int c2=0x7f060100;
        public static final int c21=0x7f06016a;
        public static final int c3=0x7f060104;
        public static final int c31=0x7f060102;
        public static final int c32=0x7f060103;
        public static final int canclebutton=0x7f06004b;
        public static final int card_chileName=0x7f0600ae;
        public static final int card_sendTime=0x7f0600b0;
        public static final int card_tableLayout=0x7f0600af;
        public static final int chatting_biaoqing_btn=0x7f060150;
        public static final int chatting_biaoqing_focuse_btn=0x7f060151;
        public static final int chatting_keyboard_btn=0x7f06014f;
        public static final int chatting_load_progress=0x7f0601a0;
        public static final int chatting_voice_btn=0x7f06014e;
        public static final int child_title=0x7f060146;
        public static final int childlayout=0x7f060143;
        public static final int chk_card_info=0x7f060141;
        public static final int chk_notip=0x7f060089;
        public static final int ck_push0=0x7f06010a;
        public static final int ck_push1=0x7f06010b;
        public static final int ck_push2=0x7f06010c;
        public static final int ck_push3=0x7f06010d;
        public static final int ck_push4=0x7f06010e;
        public static final int ck_push5=0x7f06010f;
        public static final int ck_push6=0x7f060110;
        public static final int class_notice_classes=0x7f0600c4;
        public static final int col=0x7f06004f;
        public static final int col1=0x7f0600fe;
        public static final int col2=0x7f06011e;
        public static final int com_btn=0x7f060016;
        public static final int com_btn_five=0x7f06001b;
        public static final int com_btn_four=0x7f06001a;
        public static final int com_btn_one=0x7f060017;
        public static final int com_btn_three=0x7f060019;
        public static final int com_btn_two=0x7f060018;
        public static final int com_edit=0x7f06000a;
        public static final int com_edit_one=0x7f06000b;
        public static final int com_expand_alltea=0x7f060064;
        public static final int com_expand_gradetea=0x7f060065;
        public static final int com_expand_subtea=0x7f06006d;
        public static final int com_expand_temptea=0x7f060076;
        public static final int com_expandableListView_student=0x7f06006c;
        public static final int com_gridview=0x7f06001e;
        public static final int com_img=0x7f06000c;
        public static final int com_img_eight=0x7f060068;
        public static final int com_img_five=0x7f06006a;
        public static final int com_img_four=0x7f06006b;
        public static final int com_img_one=0x7f06000d;
        public static final int com_img_seven=0x7f060067;
        public static final int com_img_six=0x7f060070;
        public static final int com_img_three=0x7f06000f;
        public static final int com_img_two=0x7f06000e;
        public static final int com_layout=0x7f060010;
        public static final int com_line_one=0x7f060011;
        public static final int com_list=0x7f060013;
        public static final int com_list_one=0x7f060014;
        public static final int com_search_listView=0x7f060066;
        public static final int com_select_cb=0x7f060012;
        public static final int com_text=0x7f060005;
        public static final int com_text_four=0x7f060009;
        public static final int com_text_one=0x7f060006;
        public static final int com_text_three=0x7f060008;
        public static final int com_text_two=0x7f060007;
        public static final int content=0x7f060095;
        public static final int content_list=0x7f0600c2;
        public static final int date_picker=0x7f0600fc;
        public static final int deleteData=0x7f060059;
        public static final int dialog_listView=0x7f0600f8;
        public static final int eval_col1=0x7f060105;
        public static final int eval_col2=0x7f060106;
        public static final int eval_col3=0x7f060107;
        public static final int eval_element=0x7f0600f9;
        public static final int eval_face=0x7f0600fa;
        public static final int eval_score=0x7f0600fb;
        public static final int eval_tilte=0x7f0600e2;
        public static final int expandableListView=0x7f060015;
        public static final int ed_endt=0x7f06005f;
        public static final int ed_start=0x7f060060;
        public static final int edittext=0x7f06004a;
        public static final int edtone=0x7f06003b;
        public static final int et_password=0x7f0600d7;
        public static final int et_password_new1=0x7f0600dd;
        public static final int et_password_new2=0x7f0600de;
        public static final int et_password_old=0x7f0600dc;
        public static final int et_sendmessage=0x7f060153;
        public static final int et_username=0x7f0600d6;
        public static final int frameLayout=0x7f060057;
        public static final int fullscreen=0x7f060003;
        public static final int gradeClass=0x7f0600b2;
        public static final int gridview=0x7f06009f;
        public static final int groupText=0x7f060148;
        public static final int gv_card=0x7f060099;
        public static final int head_arrowImageView=0x7f06012b;
        public static final int head_contentLayout=0x7f06012a;
        public static final int head_lastUpdatedTextView=0x7f06012e;
        public static final int head_progressBar=0x7f06012c;
        public static final int head_tipsTextView=0x7f06012d;
        public static final int hw_classes=0x7f0600cc;
        public static final int hw_course=0x7f0600cd;
        public static final int hw_date=0x7f0600ce;
        public static final int hw_sender=0x7f0600cf;
        public static final int hw_title=0x7f060166;
        public static final int ibtn_enter=0x7f0600d3;
        public static final int image=0x7f06008b;
        public static final int image1=0x7f060046;
        public static final int imageView=0x7f060197;
        public static final int imageViewIcon=0x7f060176;
        public static final int imagefour=0x7f060029;
        public static final int imageone=0x7f060026;
        public static final int images=0x7f060004;
        public static final int imagethree=0x7f060028;
        public static final int imagetwo=0x7f060027;
        public static final int img_btn_one=0x7f06002c;
        public static final int img_way=0x7f060173;
        public static final int imgbuttonone=0x7f060177;
        public static final int imgbuttontwo=0x7f060178;
        public static final int imgtextid=0x7f060052;
        public static final int indexTv=0x7f060181;
        public static final int information_content_sender=0x7f060168;
        public static final int information_content_title=0x7f060167;
        public static final int init=0x7f06003d;
        public static final int itemTv=0x7f060182;
        public static final int item_checked=0x7f06013b;
        public static final int item_image=0x7f06013a;
        public static final int item_text=0x7f06013c;
        public static final int iv_back=0x7f0600aa;
        public static final int iv_element_face=0x7f06017c;
        public static final int iv_icon=0x7f06013f;
        public static final int iv_item=0x7f060184;
        public static final int iv_login_ico=0x7f0600d4;
        public static final int iv_send_err=0x7f060149;
        public static final int iv_splash=0x7f06019d;
        public static final int layout=0x7f06008d;
        public static final int layout_01=0x7f060147;
        public static final int layout_list=0x7f060094;
        public static final int left=0x7f060000;
        public static final int lefttext1=0x7f06004e;
        public static final int line1=0x7f060179;
        public static final int line2=0x7f0600d5;
        public static final int line3=0x7f0600d8;
        public static final int line4=0x7f06017a;
        public static final int lineContent=0x7f0600e8;
        public static final int lineContent1=0x7f060109;
        public static final int lineContent2=0x7f060108;
        public static final int lineList=0x7f0600b3;
        public static final int lineStuEval=0x7f0600da;
        public static final int lineTitle=0x7f0600df;
        public static final int line_1=0x7f06003f;
        public static final int line_2=0x7f060040;
        public static final int linear1=0x7f06007d;
        public static final int linearlayout=0x7f060088;
        public static final int linearlayoutone=0x7f060063;
        public static final int linerButton=0x7f060175;
        public static final int listView=0x7f0600a9;
        public static final int list_content_llayout=0x7f0600c1;
        public static final int listview=0x7f06009b;
        public static final int listview_cardinfo=0x7f060091;
        public static final int ll_anniu=0x7f06014d;
        public static final int ll_fasong=0x7f060152;
        public static final int ll_layout=0x7f06009e;
        public static final int ll_select=0x7f0600c8;
        public static final int ll_yuyin=0x7f060154;
        public static final int llayout=0x7f060021;
        public static final int llayout_AUD=0x7f06002a;
        public static final int llayout_one=0x7f060022;
        public static final int loadmore_text=0x7f060126;
        public static final int logo=0x7f060035;
        public static final int lv_1=0x7f06003e;
        public static final int lv_classbetter=0x7f0600cb;
        public static final int lv_main=0x7f0600b5;
        public static final int ly1=0x7f0600e7;
        public static final int main_radio=0x7f060190;
        public static final int margin=0x7f060002;
        public static final int menu_frame=0x7f060183;
        public static final int merge_list_more_layout=0x7f06016c;
        public static final int message=0x7f0600ea;
        public static final int message_content_title=0x7f060138;
        public static final int message_send_name=0x7f060139;
        public static final int mgSTitle=0x7f06015c;
        public static final int mgSTitle1=0x7f060160;
        public static final int mgTitle=0x7f060162;
        public static final int mg_chooseStudent_back=0x7f06015b;
        public static final int mg_chooseStudent_name=0x7f0600b6;
        public static final int mg_chooseStudent_save=0x7f06015e;
        public static final int mg_chooseStudent_search=0x7f06015d;
        public static final int mg_chooseTeacher_back=0x7f060161;
        public static final int mg_chooseTeacher_name=0x7f0600bb;
        public static final int mg_chooseTeacher_save=0x7f060164;
        public static final int mg_chooseTeacher_search=0x7f060163;
        public static final int mg_sp_chooseStudent_class=0x7f0600b9;
        public static final int mg_sp_chooseStudent_grade=0x7f0600b8;
        public static final int mg_sp_chooseTeacher_bumen=0x7f0600be;
        public static final int mg_sp_chooseTeacher_course=0x7f0600bd;
        public static final int mg_sp_chooseTeacher_grade=0x7f0600bc;
        public static final int mg_tableLayout_student=0x7f0600ba;
        public static final int mg_tableLayout_teacher=0x7f0600c0;
        public static final int mg_teacher_name=0x7f0600db;
        public static final int mgcontent=0x7f060120;
        public static final int mgtitle=0x7f060121;
        public static final int more_card=0x7f0600b4;
        public static final int multiple_checkbox=0x7f060145;
        public static final int my_send=0x7f060137;
        public static final int name=0x7f0600b7;
        public static final int name1=0x7f0600ee;
        public static final int name2=0x7f0600f5;
        public static final int name3=0x7f0600f6;
        public static final int name4=0x7f0600f1;
        public static final int negativeButton=0x7f0600ec;
        public static final int okbutton=0x7f06005c;
        public static final int page0_select=0x7f060158;
        public static final int page1_select=0x7f060159;
        public static final int page2_select=0x7f06015a;
        public static final int page_select=0x7f060157;
        public static final int passtime=0x7f060128;
        public static final int photo_show=0x7f06005a;
        public static final int positiveButton=0x7f0600eb;
        public static final int progress=0x7f060087;
        public static final int progressBar2=0x7f06016b;
        public static final int pulldown_footer_loading=0x7f060130;
        public static final int pulldown_footer_text=0x7f06012f;
        public static final int quiet_edit=0x7f060133;
        public static final int quiet_list=0x7f060131;
        public static final int quiet_text=0x7f060132;
        public static final int quiet_text1=0x7f060127;
        public static final int quiet_text2=0x7f060129;
        public static final int radioButtonOne=0x7f06002d;
        public static final int radioButtonTwo=0x7f06002e;
        public static final int radio_button0=0x7f060191;
        public static final int radio_button1=0x7f060192;
        public static final int radio_button2=0x7f060193;
        public static final int radio_button3=0x7f060194;
        public static final int radiobutton_1=0x7f060072;
        public static final int radiobutton_2=0x7f060074;
        public static final int radiobutton_3=0x7f060073;
        public static final int radiobutton_4=0x7f060075;
        public static final int radiogroup=0x7f060071;
        public static final int rb_all=0x7f060134;
        public static final int rb_nread=0x7f060135;
        public static final int rb_read=0x7f060136;
        public static final int rbtnGroup=0x7f0600f2;
        public static final int rbtnRight=0x7f0600f4;
        public static final int rbtnWorng=0x7f0600f3;
        public static final int read_status=0x7f060101;
        public static final int recommendsearchtitle=0x7f060049;
        public static final int recommendtitle=0x7f06004c;
        public static final int relation_way=0x7f060172;
        public static final int relativeLayout1=0x7f060144;
        public static final int relativeLayout2=0x7f06019e;
        public static final int remind=0x7f06005d;
        public static final int right=0x7f060001;
        public static final int rightMenu=0x7f06009a;
        public static final int rlayout=0x7f06001f;
        public static final int rlayout_one=0x7f060020;
        public static final int rlcard=0x7f06008e;
        public static final int rllaout_msg=0x7f06014c;
        public static final int rlreceive=0x7f060096;
        public static final int rl_save=0x7f0600f0;
        public static final int rl_select=0x7f0600c3;
        public static final int rl_title=0x7f060189;
        public static final int rl_title_1=0x7f06018b;
        public static final int rl_update=0x7f0600f7;
        public static final int scrollview=0x7f0600bf;
        public static final int select_image=0x7f060171;
        public static final int select_pic=0x7f060156;
        public static final int selected_view=0x7f06004d;
        public static final int sideBar=0x7f06001d;
        public static final int singletime=0x7f060051;
        public static final int singletitle=0x7f060050;
        public static final int sliding=0x7f060174;
        public static final int slidingmenumain=0x7f06019c;
        public static final int slineContent=0x7f0600ed;
        public static final int sp_1=0x7f06018c;
        public static final int sp_2=0x7f06018d;
        public static final int sp_3=0x7f06018e;
        public static final int sp_class=0x7f06009d;
        public static final int sp_grade=0x7f06009c;
        public static final int sp_terms=0x7f0600a0;
        public static final int sp_terms2=0x7f0600a1;
        public static final int spinnerone=0x7f060061;
        public static final int stueval_list=0x7f0600e9;
        public static final int t1=0x7f0600e3;
        public static final int t2=0x7f0600e4;
        public static final int t3=0x7f0600e5;
        public static final int tabhost=0x7f06003c;
        public static final int teacher_eval_pupil_list=0x7f0600e6;
        public static final int text=0x7f060053;
        public static final int text1=0x7f060047;
        public static final int text2=0x7f060048;
        public static final int text_one=0x7f060036;
        public static final int textView=0x7f0600a6;
        public static final int textdelete=0x7f060058;
        public static final int textfive=0x7f06002f;
        public static final int textfour=0x7f060030;
        public static final int textone=0x7f060033;
        public static final int textsix=0x7f060034;
        public static final int textthree=0x7f060031;
        public static final int texttwo=0x7f060032;
        public static final int time_picker=0x7f0600fd;
        public static final int title=0x7f06008c;
        public static final int title1=0x7f0600a2;
        public static final int title2=0x7f0600a3;
        public static final int title3=0x7f060198;
        public static final int top_title=0x7f06016d;
        public static final int total_money=0x7f06005e;
        public static final int tv=0x7f0600c7;
        public static final int tv1=0x7f060097;
        public static final int tv_1=0x7f060041;
        public static final int tv_2=0x7f060042;
        public static final int tv_3=0x7f060043;
        public static final int tv_better_course=0x7f06007a;
        public static final int tv_better_date_time=0x7f060078;
        public static final int tv_better_descr=0x7f06007b;
        public static final int tv_better_jieci=0x7f060079;
        public static final int tv_better_truename=0x7f06007c;
        public static final int tv_bottom_left=0x7f060195;
        public static final int tv_bottom_right=0x7f060196;
        public static final int tv_card_date=0x7f060093;
        public static final int tv_card_info=0x7f060142;
        public static final int tv_card_name=0x7f06013d;
        public static final int tv_card_personname=0x7f060090;
        public static final int tv_card_receive=0x7f060098;
        public static final int tv_card_text=0x7f060092;
        public static final int tv_card_title=0x7f06008f;
        public static final int tv_date=0x7f06013e;
        public static final int tv_democratic_average=0x7f060080;
        public static final int tv_democratic_average_item=0x7f060084;
        public static final int tv_democratic_average_personal=0x7f060081;
        public static final int tv_democratic_average_personal_item=0x7f060085;
        public static final int tv_democratic_diffrence=0x7f060082;
        public static final int tv_democratic_diffrence_item=0x7f060086;
        public static final int tv_democratic_element=0x7f060083;
        public static final int tv_democratic_name=0x7f06007f;
        public static final int tv_element_name=0x7f06017b;
        public static final int tv_element_score=0x7f06017d;
        public static final int tv_evalname=0x7f0600e0;
        public static final int tv_evalstate=0x7f0600e1;
        public static final int tv_history=0x7f0600ef;
        public static final int tv_item=0x7f060185;
        public static final int tv_left=0x7f0600ab;
        public static final int tv_mg_name_up=0x7f060165;
        public static final int tv_mg_name_up2=0x7f06015f;
        public static final int tv_mid=0x7f06019f;
        public static final int tv_name=0x7f0600a7;
        public static final int tv_no=0x7f06017e;
        public static final int tv_picker=0x7f060112;
        public static final int tv_picker1=0x7f060115;
        public static final int tv_read_state=0x7f06014a;
        public static final int tv_right=0x7f06018f;
        public static final int tv_score=0x7f06017f;
        public static final int tv_sender=0x7f060180;
        public static final int tv_stu_no=0x7f0600a8;
        public static final int tv_time_length=0x7f06014b;
        public static final int tv_title=0x7f0600ac;
        public static final int tv_title_small=0x7f06018a;
        public static final int urltext=0x7f060054;
        public static final int videotextid=0x7f060055;
        public static final int viewflipper=0x7f06001c;
        public static final int viewpager=0x7f0600ad;
        public static final int view_card_gradeClass=0x7f0600b1;
        public static final int voicefeedback=0x7f06005b;
        public static final int week_day_list=0x7f0600a5;
    }
    public static final class layout {
        public static final int about_app=0x7f030000;
        public static final int activity_app_splash=0x7f030001;
        public static final int activity_card_detail=0x7f030002;
        public static final int activity_card_main=0x7f030003;
        public static final int activity_card_select=0x7f030004;
        public static final int activity_card_send=0x7f030005;
        public static final int activity_evalstudent_edit=0x7f030006;
        public static final int activity_evalstudent_list=0x7f030007;
        public static final int activity_main_menu=0x7f030008;
        public static final int activity_optimize=0x7f030009;
        public static final int activity_optimize_content=0x7f03000a;
        public static final int activity_recommend_news=0x7f03000b;
        public static final int activity_search_news=0x7f03000c;
        public static final int activity_selected_school=0x7f03000d;
        public static final int alert_network_state=0x7f03000e;
        public static final int black_activity_card=0x7f03000f;
        public static final int black_activity_card_list=0x7f030010;
        public static final int black_activity_choose=0x7f030011;
        public static final int black_activity_choose_student=0x7f030012;
        public static final int black_activity_choose_teacher=0x7f030013;
        public static final int black_activity_class_notice=0x7f030014;
        public static final int black_activity_class_notice_add=0x7f030015;
        public static final int black_activity_class_notice_content=0x7f030016;
        public static final int black_activity_classbetter=0x7f030017;
        public static final int black_activity_classbetter_history=0x7f030018;
        public static final int black_activity_homework_add=0x7f030019;
        public static final int black_activity_homework_content=0x7f03001a;
        public static final int black_activity_information_content=0x7f03001b;
        public static final int black_activity_information_list=0x7f03001c;
        public static final int black_activity_intro=0x7f03001d;
        public static final int black_activity_lesson_table=0x7f03001e;
        public static final int black_activity_lesson_table_of_all=0x7f03001f;
        public static final int black_activity_login=0x7f030020;
        public static final int black_activity_main=0x7f030021;
        public static final int black_activity_message=0x7f030022;
        public static final int black_activity_message_add=0x7f030023;
        public static final int black_activity_message_content=0x7f030024;
        public static final int black_activity_modify_password=0x7f030025;
        public static final int black_activity_setting=0x7f030026;
        public static final int black_activity_teacher_eval_pupil=0x7f030027;
        public static final int black_activity_teacher_eval_self=0x7f030028;
        public static final int black_activity_teacher_eval_self1=0x7f030029;
        public static final int black_activity_teacher_eval_self2=0x7f03002a;
        public static final int black_dialog=0x7f03002b;
        public static final int black_dialog_element=0x7f03002c;
        public static final int black_dialog_forbettersave=0x7f03002d;
        public static final int black_dialog_forbetterupdate=0x7f03002e;
        public static final int black_dialog_list=0x7f03002f;
        public static final int black_dialog_list_3colforevalpupil=0x7f030030;
        public static final int black_hw_date=0x7f030031;
        public static final int black_list_1col=0x7f030032;
        public static final int black_list_1col_forquickword=0x7f030033;
        public static final int black_list_2col=0x7f030034;
        public static final int black_list_2col2=0x7f030035;
        public static final int black_list_2col3=0x7f030036;
        public static final int black_list_2col3fortable=0x7f030037;
        public static final int black_list_2colforbetter=0x7f030038;
        public static final int black_list_3colfor_stueval=0x7f030039;
        public static final int black_list_3colforbetterresult=0x7f03003a;
        public static final int black_list_bottom=0x7f03003b;
        public static final int black_list_push=0x7f03003c;
        public static final int black_load=0x7f03003d;
        public static final int black_merge_7btn=0x7f03003e;
        public static final int black_merge_card_top=0x7f03003f;
        public static final int black_merge_contente=0x7f030040;
        public static final int black_merge_list_more=0x7f030041;
        public static final int black_merge_messagetitle=0x7f030042;
        public static final int black_merge_search=0x7f030043;
        public static final int black_merge_top=0x7f030044;
        public static final int black_merge_top_add=0x7f030045;
        public static final int black_merge_top_collect=0x7f030046;
        public static final int black_merge_top_exit=0x7f030047;
        public static final int black_merge_top_save=0x7f030048;
        public static final int black_no_more=0x7f030049;
        public static final int black_pass_time=0x7f03004a;
        public static final int black_pull_down_head=0x7f03004b;
        public static final int black_pulldown_footer=0x7f03004c;
        public static final int black_quiet_list=0x7f03004d;
        public static final int black_quiet_save=0x7f03004e;
        public static final int blue_merge_3btn_backimg=0x7f03004f;
        public static final int blue_merge_contente=0x7f030050;
        public static final int blue_merge_list_more=0x7f030051;
        public static final int blue_merge_message_content=0x7f030052;
        public static final int blue_merge_messagetitle=0x7f030053;
        public static final int blue_merge_top=0x7f030054;
        public static final int blue_merge_top_add=0x7f030055;
        public static final int blue_merge_top_back=0x7f030056;
        public static final int blue_merge_top_save=0x7f030057;
        public static final int card_gridview_item=0x7f030058;
        public static final int card_list_item=0x7f030059;
        public static final int card_merge_top=0x7f03005a;
        public static final int card_send_card_info_item=0x7f03005b;
        public static final int card_student_childitem=0x7f03005c;
        public static final int card_student_groupitem=0x7f03005d;
        public static final int chat_msg_listview_head=0x7f03005e;
        public static final int chat_msg_listview_item_left=0x7f03005f;
        public static final int chat_msg_listview_item_right=0x7f030060;
        public static final int chat_pic=0x7f030061;
        public static final int chat_select_expression=0x7f030062;
        public static final int chat_select_pic=0x7f030063;
        public static final int chengyu_black_activity_card=0x7f030064;
        public static final int chengyu_black_activity_card_list=0x7f030065;
        public static final int chengyu_black_activity_choose=0x7f030066;
        public static final int chengyu_black_activity_choose_student=0x7f030067;
        public static final int chengyu_black_activity_choose_teacher=0x7f030068;
        public static final int chengyu_black_activity_class_notice=0x7f030069;
        public static final int chengyu_black_activity_class_notice_add=0x7f03006a;
        public static final int chengyu_black_activity_class_notice_content=0x7f03006b;
        public static final int chengyu_black_activity_classbetter=0x7f03006c;
        public static final int chengyu_black_activity_classbetter_history=0x7f03006d;
        public static final int chengyu_black_activity_homework_add=0x7f03006e;
        public static final int chengyu_black_activity_homework_content=0x7f03006f;
        public static final int chengyu_black_activity_homework_list=0x7f030070;
        public static final int chengyu_black_activity_information_content=0x7f030071;
        public static final int chengyu_black_activity_information_list=0x7f030072;
        public static final int chengyu_black_activity_intro=0x7f030073;
        public static final int chengyu_black_activity_lesson_table=0x7f030074;
        public static final int chengyu_black_activity_lesson_table_of_all=0x7f030075;
        public static final int chengyu_black_activity_login=0x7f030076;
        public static final int chengyu_black_activity_main=0x7f030077;
        public static final int chengyu_black_activity_message=0x7f030078;
        public static final int chengyu_black_activity_message_add=0x7f030079;
        public static final int chengyu_black_activity_message_content=0x7f03007a;
        public static final int chengyu_black_activity_setting=0x7f03007b;
        public static final int chengyu_black_activity_teacher_eval_pupil=0x7f03007c;
        public static final int chengyu_black_activity_teacher_eval_self=0x7f03007d;
        public static final int chengyu_black_activity_teacher_eval_self1=0x7f03007e;
        public static final int chengyu_black_activity_teacher_eval_self2=0x7f03007f;
        public static final int chengyu_black_dialog=0x7f030080;
        public static final int chengyu_black_dialog_element=0x7f030081;
        public static final int chengyu_black_dialog_forbettersave=0x7f030082;
        public static final int chengyu_black_dialog_forbetterupdate=0x7f030083;
        public static final int chengyu_black_hw_date=0x7f030084;
        public static final int chengyu_black_list_1col=0x7f030085;
        public static final int chengyu_black_list_1col_forquickword=0x7f030086;
        public static final int chengyu_black_list_2col=0x7f030087;
        public static final int chengyu_black_list_2col2=0x7f030088;
        public static final int chengyu_black_list_2col3=0x7f030089;
        public static final int chengyu_black_list_2col3fortable=0x7f03008a;
        public static final int chengyu_black_list_2colforbetter=0x7f03008b;
        public static final int chengyu_black_list_3colforbetterresult=0x7f03008c;
        public static final int chengyu_black_list_bottom=0x7f03008d;
        public static final int chengyu_black_list_push=0x7f03008e;
        public static final int chengyu_black_load=0x7f03008f;
        public static final int chengyu_black_merge_3btn_backimg=0x7f030090;
        public static final int chengyu_black_merge_7btn=0x7f030091;
        public static final int chengyu_black_merge_contente=0x7f030092;
        public static final int chengyu_black_merge_list_more=0x7f030093;
        public static final int chengyu_black_merge_message_content=0x7f030094;
        public static final int chengyu_black_merge_messagetitle=0x7f030095;
        public static final int chengyu_black_merge_search=0x7f030096;
        public static final int chengyu_black_merge_top=0x7f030097;
        public static final int chengyu_black_merge_top_add=0x7f030098;
        public static final int chengyu_black_merge_top_exit=0x7f030099;
        public static final int chengyu_black_merge_top_save=0x7f03009a;
        public static final int chengyu_black_no_more=0x7f03009b;
        public static final int chengyu_black_pass_time=0x7f03009c;
        public static final int chengyu_black_quiet_list=0x7f03009d;
        public static final int chengyu_blue_merge_search=0x7f03009e;
        public static final int chengyu_gestruedetector=0x7f03009f;
        public static final int chengyu_long_spinner=0x7f0300a0;
        public static final int chengyu_short_spinner=0x7f0300a1;
        public static final int chengyu_user_feedback=0x7f0300a2;
        public static final int classbetter_content_footer=0x7f0300a3;
        public static final int classbetter_content_style1=0x7f0300a4;
        public static final int classbetter_content_style2=0x7f0300a5;
        public static final int collection_list=0x7f0300a6;
        public static final int com_alltea_layout=0x7f0300a7;
        public static final int com_delete_friend_dialog=0x7f0300a8;
        public static final int com_gradetea_layout=0x7f0300a9;
        public static final int com_main=0x7f0300aa;
        public static final int com_pub_title=0x7f0300ab;
        public static final int com_search_contact_item=0x7f0300ac;
        public static final int com_search_item=0x7f0300ad;
        public static final int com_student_group_child_item=0x7f0300ae;
        public static final int com_student_group_item=0x7f0300af;
        public static final int com_student_groups=0x7f0300b0;
        public static final int com_subtea_layout=0x7f0300b1;
        public static final int com_teacher_group_child_item=0x7f0300b2;
        public static final int com_teacher_group_item=0x7f0300b3;
        public static final int com_teacher_groups=0x7f0300b4;
        public static final int com_temptea_layout=0x7f0300b5;
        public static final int com_title_layout=0x7f0300b6;
        public static final int download_dialog_layout=0x7f0300b7;
        public static final int evalstudent_edit_item=0x7f0300b8;
        public static final int evalstudent_list_item=0x7f0300b9;
        public static final int explistview_childitem=0x7f0300ba;
        public static final int explistview_groupitem=0x7f0300bb;
        public static final int friend_data=0x7f0300bc;
        public static final int gestruedetector=0x7f0300bd;
        public static final int gridviewone=0x7f0300be;
        public static final int gridviewtwo=0x7f0300bf;
        public static final int homework_list=0x7f0300c0;
        public static final int index=0x7f0300c1;
        public static final int item=0x7f0300c2;
        public static final int item_city=0x7f0300c3;
        public static final int item_district=0x7f0300c4;
        public static final int item_recommend_news=0x7f0300c5;
        public static final int item_school=0x7f0300c6;
        public static final int item_select_school=0x7f0300c7;
        public static final int item_simple=0x7f0300c8;
        public static final int item_viewpager=0x7f0300c9;
        public static final int layout_infor_send=0x7f0300ca;
        public static final int list_col_lastchat=0x7f0300cb;
        public static final int list_position=0x7f0300cc;
        public static final int load_more=0x7f0300cd;
        public static final int long_spinner=0x7f0300ce;
        public static final int meger_list_title=0x7f0300cf;
        public static final int menu_frame=0x7f0300d0;
        public static final int menu_gridview_item=0x7f0300d1;
        public static final int menu_list=0x7f0300d2;
        public static final int menu_list_item=0x7f0300d3;
        public static final int merge_button_tab_3=0x7f0300d4;
        public static final int merge_ctrl_title=0x7f0300d5;
        public static final int merge_editor=0x7f0300d6;
        public static final int merge_list=0x7f0300d7;
        public static final int merge_list_title_1=0x7f0300d8;
        public static final int merge_search=0x7f0300d9;
        public static final int merge_spinner_select_3=0x7f0300da;
        public static final int merge_top=0x7f0300db;
        public static final int merge_top1=0x7f0300dc;
        public static final int note_thing_menu=0x7f0300dd;
        public static final int optimize_dialog=0x7f0300de;
        public static final int optimize_item=0x7f0300df;
        public static final int personal_data=0x7f0300e0;
        public static final int popupwindow_recommend=0x7f0300e1;
        public static final int popupwindow_school=0x7f0300e2;
        public static final int progress_dialog=0x7f0300e3;
        public static final int progress_dialog_big=0x7f0300e4;
        public static final int recent_activity=0x7f0300e5;
        public static final int recommend_list=0x7f0300e6;
        public static final int recommend_list_item=0x7f0300e7;
        public static final int recommend_search_title=0x7f0300e8;
        public static final int recommend_title=0x7f0300e9;
        public static final int select_pic_chat=0x7f0300ea;
        public static final int select_pic_portrait=0x7f0300eb;
        public static final int setting=0x7f0300ec;
        public static final int short_spinner=0x7f0300ed;
        public static final int singleexpression=0x7f0300ee;
        public static final int singlenews_audio_item=0x7f0300ef;
        public static final int singlenews_img_item=0x7f0300f0;
        public static final int singlenews_txt_item=0x7f0300f1;
        public static final int singlenews_url_iteml=0x7f0300f2;
        public static final int singlenews_video_item=0x7f0300f3;
        public static final int singlerecommend_list=0x7f0300f4;
        public static final int slidingmenumain=0x7f0300f5;
        public static final int spinner_textsize=0x7f0300f6;
        public static final int splash=0x7f0300f7;
        public static final int take_photo=0x7f0300f8;
        public static final int title_msg_choose_3btn=0x7f0300f9;
        public static final int uploading_view=0x7f0300fa;
        public static final int user_feedback=0x7f0300fb;
    }
    public static final class menu {
        public static final int choose_teacher=0x7f0c0000;
        public static final int class_notice_add=0x7f0c0001;
        public static final int homework_content=0x7f0c0002;
        public static final int information_content=0x7f0c0003;
        public static final int information_list=0x7f0c0004;
        public static final int lesson_table_main=0x7f0c0005;
        public static final int lesson_table_of_all=0x7f0c0006;
        public static final int login=0x7f0c0007;
        public static final int main=0x7f0c0008;
        public static final int message=0x7f0c0009;
        public static final int message_add=0x7f0c000a;
        public static final int teacher_eval_pupil=0x7f0c000b;
    }
    public static final class raw {
        public static final int citys=0x7f050000;
        public static final int msg=0x7f050001;
    }
    public static final class string {
        public static final int XMPP_DEFAULT_GROUP=0x7f08015b;
        public static final int XMPP_MUC_ALLOWINVITES=0x7f08015e;
        public static final int XMPP_MUC_CANCHANGENICK=0x7f080162;
        public static final int XMPP_MUC_ENABLELOGGING=0x7f080160;
        public static final int XMPP_MUC_MEMBERSONLY=0x7f08015d;
        public static final int XMPP_MUC_PERSISTENEROOM=0x7f08015c;
        public static final int XMPP_MUC_REGISTRATION=0x7f080163;
        public static final int XMPP_MUC_RESERVEDNICK=0x7f080161;
        public static final int XMPP_MUC_WHOIS=0x7f08015f;
        public static final int XMPP_RESOURCE_NAME=0x7f08015a;
        public static final int XMPP_SERVER_HOST=0x7f080157;
        public static final int XMPP_SERVER_NAME=0x7f080159;
        public static final int XMPP_SERVER_POST=0x7f080158;
        public static final int about_app=0x7f0800ff;
        public static final int action_settings=0x7f0800c4;
        public static final int add_friend=0x7f08012f;
        public static final int again=0x7f080139;
        public static final int alert_way=0x7f080108;
        public static final int all_teacher=0x7f080141;
        public static final int app=0x7f080100;
        public static final int app_debug=0x7f080000;
        public static final int app_debug_tag=0x7f080001;
        public static final int app_name=0x7f0800c3;
        public static final int app_pay_address=0x7f080002;
        public static final int audioFormat=0x7f080154;
        public static final int audioSource=0x7f080151;
        public static final int cancel=0x7f0800da;
        public static final int cancle=0x7f0800fb;
        public static final int card_child=0x7f0800d2;
        public static final int card_descr=0x7f0800d3;
        public static final int card_title=0x7f0800d1;
        public static final int channelConfig=0x7f080153;
        public static final int chat_sendmessage=0x7f0800f8;
        public static final int chat_voice=0x7f0800f9;
        public static final int chat_voice_btn=0x7f080121;
        public static final int chat_voice_down_btn=0x7f080122;
        public static final int city_list=0x7f08014c;
        public static final int ck_text1=0x7f0800ca;
        public static final int ck_text2=0x7f0800cb;
        public static final int clickRefresh=0x7f08013f;
        public static final int collection=0x7f080118;
        public static final int com_add_btn=0x7f0800f3;
        public static final int com_all=0x7f0800f1;
        public static final int com_back=0x7f0800f7;
        public static final int com_delete_friend=0x7f0800f6;
        public static final int com_friend=0x7f0800f5;
        public static final int com_part=0x7f0800f2;
        public static final int com_select_city=0x7f0800f4;
        public static final int com_student=0x7f080145;
        public static final int com_teacher=0x7f080146;
        public static final int content=0x7f0800e6;
        public static final int content_description_icon=0x7f08012a;
        public static final int current_city=0x7f08014b;
        public static final int data_error=0x7f080120;
        public static final int delete_data=0x7f080123;
        public static final int ed_relation_way=0x7f0800ea;
        public static final int end_date=0x7f080133;
        public static final int end_pay=0x7f08013e;
        public static final int exception_switch=0x7f080003;
        public static final int family=0x7f080116;
        public static final int forget_password=0x7f08012c;
        public static final int four=0x7f080129;
        public static final int friday=0x7f08011d;
        public static final int friend_title=0x7f0800fc;
        public static final int future_pay=0x7f080134;
        public static final int get=0x7f0800eb;
        public static final int grade=0x7f080104;
        public static final int grade_group=0x7f080142;
        public static final int hand_school=0x7f08014d;
        public static final int head_photo=0x7f080101;
        public static final int hello_world=0x7f0800c5;
        public static final int imgshow=0x7f0800e7;
        public static final int internet_err=0x7f080147;
        public static final int internet_slow=0x7f080148;
        public static final int jieci=0x7f080113;
        public static final int jpush_debug=0x7f080004;
        public static final int kclass=0x7f080105;
        public static final int key=0x7f080117;
        public static final int loadmore=0x7f080115;
        public static final int login=0x7f0800c9;
        public static final int main_message=0x7f0800ef;
        public static final int main_ziliao=0x7f0800ee;
        public static final int mark_search=0x7f0800cd;
        public static final int menu_settings=0x7f0800d7;
        public static final int message=0x7f0800ce;
        public static final int mic=0x7f08013d;
        public static final int mode=0x7f080156;
        public static final int monday=0x7f080119;
        public static final int more=0x7f0800f0;
        public static final int my_collect=0x7f08014e;
        public static final int my_data=0x7f080106;
        public static final int networkstate=0x7f080149;
        public static final int new_user_parent=0x7f08012d;
        public static final int news_search=0x7f08014f;
        public static final int nick_name=0x7f080102;
        public static final int notip=0x7f08014a;
        public static final int number=0x7f08013b;
        public static final int ok=0x7f0800d9;
        public static final int parent=0x7f080140;
        public static final int password=0x7f0800c7;
        public static final int pay_number=0x7f08013a;
        public static final int pay_order_error=0x7f080128;
        public static final int pay_way=0x7f080131;
        public static final int paymessage=0x7f080137;
        public static final int paywaythree=0x7f080135;
        public static final int quiet_wordC=0x7f0800e2;
        public static final int quiet_wordH=0x7f0800e1;
        public static final int quiet_wordM=0x7f0800e0;
        public static final int qun_title=0x7f0800fd;
        public static final int recording=0x7f08010f;
        public static final int refresh=0x7f08012b;
        public static final int register_explain=0x7f08012e;
        public static final int relation_way=0x7f0800e5;
        public static final int request_progress_dialog_text=0x7f0800d0;
        public static final int request_progress_dialog_title=0x7f0800cf;
        public static final int reset_name=0x7f08010b;
        public static final int righttype=0x7f080111;
        public static final int sampleRateInHz=0x7f080152;
        public static final int saturday=0x7f08011e;
        public static final int school_no=0x7f0800c8;
        public static final int schoole=0x7f080103;
        public static final int search_qun_person=0x7f080109;
        public static final int select=0x7f0800e9;
        public static final int select_pic=0x7f0800ed;
        public static final int selecttype=0x7f080112;
        public static final int send_message=0x7f0800fe;
        public static final int services_states=0x7f080125;
        public static final int setting=0x7f080107;
        public static final int speexQuality=0x7f080150;
        public static final int start_date=0x7f080132;
        public static final int start_pay=0x7f080138;
        public static final int startchat=0x7f08010a;
        public static final int state=0x7f08010c;
        public static final int streamType=0x7f080155;
        public static final int sub_order=0x7f080136;
        public static final int subject=0x7f080143;
        public static final int submit=0x7f0800e8;
        public static final int sunday=0x7f08011f;
        public static final int switch_voice=0x7f080124;
        public static final int tag=0x7f080005;
        public static final int take_photo=0x7f0800fa;
        public static final int temp=0x7f080144;
        public static final int textco1=0x7f08013c;
        public static final int three=0x7f080127;
        public static final int thursday=0x7f08011c;
        public static final int title_activity_choose_student=0x7f0800df;
        public static final int title_activity_choose_teacher=0x7f0800de;
        public static final int title_activity_class_notice_add=0x7f0800d4;
        public static final int title_activity_homework_content=0x7f0800dd;
        public static final int title_activity_information_content=0x7f0800dc;
        public static final int title_activity_information_list=0x7f0800db;
        public static final int title_activity_lesson_table_main=0x7f0800d5;
        public static final int title_activity_lesson_table_of_all=0x7f0800d6;
        public static final int title_activity_message=0x7f0800e3;
        public static final int title_activity_teacher_eval_pupil=0x7f0800e4;
        public static final int title_alert=0x7f0800d8;
        public static final int title_main=0x7f0800cc;
        public static final int total_money=0x7f080130;
        public static final int tuesday=0x7f08011a;
        public static final int two=0x7f080126;
        public static final int typelist=0x7f080114;
        public static final int user_name=0x7f0800c6;
        public static final int user_online_no=0x7f08010d;
        public static final int user_online_yes=0x7f08010e;
        public static final int useridea=0x7f0800ec;
        public static final int webservice_method_name_AddHomeWork=0x7f080011;
        public static final int webservice_method_name_AddNotify=0x7f080014;
        public static final int webservice_method_name_BindCenterGroup=0x7f080015;
        public static final int webservice_method_name_BindGroup=0x7f080016;
        public static final int webservice_method_name_BindThisCenterGroup=0x7f080017;
        public static final int webservice_method_name_CourseCount=0x7f080018;
        public static final int webservice_method_name_DaleteNews=0x7f080019;
        public static final int webservice_method_name_DeleteHomework=0x7f08001a;
        public static final int webservice_method_name_DeleteNotify=0x7f08001b;
        public static final int webservice_method_name_ElementEachSave=0x7f08001c;
        public static final int webservice_method_name_GetAdjunctData=0x7f08001d;
        public static final int webservice_method_name_GetAdjunctUrl=0x7f08001e;
        public static final int webservice_method_name_GetCardByTeacherID=0x7f08001f;
        public static final int webservice_method_name_GetCardInfo=0x7f080020;
        public static final int webservice_method_name_GetCardInfoBy=0x7f080021;
        public static final int webservice_method_name_GetCardMessage=0x7f080022;
        public static final int webservice_method_name_GetCenterNameBy=0x7f08002c;
        public static final int webservice_method_name_GetCenterStatus=0x7f08002d;
        public static final int webservice_method_name_GetClassData=0x7f08002e;
        public static final int webservice_method_name_GetClassListByPer=0x7f08002f;
        public static final int webservice_method_name_GetClassNameBy=0x7f080030;
        public static final int webservice_method_name_GetClassNotifyInfo=0x7f080031;
        public static final int webservice_method_name_GetClassNotifyList=0x7f080032;
        public static final int webservice_method_name_GetClassNotifyListStu=0x7f080033;
        public static final int webservice_method_name_GetClassNotifyModel=0x7f080034;
        public static final int webservice_method_name_GetCourList=0x7f080035;
        public static final int webservice_method_name_GetCourseListBy=0x7f080036;
        public static final int webservice_method_name_GetCourseTableByClass=0x7f080037;
        public static final int webservice_method_name_GetDWList=0x7f0800bf;
        public static final int webservice_method_name_GetDegree1=0x7f080038;
        public static final int webservice_method_name_GetDegree1LevelName=0x7f080039;
        public static final int webservice_method_name_GetDegree2=0x7f08003a;
        public static final int webservice_method_name_GetDegree2LevelName=0x7f08003b;
        public static final int webservice_method_name_GetDegree3=0x7f08003c;
        public static final int webservice_method_name_GetDegree4=0x7f08003d;
        public static final int webservice_method_name_GetDegree5=0x7f08003e;
        public static final int webservice_method_name_GetDeptBM=0x7f08003f;
        public static final int webservice_method_name_GetDeptXK=0x7f080040;
        public static final int webservice_method_name_GetDutyClass=0x7f080041;
        public static final int webservice_method_name_GetDutyClassMessage=0x7f080042;
        public static final int webservice_method_name_GetDutyGrade=0x7f080043;
        public static final int webservice_method_name_GetEachNameBy=0x7f080044;
        public static final int webservice_method_name_GetEachStatus=0x7f080045;
        public static final int webservice_method_name_GetElementBiLiMessage=0x7f080046;
        public static final int webservice_method_name_GetElementEach=0x7f080047;
        public static final int webservice_method_name_GetElementHTML=0x7f080048;
        public static final int webservice_method_name_GetElementSave=0x7f08004a;
        public static final int webservice_method_name_GetEvaClassList=0x7f080082;
        public static final int webservice_method_name_GetEvalName=0x7f08004b;
        public static final int webservice_method_name_GetEvalStatus=0x7f08004c;
        public static final int webservice_method_name_GetEvalStuStudent=0x7f0800c1;
        public static final int webservice_method_name_GetEvalStuStudent_xx=0x7f0800c2;
        public static final int webservice_method_name_GetEvalTeacher=0x7f08004d;
        public static final int webservice_method_name_GetExamAchieve=0x7f08004e;
        public static final int webservice_method_name_GetGradeList=0x7f08004f;
        public static final int webservice_method_name_GetGradeListByPer=0x7f080050;
        public static final int webservice_method_name_GetGradeNo=0x7f080090;
        public static final int webservice_method_name_GetHomeworkList=0x7f080051;
        public static final int webservice_method_name_GetHomeworkListStu=0x7f080052;
        public static final int webservice_method_name_GetHomeworkModel=0x7f080053;
        public static final int webservice_method_name_GetHomeworkStuModel=0x7f080054;
        public static final int webservice_method_name_GetIntegral=0x7f080055;
        public static final int webservice_method_name_GetIntegralHtml=0x7f080056;
        public static final int webservice_method_name_GetJSPName=0x7f080057;
        public static final int webservice_method_name_GetJieCi=0x7f080058;
        public static final int webservice_method_name_GetLevelHtml=0x7f080059;
        public static final int webservice_method_name_GetLevelMonthBy=0x7f08005a;
        public static final int webservice_method_name_GetLittleHTMLStudent=0x7f08000f;
        public static final int webservice_method_name_GetLittleSelfAssessmentName=0x7f08005b;
        public static final int webservice_method_name_GetLittleSelfEvalScoreList=0x7f08005c;
        public static final int webservice_method_name_GetLittleSelfStatus=0x7f08005d;
        public static final int webservice_method_name_GetLittleTeaEval=0x7f080010;
        public static final int webservice_method_name_GetLittleTeaItem=0x7f08000e;
        public static final int webservice_method_name_GetLookDept=0x7f08005e;
        public static final int webservice_method_name_GetMessageBy=0x7f08005f;
        public static final int webservice_method_name_GetMessageReciverData=0x7f080060;
        public static final int webservice_method_name_GetMessageSendData=0x7f080061;
        public static final int webservice_method_name_GetMistakeMessageBy=0x7f080062;
        public static final int webservice_method_name_GetMistakesList=0x7f080063;
        public static final int webservice_method_name_GetMonth=0x7f080064;
        public static final int webservice_method_name_GetMonthByTerm=0x7f080065;
        public static final int webservice_method_name_GetMultiSchool=0x7f080006;
        public static final int webservice_method_name_GetNewAndNotifyList=0x7f080066;
        public static final int webservice_method_name_GetNewsAndNotifyModel=0x7f080067;
        public static final int webservice_method_name_GetNewsKindAllType=0x7f080068;
        public static final int webservice_method_name_GetNewsKindType=0x7f080069;
        public static final int webservice_method_name_GetNotifyClassList=0x7f080009;
        public static final int webservice_method_name_GetNotifyGradeList=0x7f080008;
        public static final int webservice_method_name_GetParentDemocraticList=0x7f0800be;
        public static final int webservice_method_name_GetPerCalendarDay=0x7f08006a;
        public static final int webservice_method_name_GetPerCalendarHTML=0x7f08006b;
        public static final int webservice_method_name_GetPerCalendarMessage=0x7f08006c;
        public static final int webservice_method_name_GetPerType=0x7f08006d;
        public static final int webservice_method_name_GetSEClassList=0x7f080083;
        public static final int webservice_method_name_GetSEGradeList=0x7f080013;
        public static final int webservice_method_name_GetSaveLittleTeaEval=0x7f08000c;
        public static final int webservice_method_name_GetSchoolType=0x7f08006e;
        public static final int webservice_method_name_GetSelfAssessmentName=0x7f08006f;
        public static final int webservice_method_name_GetSelfEvalScoreList=0x7f080070;
        public static final int webservice_method_name_GetSelfStatus=0x7f080071;
        public static final int webservice_method_name_GetSendCardTime=0x7f080072;
        public static final int webservice_method_name_GetSingleExamAchieve=0x7f080073;
        public static final int webservice_method_name_GetStuTeaEvalStatus=0x7f080074;
        public static final int webservice_method_name_GetStudentData=0x7f080075;
        public static final int webservice_method_name_GetStudentDataBy=0x7f080076;
        public static final int webservice_method_name_GetStudentHTML=0x7f080049;
        public static final int webservice_method_name_GetSystemTime=0x7f080077;
        public static final int webservice_method_name_GetTEGradeList=0x7f08007d;
        public static final int webservice_method_name_GetTeaEvaByStu=0x7f080078;
        public static final int webservice_method_name_GetTeaEvaEvaTeacherCenter=0x7f08007a;
        public static final int webservice_method_name_GetTeaEvaEvaTeacherEach=0x7f08007b;
        public static final int webservice_method_name_GetTeaEvaEvaTeacherSelf=0x7f08007c;
        public static final int webservice_method_name_GetTeaEvaEvaTeacherSelfSave=0x7f08007e;
        public static final int webservice_method_name_GetTeaEvaIntegralAssistHTML=0x7f08007f;
        public static final int webservice_method_name_GetTeaEvaStuSave=0x7f080079;
        public static final int webservice_method_name_GetTeaEvalStu=0x7f0800c0;
        public static final int webservice_method_name_GetTeacher=0x7f080080;
        public static final int webservice_method_name_GetTeacherDataBy=0x7f080084;
        public static final int webservice_method_name_GetTeacherDataByStuID=0x7f080085;
        public static final int webservice_method_name_GetTeacherNameAndSchoolType=0x7f08008f;
        public static final int webservice_method_name_GetTeacherSelfEvalName=0x7f080086;
        public static final int webservice_method_name_GetTeacherSelfStatus=0x7f080087;
        public static final int webservice_method_name_GetTermSetList=0x7f080088;
        public static final int webservice_method_name_GetUserTrueName=0x7f080089;
        public static final int webservice_method_name_GetWeekDayList=0x7f08008a;
        public static final int webservice_method_name_GetWeekListBy=0x7f08008b;
        public static final int webservice_method_name_GetWorkClassList=0x7f080081;
        public static final int webservice_method_name_GetWorkGradeList=0x7f080012;
        public static final int webservice_method_name_HelloWorld=0x7f08008c;
        public static final int webservice_method_name_LoadTeacherInfo=0x7f080007;
        public static final int webservice_method_name_Login=0x7f08008d;
        public static final int webservice_method_name_LookScore1=0x7f080092;
        public static final int webservice_method_name_LookScore1MonthIntgral=0x7f080093;
        public static final int webservice_method_name_LookScore2=0x7f080094;
        public static final int webservice_method_name_LookScore3=0x7f080095;
        public static final int webservice_method_name_LookScore4=0x7f080096;
        public static final int webservice_method_name_LookScore5=0x7f080097;
        public static final int webservice_method_name_LookScore5End=0x7f080098;
        public static final int webservice_method_name_MaxCount=0x7f080099;
        public static final int webservice_method_name_MessageSend=0x7f08009a;
        public static final int webservice_method_name_NewsAndNotify=0x7f08009b;
        public static final int webservice_method_name_SaveDutyClass=0x7f08009c;
        public static final int webservice_method_name_SaveLittleSelfEvalScore=0x7f08009d;
        public static final int webservice_method_name_SaveSelfEvalScore=0x7f08009e;
        public static final int webservice_method_name_SaveSendCard=0x7f08009f;
        public static final int webservice_method_name_SelStudentScore=0x7f08000d;
        public static final int webservice_method_name_SelectDutyClassMessage=0x7f08000a;
        public static final int webservice_method_name_SelectStudentScore=0x7f080091;
        public static final int webservice_method_name_SendCardCount=0x7f0800a0;
        public static final int webservice_method_name_StuLookComment=0x7f0800a1;
        public static final int webservice_method_name_StudentCourseTable=0x7f0800a2;
        public static final int webservice_method_name_TeaEvaEvaTeacherCenterSave=0x7f0800a3;
        public static final int webservice_method_name_TeaEvaEvaTeacherEachSave=0x7f0800a4;
        public static final int webservice_method_name_TeaEvaIntegralAssistSave=0x7f0800a5;
        public static final int webservice_method_name_TeaEvalStuClassList=0x7f0800a6;
        public static final int webservice_method_name_TeaEvalStuName=0x7f0800a7;
        public static final int webservice_method_name_TeaEvalStuStatus=0x7f0800a8;
        public static final int webservice_method_name_TeacherCourseTable=0x7f0800a9;
        public static final int webservice_method_name_UpdateHomeWork=0x7f0800aa;
        public static final int webservice_method_name_UpdateMessageStatus=0x7f08000b;
        public static final int webservice_method_name_UpdateNotify=0x7f0800ab;
        public static final int webservice_method_name_UpdatePassword=0x7f08008e;
        public static final int webservice_method_name_XXGetDFType=0x7f0800ac;
        public static final int webservice_method_name_XXGetDegree1=0x7f0800ad;
        public static final int webservice_method_name_XXGetDegree2=0x7f0800ae;
        public static final int webservice_method_name_XXGetDegree2LevelName=0x7f0800af;
        public static final int webservice_method_name_XXGetDegree3=0x7f0800b0;
        public static final int webservice_method_name_XXGetDegree4=0x7f0800b1;
        public static final int webservice_method_name_XXGetDegree51=0x7f0800b2;
        public static final int webservice_method_name_XXGetDegree52=0x7f0800b3;
        public static final int webservice_method_name_XXGetDegree53=0x7f0800b4;
        public static final int webservice_method_name_XXGetKFType=0x7f0800b5;
        public static final int webservice_method_name_XXLookScore1=0x7f0800b6;
        public static final int webservice_method_name_XXLookScore2=0x7f0800b7;
        public static final int webservice_method_name_XXLookScore3=0x7f0800b8;
        public static final int webservice_method_name_XXLookScore31=0x7f0800b9;
        public static final int webservice_method_name_XXLookScore4=0x7f0800ba;
        public static final int webservice_method_name_XXLookScore5=0x7f0800bb;
        public static final int webservice_method_name_cardSendList=0x7f08002a;
        public static final int webservice_method_name_cardStudentList=0x7f080029;
        public static final int webservice_method_name_parentClassBetterList=0x7f0800bc;
        public static final int webservice_method_name_parentDemocratic=0x7f0800bd;
        public static final int webservice_method_name_teacherCardClassList=0x7f080025;
        public static final int webservice_method_name_teacherCardContent=0x7f080026;
        public static final int webservice_method_name_teacherCardDelete=0x7f080027;
        public static final int webservice_method_name_teacherCardGradeList=0x7f080024;
        public static final int webservice_method_name_teacherCardInfoBy=0x7f080028;
        public static final int webservice_method_name_teacherCardList=0x7f080023;
        public static final int webservice_method_name_teacherCardSave=0x7f08002b;
        public static final int wednesday=0x7f08011b;
        public static final int wrongtype=0x7f080110;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        /** Application theme.
         */
        public static final int AppTheme=0x7f0b0001;
        public static final int myDialog=0x7f0b0002;
        public static final int ChoicePreferenceButton=0x7f0b0017;
        /** 自定义dialog的样式
         */
        public static final int CustomDialog=0x7f0b0003;
        /** 自定义ProgressDialog的样式
         */
        public static final int CustomProgressDialog=0x7f0b0004;
        public static final int Dialog=0x7f0b0013;
        /** EditText的样式
         */
        public static final int EditTextTitleStyle=0x7f0b0005;
        /** CheckBox的样式
         */
        public static final int ckText=0x7f0b0006;
        public static final int dialog=0x7f0b003a;
        public static final int anim_menu_bottombar=0x7f0b003b;
        public static final int FullScreenDialog=0x7f0b0022;
        /** ListTitle的样式
         */
        public static final int listTitle=0x7f0b0007;
        public static final int item_deep=0x7f0b002e;
        public static final int item_light=0x7f0b002f;
        public static final int MMFontTipInList=0x7f0b0019;
        public static final int MMFontTitleInList=0x7f0b0018;
        public static final int MMFriendListItem=0x7f0b0015;
        public static final int MMListCatalog=0x7f0b0016;
        public static final int MMListItem=0x7f0b0014;
        public static final int PopupWindowAnimation=0x7f0b0039;
        public static final int mainText=0x7f0b000a;
        public static final int mainText1=0x7f0b000b;
        public static final int mainTitleText=0x7f0b000c;
        /** 菜单行的样式
         */
        public static final int menuText=0x7f0b0008;
        public static final int margin_all=0x7f0b0021;
        public static final int margin_allone=0x7f0b001e;
        public static final int margin_allthree=0x7f0b0020;
        public static final int margin_alltwo=0x7f0b001f;
        public static final int margin_left_right=0x7f0b0027;
        public static final int margin_top_bottom=0x7f0b0025;
        /** 菜单标题的样式
         */
        public static final int titleMenuText=0x7f0b0009;
        /** 标题的样式
         */
        public static final int titleText=0x7f0b001b;
        public static final int title=0x7f0b001a;
        public static final int page_head_bar=0x7f0b0029;
        public static final int page_title_bar=0x7f0b0028;
        public static final int padding_all=0x7f0b0024;
        public static final int padding_left_right=0x7f0b0023;
        public static final int padding_top_bottom=0x7f0b0026;
        public static final int search=0x7f0b001c;
        /** 15sp 字体 灰色阴影
         */
        public static final int text_15_666666_sdw=0x7f0b0012;
        /** 15sp 字体 白色阴影
         */
        public static final int text_15_ffffff_sdw=0x7f0b0011;
        public static final int text_16_666666=0x7f0b000e;
        public static final int sdw_79351b=0x7f0b0010;
        public static final int sdw_white=0x7f0b000f;
        public static final int text_18_ffffff=0x7f0b000d;
        public static final int wrapContent=0x7f0b001d;
        public static final int text_content=0x7f0b0038;
        public static final int text_deep_item=0x7f0b0034;
        public static final int text_deep_item_chosen=0x7f0b0037;
        public static final int text_head=0x7f0b0032;
        public static final int text_head_title=0x7f0b0031;
        public static final int text_setting_descr_item=0x7f0b0036;
        public static final int text_setting_title_item=0x7f0b0035;
        public static final int text_title_bar=0x7f0b0030;
        public static final int text_widget_title=0x7f0b0033;
        public static final int widget_title=0x7f0b002a;
        public static final int widget_deep=0x7f0b002b;
        public static final int widget_light=0x7f0b002c;
        public static final int widget_pressed=0x7f0b002d;
    }
    public static final class styleable {
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>mode</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#mode
          @attr name cn.net.prividor.android.home2school.teacher:mode
        */
        public static final int SlidingMenu_mode = 0;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>shadowDrawable</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#shadowDrawable
          @attr name cn.net.prividor.android.home2school.teacher:shadowDrawable
        */
        public static final int SlidingMenu_shadowDrawable = 8;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>selectorDrawable</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#selectorDrawable
          @attr name cn.net.prividor.android.home2school.teacher:selectorDrawable
        */
        public static final int SlidingMenu_selectorDrawable = 13;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>shadowWidth</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#shadowWidth
          @attr name cn.net.prividor.android.home2school.teacher:shadowWidth
        */
        public static final int SlidingMenu_shadowWidth = 9;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>fadeDegree</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#fadeDegree
          @attr name cn.net.prividor.android.home2school.teacher:fadeDegree
        */
        public static final int SlidingMenu_fadeDegree = 11;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>behindScrollScale</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#behindScrollScale
          @attr name cn.net.prividor.android.home2school.teacher:behindScrollScale
        */
        public static final int SlidingMenu_behindScrollScale = 5;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>fadeEnabled</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#fadeEnabled
          @attr name cn.net.prividor.android.home2school.teacher:fadeEnabled
        */
        public static final int SlidingMenu_fadeEnabled = 10;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>behindWidth</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#behindWidth
          @attr name cn.net.prividor.android.home2school.teacher:behindWidth
        */
        public static final int SlidingMenu_behindWidth = 4;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>viewBehind</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#viewBehind
          @attr name cn.net.prividor.android.home2school.teacher:viewBehind
        */
        public static final int SlidingMenu_viewBehind = 2;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>behindOffset</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#behindOffset
          @attr name cn.net.prividor.android.home2school.teacher:behindOffset
        */
        public static final int SlidingMenu_behindOffset = 3;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>selectorEnabled</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#selectorEnabled
          @attr name cn.net.prividor.android.home2school.teacher:selectorEnabled
        */
        public static final int SlidingMenu_selectorEnabled = 12;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>touchModeBehind</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#touchModeBehind
          @attr name cn.net.prividor.android.home2school.teacher:touchModeBehind
        */
        public static final int SlidingMenu_touchModeBehind = 7;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>touchModeAbove</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#touchModeAbove
          @attr name cn.net.prividor.android.home2school.teacher:touchModeAbove
        */
        public static final int SlidingMenu_touchModeAbove = 6;
        
        /**
          <p>This symbol is the offset within the {@link #SlidingMenu}
          array at which the <code>viewAbove</code> attribute is defined.
  	
	  @attr ref cn.net.prividor.android.home2school.teacher.R.attr#viewAbove
          @attr name cn.net.prividor.android.home2school.teacher:viewAbove
        */
        public static final int SlidingMenu_viewAbove = 1;
    }
}
