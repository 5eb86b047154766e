/*
 * Holds one named int constant per identifier, so other code can refer to each id by name instead
 * of by number. Every value starts with 0x7f07. The class has no behaviour. Each field is a
 * compile-time constant, so a class that reads one copies the number into its own compiled form
 * and must be recompiled whenever a value here changes.
 */
package com.nd.weather.widget;

public final class R$id
{

    /**
     * The body is empty and every member is static, so an instance carries no state.
     */
    public R$id()
    {
    }

    /**
     * Differs from cityTextId only in the case of its first letter. Java treats the two as
     * separate fields with different values (0x7f070742 here, 0x7f07075b there), so mixing them up
     * silently yields the other id.
     */
    public static final int CityTextId = 0x7f070742;
    public static final int FlingGalleryId = 0x7f07077b;
    public static final int IdImageViewBk = 0x7f0707c1;
    public static final int LinearLayout01 = 0x7f07079a;
    public static final int LinearLayoutThreeId = 0x7f070792;
    /**
     * Capitalised unlike the neighbouring suggestText (0x7f0707b4); this one is 0x7f0707b3, one
     * below it.
     */
    public static final int SuggestList = 0x7f0707b3;
    public static final int TextViewMessage = 0x7f0707c2;
    /**
     * Declaration order follows neither names nor values: all_day_weather_view (0x7f07077a) comes
     * before aboutTextId (0x7f070799). Every initializer is a literal, so no field depends on
     * another and the fields can be reordered freely.
     */
    public static final int all_day_weather_view = 0x7f07077a;
    public static final int aboutTextId = 0x7f070799;
    public static final int banner = 0x7f070790;
    public static final int btnDownLoad = 0x7f07073f;
    public static final int btnFinish = 0x7f070751;
    public static final int btn_about = 0x7f07078e;
    public static final int btn_commit_suggestion = 0x7f07078c;
    public static final int btn_pm_gov = 0x7f07079e;
    public static final int btn_pm_usa = 0x7f07079c;
    public static final int chk_gov = 0x7f07079f;
    public static final int chk_usa = 0x7f07079d;
    public static final int cityAddBackId = 0x7f070729;
    public static final int cityTextId = 0x7f07075b;
    public static final int city_set_add = 0x7f070746;
    public static final int city_set_delete = 0x7f07074d;
    public static final int city_set_menu = 0x7f07074c;
    public static final int city_set_order = 0x7f07074e;
    public static final int cityselect_gv_all = 0x7f070731;
    public static final int cityselect_gv_city = 0x7f07073b;
    public static final int cityselect_gv_hot = 0x7f070730;
    public static final int cityselect_ll_all_city = 0x7f07072f;
    public static final int cityselect_ll_navigate = 0x7f070733;
    public static final int cityselect_ll_navigate_bar = 0x7f070734;
    public static final int cityselect_lv_search_city = 0x7f070732;
    /**
     * The icon and item constants interleave by value: navIco1 is 0x7f070735, navItem1 0x7f070736,
     * navIco2 0x7f070737, and so on up to navItem3 at 0x7f07073a. Use the names rather than
     * stepping through the numbers.
     */
    public static final int cityselect_tv_navIco1 = 0x7f070735;
    public static final int cityselect_tv_navIco2 = 0x7f070737;
    public static final int cityselect_tv_navIco3 = 0x7f070739;
    public static final int cityselect_tv_navItem1 = 0x7f070736;
    public static final int cityselect_tv_navItem2 = 0x7f070738;
    public static final int cityselect_tv_navItem3 = 0x7f07073a;
    public static final int commit_suggestion_new_flag = 0x7f07078d;
    /**
     * These common_dialog values sit far below most others: five run from 0x7f070053 to
     * 0x7f070059, and the content pair are 0x7f0700d4 and 0x7f0700d5. A shared name prefix does
     * not mean adjacent values.
     */
    public static final int common_dialog_bottom_layout = 0x7f070059;
    public static final int common_dialog_content = 0x7f0700d4;
    public static final int common_dialog_content_layout = 0x7f070057;
    public static final int common_dialog_custom_view_layout = 0x7f0700d5;
    public static final int common_dialog_layout = 0x7f070053;
    public static final int common_dialog_top_icon = 0x7f070055;
    public static final int common_dialog_top_layout = 0x7f070054;
    public static final int common_dialog_top_title = 0x7f070056;
    public static final int copyId = 0x7f070794;
    public static final int countId = 0x7f07075c;
    public static final int day_weather_info_layout = 0x7f070763;
    /**
     * Adding one in value order gives ll_progress 0x7f070411, down_progress 0x7f070412,
     * progressblock 0x7f070413 and progress_bar 0x7f070414, which is not the order they are
     * declared in.
     */
    public static final int download_notification_down_progress = 0x7f070412;
    public static final int download_notification_down_progress_bar = 0x7f070414;
    public static final int download_notification_progressblock = 0x7f070413;
    public static final int download_notification_soft = 0x7f070410;
    public static final int drag_list = 0x7f07074b;
    public static final int drag_list_item_chk_delete = 0x7f070774;
    public static final int drag_list_item_image = 0x7f07074a;
    public static final int drag_list_item_note = 0x7f070773;
    public static final int drag_list_item_text = 0x7f070772;
    public static final int editText_prompt = 0x7f07072a;
    public static final int edtBlogId = 0x7f0707b1;
    public static final int fl_weather_info = 0x7f070756;
    public static final int gps_item_imageId = 0x7f070749;
    public static final int gv_one_cols = 0x7f070778;
    public static final int gv_three_cols = 0x7f070776;
    public static final int gv_two_cols = 0x7f070777;
    public static final int htmlTextId = 0x7f070798;
    public static final int idMainBk = 0x7f070795;
    public static final int idSubmit = 0x7f0707af;
    public static final int imgOne = 0x7f070764;
    public static final int imgThree = 0x7f070768;
    public static final int imgTwo = 0x7f070766;
    public static final int imgV_ico = 0x7f07040f;
    public static final int ivImage = 0x7f07073c;
    public static final int iv_close = 0x7f0706ee;
    public static final int jiId = 0x7f07076f;
    public static final int jieQiId = 0x7f07076c;
    public static final int layout = 0x7f0707aa;
    public static final int lightbar = 0x7f07004e;
    public static final int list_item_near_text = 0x7f070785;
    public static final int list_item_note_text = 0x7f070784;
    public static final int list_item_text = 0x7f070783;
    public static final int list_item_textId = 0x7f070748;
    public static final int llOperFinish = 0x7f07074f;
    public static final int ll_add_city_dlg = 0x7f070728;
    public static final int ll_progress = 0x7f070411;
    public static final int logId = 0x7f070793;
    /**
     * As static final ints with constant initializers, these can serve as switch case labels. Two
     * labels with equal values would not compile, and this pair differs: negative_button is
     * 0x7f070760 and positive_button is 0x7f07075e.
     */
    public static final int negative_button = 0x7f070760;
    public static final int nongLiId = 0x7f07076b;
    public static final int normal_list_item_image = 0x7f070771;
    public static final int nowImagId = 0x7f070758;
    public static final int nowWeathTextId = 0x7f070755;
    public static final int panda_widget_4x1 = 0x7f0707c0;
    public static final int panda_widget_4x2 = 0x7f0707c3;
    public static final int pbProgress = 0x7f070740;
    public static final int pop_select_btn_cancel = 0x7f0707ac;
    public static final int pop_select_btn_ok = 0x7f0707ab;
    public static final int position_list_item_image = 0x7f070747;
    public static final int positive_button = 0x7f07075e;
    public static final int presonal_compaign_mainview_header = 0x7f0704c0;
    public static final int presonal_compaign_mainview_header_slidingview = 0x7f0704c1;
    public static final int progress_largeId = 0x7f0707b2;
    public static final int rb_change_to_temp = 0x7f070780;
    public static final int rb_change_to_weather = 0x7f07077f;
    public static final int rbtn_foreign = 0x7f07072e;
    public static final int rbtn_prov = 0x7f07072c;
    public static final int rbtn_travel = 0x7f07072d;
    public static final int refTimeId = 0x7f07075d;
    public static final int respondText = 0x7f0707b5;
    public static final int rg_change_viwe_type = 0x7f07077e;
    public static final int rg_city_group = 0x7f07072b;
    public static final int rlBottom = 0x7f07073d;
    public static final int rl_city_mgr = 0x7f070757;
    public static final int rl_drag_item = 0x7f070770;
    public static final int rl_temp = 0x7f070752;
    public static final int scv_foreign_country = 0x7f070775;
    public static final int separator = 0x7f07075f;
    public static final int setToolTextid = 0x7f0707a2;
    public static final int setting_about_back = 0x7f070791;
    public static final int setting_back = 0x7f070786;
    public static final int setting_page = 0x7f0707a0;
    public static final int setting_pm_back = 0x7f07079b;
    public static final int setting_pm_mgr_ll = 0x7f07078a;
    public static final int setting_pm_source = 0x7f07078b;
    public static final int setting_weather_4interval_ll = 0x7f0707a8;
    public static final int setting_weather_4interval_state = 0x7f0707a9;
    public static final int setting_weather_btn_back = 0x7f0707a1;
    public static final int setting_weather_citys_ll = 0x7f070787;
    public static final int setting_weather_refresh_ll = 0x7f070788;
    public static final int setting_weather_refresh_state = 0x7f070789;
    public static final int setting_weather_time_ll = 0x7f0707a6;
    public static final int setting_weather_time_state = 0x7f0707a7;
    public static final int setting_weather_update_check = 0x7f0707a5;
    public static final int setting_weather_update_ll = 0x7f0707a3;
    public static final int setting_weather_update_state = 0x7f0707a4;
    public static final int single_select_ww_list = 0x7f0707ad;
    public static final int submintInfobackId = 0x7f0707ae;
    public static final int suggestText = 0x7f0707b4;
    public static final int tempIconId = 0x7f070754;
    public static final int tempTextId = 0x7f070753;
    public static final int textViewHit = 0x7f0707b0;
    /**
     * Names put end before start, but the values run start_hour 0x7f0707b6, start_minute
     * 0x7f0707b7, end_hour 0x7f0707b8, end_minute 0x7f0707b9.
     */
    public static final int time_select_ww_end_hour = 0x7f0707b8;
    public static final int time_select_ww_end_minute = 0x7f0707b9;
    public static final int time_select_ww_start_hour = 0x7f0707b6;
    public static final int time_select_ww_start_minute = 0x7f0707b7;
    public static final int tvDownHint = 0x7f07073e;
    public static final int tvGMTtag = 0x7f070762;
    public static final int tvOperHint = 0x7f070750;
    public static final int tvProgressHint = 0x7f070741;
    public static final int tv_warning_text = 0x7f070759;
    public static final int tv_weather_index = 0x7f07075a;
    public static final int txt_version = 0x7f07078f;
    public static final int updateId = 0x7f070797;
    public static final int verTextid = 0x7f070796;
    public static final int viewbkId = 0x7f070743;
    public static final int weatherOneId = 0x7f070765;
    public static final int weatherThreeId = 0x7f070769;
    public static final int weatherTwoId = 0x7f070767;
    public static final int weatherToolTextid = 0x7f070745;
    public static final int weather_btn_layout = 0x7f070781;
    public static final int weather_btn_more = 0x7f070782;
    public static final int weather_btn_refresh = 0x7f07077d;
    public static final int weather_btn_setting = 0x7f07077c;
    /**
     * This is the smallest value in the class, 0x7f070005, yet it still carries the same 0x7f07
     * upper half as every other field here.
     */
    public static final int weather_common_view_holder = 0x7f070005;
    public static final int weather_days_info = 0x7f070761;
    public static final int weather_main_bk = 0x7f070779;
    public static final int weather_to_calendar = 0x7f07076a;
    public static final int weather_to_huangli = 0x7f07076d;
    public static final int weathersetbackId = 0x7f070744;
    public static final int widget_city_mgr = 0x7f0707ba;
    public static final int widget_city_mgr_back_btn = 0x7f0707bd;
    public static final int widget_city_mgr_gps = 0x7f0707bc;
    public static final int widget_city_mgr_hot = 0x7f0707be;
    public static final int widget_city_mgr_search_edit = 0x7f0707bb;
    public static final int widget_city_mgr_search_list = 0x7f0707bf;
    /**
     * Takes 0x7f07076e, between weather_to_huangli (0x7f07076d) and jiId (0x7f07076f). Constants
     * that are neighbours by value are scattered across the class by name.
     */
    public static final int yuId = 0x7f07076e;
}
