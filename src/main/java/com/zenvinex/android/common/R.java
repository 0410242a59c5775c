package com.zenvinex.android.common;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static int black=0x7f060001;
        public static int white=0x7f060000;
    }
    public static final class drawable {
        public static int icon=0x7f020000;
        public static int wait=0x7f020001;
        public static int widget_bg_shape=0x7f020002;
        public static int widget_day_shape_uc0=0x7f020003;
        public static int widget_day_shape_uc1=0x7f020004;
        public static int widget_day_shape_uc10=0x7f020005;
        public static int widget_day_shape_uc11=0x7f020006;
        public static int widget_day_shape_uc12=0x7f020007;
        public static int widget_day_shape_uc13=0x7f020008;
        public static int widget_day_shape_uc14=0x7f020009;
        public static int widget_day_shape_uc15=0x7f02000a;
        public static int widget_day_shape_uc2=0x7f02000b;
        public static int widget_day_shape_uc3=0x7f02000c;
        public static int widget_day_shape_uc4=0x7f02000d;
        public static int widget_day_shape_uc5=0x7f02000e;
        public static int widget_day_shape_uc6=0x7f02000f;
        public static int widget_day_shape_uc7=0x7f020010;
        public static int widget_day_shape_uc8=0x7f020011;
        public static int widget_day_shape_uc9=0x7f020012;
    }
    public static final class id {
        public static int appView=0x7f09000a;
        public static int helpComment=0x7f090005;
        public static int helpEmail=0x7f090004;
        public static int helpHeadline=0x7f090001;
        public static int helpHelpBtn=0x7f090003;
        public static int helpProgressBar=0x7f090008;
        public static int helpSendBtn=0x7f090006;
        public static int helpThankYou=0x7f090007;
        public static int helpVersion=0x7f090002;
        public static int menuHelp=0x7f09001d;
        public static int menuPdf=0x7f09001e;
        public static int menuSettings=0x7f09001c;
        public static int message=0x7f090000;
        public static int pdfcalendarEmail=0x7f09000c;
        public static int pdfcalendarHint=0x7f09000b;
        public static int pdfcalendarProgressBar=0x7f09000e;
        public static int pdfcalendarSendBtn=0x7f09000d;
        public static int pdfcalendarThankYou=0x7f09000f;
        public static int screen_wait=0x7f090009;
        public static int wc0=0x7f090010;
        public static int wc00=0x7f090011;
        public static int wc01=0x7f090012;
        public static int wc1=0x7f090013;
        public static int wc10=0x7f090014;
        public static int wc11=0x7f090015;
        public static int wc2=0x7f090016;
        public static int wc20=0x7f090017;
        public static int wc21=0x7f090018;
        public static int wc3=0x7f090019;
        public static int wc30=0x7f09001a;
        public static int wc31=0x7f09001b;
    }
    public static final class layout {
        public static int buypdfcalendarquestion=0x7f030000;
        public static int help=0x7f030001;
        public static int main=0x7f030002;
        public static int pdfcalendar=0x7f030003;
        public static int widget_layout=0x7f030004;
    }
    public static final class menu {
        public static int settings_help_main_menu=0x7f080000;
    }
    public static final class string {
        public static int android_about=0x7f050024;
        public static int android_add=0x7f05001b;
        public static int android_back=0x7f050023;
        public static int android_cancel=0x7f05000e;
        public static int android_done=0x7f050014;
        public static int android_edit=0x7f050015;
        public static int android_help=0x7f05001d;
        public static int android_history=0x7f050025;
        public static int android_msg_sure=0x7f050026;
        public static int android_no=0x7f050010;
        public static int android_ok=0x7f05000d;
        public static int android_reset=0x7f050011;
        public static int android_save=0x7f05001e;
        public static int android_send=0x7f050020;
        public static int android_sending=0x7f050013;
        public static int android_settings=0x7f05001c;
        public static int android_submit=0x7f050012;
        public static int android_yes=0x7f05000f;
        public static int android_your_email_address=0x7f050027;
        public static int appName=0x7f050000;
        public static int appVersion=0x7f050001;
        public static int appVersionVersion=0x7f050002;
        public static int feedbackFormHubClientType=0x7f050009;
        public static int feedbackFormHubProcessId=0x7f05000a;
        public static int feedbackFormHubProcessVersion=0x7f05000b;
        public static int feedbackFormHubSubject=0x7f05000c;
        public static int feedback_msg=0x7f05001f;
        public static int helpCommentRequired=0x7f050008;
        public static int helpComments=0x7f050004;
        public static int helpCommentsDescr=0x7f050005;
        public static int helpEmailRequired=0x7f050007;
        public static int helpHelpUrl=0x7f050003;
        public static int helpSendError=0x7f050030;
        public static int helpThankYou=0x7f050006;
        public static int scNoBillingService=0x7f05002f;
        public static int scSendCalendar=0x7f050029;
        public static int scSendCalendarBuyQuestion=0x7f05002d;
        public static int scSendCalendarBuyThankYou=0x7f05002e;
        public static int scSendCalendarCheckMail=0x7f05002b;
        public static int scSendCalendarError=0x7f05002c;
        public static int scSendCalendarInfo=0x7f05002a;
        public static int sc_color=0x7f050021;
        public static int sc_from_date=0x7f050016;
        public static int sc_internet_required=0x7f050028;
        public static int sc_month_view=0x7f050018;
        public static int sc_notes=0x7f050022;
        public static int sc_show_week_num=0x7f05001a;
        public static int sc_to_date=0x7f050017;
        public static int sc_week_start_day=0x7f050019;
    }
    public static final class style {
        public static int wc_cell=0x7f070000;
        public static int wc_date_text=0x7f070001;
        public static int wc_shift_text=0x7f070002;
    }
    public static final class xml {
        public static int config=0x7f040000;
        public static int phonegap=0x7f040001;
        public static int widget_info=0x7f040002;
    }
}
