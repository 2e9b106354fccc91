package com.miritor.mathpro;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int add_checked=0x7f020000;
        public static final int add_unchecked=0x7f020001;
        public static final int addition_icon=0x7f020002;
        public static final int all_checked=0x7f020003;
        public static final int all_radio=0x7f020004;
        public static final int all_unchecked=0x7f020005;
        public static final int answer_box=0x7f020006;
        public static final int answer_square_blue=0x7f020007;
        public static final int answer_square_blue_onhover_click=0x7f020008;
        public static final int answer_square_green=0x7f020009;
        public static final int answer_square_green_click=0x7f02000a;
        public static final int answer_square_red=0x7f02000b;
        public static final int answer_square_red_click=0x7f02000c;
        public static final int answer_square_yellow=0x7f02000d;
        public static final int answer_square_yellow_click=0x7f02000e;
        public static final int background=0x7f02000f;
        public static final int black_line=0x7f020010;
        public static final int button_back=0x7f020011;
        public static final int button_edit=0x7f020012;
        public static final int check=0x7f020013;
        public static final int checkmark_off=0x7f020014;
        public static final int checkmark_on=0x7f020015;
        public static final int correct=0x7f020016;
        public static final int correct1=0x7f020017;
        public static final int correct10=0x7f020018;
        public static final int correct2=0x7f020019;
        public static final int correct3=0x7f02001a;
        public static final int correct4=0x7f02001b;
        public static final int correct5=0x7f02001c;
        public static final int correct6=0x7f02001d;
        public static final int correct7=0x7f02001e;
        public static final int correct8=0x7f02001f;
        public static final int correct9=0x7f020020;
        public static final int deck_label=0x7f020021;
        public static final int deck_label_words=0x7f020022;
        public static final int div_checked=0x7f020023;
        public static final int div_unchecked=0x7f020024;
        public static final int divider=0x7f020025;
        public static final int divider_2=0x7f020026;
        public static final int division_icon=0x7f020027;
        public static final int gear=0x7f020028;
        public static final int header=0x7f020029;
        public static final int icon=0x7f02002a;
        public static final int keyboard_clear_select=0x7f02002b;
        public static final int keyboard_key_black=0x7f02002c;
        public static final int keyboard_key_blue=0x7f02002d;
        public static final int keyboard_key_blue_sm=0x7f02002e;
        public static final int keyboard_key_clear=0x7f02002f;
        public static final int keyboard_key_clear_onclick=0x7f020030;
        public static final int keyboard_key_green=0x7f020031;
        public static final int keyboard_key_onclick=0x7f020032;
        public static final int keyboard_key_onclick_sm=0x7f020033;
        public static final int keyboard_select=0x7f020034;
        public static final int keyboard_sm_select=0x7f020035;
        public static final int mult_checked=0x7f020036;
        public static final int mult_unchecked=0x7f020037;
        public static final int multiplication_icon=0x7f020038;
        public static final int number_select_background=0x7f020039;
        public static final int r100_checked=0x7f02003a;
        public static final int r100_radio=0x7f02003b;
        public static final int r100_unchecked=0x7f02003c;
        public static final int r25_checked=0x7f02003d;
        public static final int r25_radio=0x7f02003e;
        public static final int r25_unchecked=0x7f02003f;
        public static final int r50_checked=0x7f020040;
        public static final int r50_radio=0x7f020041;
        public static final int r50_unchecked=0x7f020042;
        public static final int radioadd=0x7f020043;
        public static final int radiodiv=0x7f020044;
        public static final int radiomult=0x7f020045;
        public static final int radiosub=0x7f020046;
        public static final int rating_bar=0x7f020047;
        public static final int rating_selector=0x7f020048;
        public static final int rating_star=0x7f020049;
        public static final int sub_checked=0x7f02004a;
        public static final int sub_unchecked=0x7f02004b;
        public static final int subtraction_icon=0x7f02004c;
        public static final int teachersparadisestudios=0x7f02004d;
        public static final int welcome=0x7f02004e;
        public static final int wheel_bg=0x7f02004f;
        public static final int wheel_val=0x7f020050;
        public static final int wrong=0x7f020051;
        public static final int wrong1=0x7f020052;
        public static final int wrong10=0x7f020053;
        public static final int wrong2=0x7f020054;
        public static final int wrong3=0x7f020055;
        public static final int wrong4=0x7f020056;
        public static final int wrong5=0x7f020057;
        public static final int wrong6=0x7f020058;
        public static final int wrong7=0x7f020059;
        public static final int wrong8=0x7f02005a;
        public static final int wrong9=0x7f02005b;
    }
    public static final class id {
        public static final int ALL=0x7f090029;
        public static final int Bottom_num=0x7f09001f;
        public static final int Top_num=0x7f09001e;
        public static final int _0=0x7f090046;
        public static final int _1=0x7f090039;
        public static final int _100=0x7f09002c;
        public static final int _2=0x7f09003a;
        public static final int _25=0x7f09002a;
        public static final int _3=0x7f09003b;
        public static final int _4=0x7f09003d;
        public static final int _5=0x7f09003e;
        public static final int _50=0x7f09002b;
        public static final int _6=0x7f09003f;
        public static final int _7=0x7f090041;
        public static final int _8=0x7f090042;
        public static final int _9=0x7f090043;
        public static final int _clear=0x7f090044;
        public static final int _minus=0x7f090045;
        public static final int _ok=0x7f090047;
        public static final int about=0x7f090000;
        public static final int addition=0x7f090019;
        public static final int addspace=0x7f09000a;
        public static final int answer=0x7f090030;
        public static final int back=0x7f090048;
        public static final int backl=0x7f090001;
        public static final int blue=0x7f090031;
        public static final int cards_interval=0x7f09000e;
        public static final int date=0x7f090015;
        public static final int div=0x7f090006;
        public static final int divide=0x7f09001c;
        public static final int divider=0x7f09001d;
        public static final int eval=0x7f090035;
        public static final int fast=0x7f090014;
        public static final int funeval=0x7f090036;
        public static final int funmode=0x7f090028;
        public static final int gear=0x7f090002;
        public static final int green=0x7f090033;
        public static final int intervalTitle=0x7f090003;
        public static final int keypad_clear_sel=0x7f09004b;
        public static final int keypad_sel=0x7f09004c;
        public static final int keyrow1=0x7f090037;
        public static final int keyrow2=0x7f090038;
        public static final int keyrow3=0x7f09003c;
        public static final int keyrow4=0x7f090040;
        public static final int last=0x7f090011;
        public static final int m_choice=0x7f090022;
        public static final int max=0x7f090007;
        public static final int min=0x7f090005;
        public static final int more=0x7f09004d;
        public static final int multiply=0x7f09001b;
        public static final int neg_answers=0x7f090020;
        public static final int newsettext=0x7f090017;
        public static final int number_cards=0x7f09000f;
        public static final int operator=0x7f090018;
        public static final int pos=0x7f090049;
        public static final int randomanswers=0x7f090023;
        public static final int rating=0x7f090012;
        public static final int red=0x7f090034;
        public static final int redo_missed=0x7f090024;
        public static final int relativeLayout1=0x7f090004;
        public static final int row_cards=0x7f09000d;
        public static final int row_edit=0x7f090016;
        public static final int row_fast_info=0x7f090013;
        public static final int row_last_info=0x7f090010;
        public static final int shuffle_cards=0x7f090021;
        public static final int sounds=0x7f090026;
        public static final int speed=0x7f090027;
        public static final int start_test=0x7f09000b;
        public static final int substraction=0x7f09001a;
        public static final int textView1=0x7f090009;
        public static final int textView2=0x7f090008;
        public static final int timer=0x7f09004a;
        public static final int top_b=0x7f09002f;
        public static final int top_n=0x7f09002d;
        public static final int top_op=0x7f09002e;
        public static final int type_image=0x7f09000c;
        public static final int until_correct=0x7f090025;
        public static final int www=0x7f09004e;
        public static final int yellow=0x7f090032;
    }
    public static final class layout {
        public static final int custom_dialog=0x7f030000;
        public static final int decktitle=0x7f030001;
        public static final int empty=0x7f030002;
        public static final int interval=0x7f030003;
        public static final int main=0x7f030004;
        public static final int row_info=0x7f030005;
        public static final int settings=0x7f030006;
        public static final int simpletest=0x7f030007;
        public static final int start=0x7f030008;
        public static final int test=0x7f030009;
        public static final int tsettitle=0x7f03000a;
    }
    public static final class menu {
        public static final int game_menu=0x7f080000;
    }
    public static final class raw {
        public static final int correct1=0x7f050000;
        public static final int correct10=0x7f050001;
        public static final int correct11=0x7f050002;
        public static final int correct12=0x7f050003;
        public static final int correct2=0x7f050004;
        public static final int correct3=0x7f050005;
        public static final int correct4=0x7f050006;
        public static final int correct5=0x7f050007;
        public static final int correct6=0x7f050008;
        public static final int correct7=0x7f050009;
        public static final int correct8=0x7f05000a;
        public static final int correct9=0x7f05000b;
        public static final int wrong1=0x7f05000c;
        public static final int wrong2=0x7f05000d;
        public static final int wrong3=0x7f05000e;
        public static final int wrong4=0x7f05000f;
        public static final int wrong5=0x7f050010;
        public static final int wrong6=0x7f050011;
        public static final int wrong7=0x7f050012;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int CheckButton=0x7f070001;
        public static final int CustRatingBar=0x7f070000;
        public static final int CustomTheme=0x7f070003;
        public static final int CustomWindowTitleBackground=0x7f070002;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}
