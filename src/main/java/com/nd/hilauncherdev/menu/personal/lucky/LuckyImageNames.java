/*
 * Lists the file names of the network-fetched lucky skin images, which are read by position.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

/**
 * Net Resource Key 所对应的图片名称
 * 
 */
public final class LuckyImageNames {
	/**
	 * Callers index this array directly. For example, AwardDialog uses 2 for its background and 9
	 * and 10 for the close button and its _press form. Inserting or reordering entries shifts
	 * every later index.
	 */
	public static String[] imageNames = new String[] {
		"luck_change_into_btn_bg.png",
		"luck_change_into_btn_bg_press.png",
		"lucky_award_dialog_bg.png",
		"lucky_award_dialog_title.png",
		"lucky_bottom_bg.png",
		"lucky_bottom_layout_bg.png",
		"lucky_curtain_left.png",
		"lucky_curtain_right.png",
		"lucky_curtain_top.png",
		"lucky_dialog_close.png",
		"lucky_dialog_close_press.png",
		"lucky_dialog_confirm.png",
		"lucky_dialog_confirm_press.png",
		"lucky_dialog_look_luck_btn.png",
		"lucky_dialog_look_luck_btn_press.png",
		"lucky_dialog_phonenum_text_bg.9.png",
		"lucky_dialog_share_btn.png",
		"lucky_dialog_share_btn_press.png",
		"lucky_dialog_thank_img.png",
		"lucky_lightbar_bg.png",
		"lucky_lightbar_press.png",
		"lucky_look_luck_btn_img.png",
		"lucky_most_gift_img.png",
		"lucky_pointer.png",
		"lucky_rule_btn_bg.png",
		"lucky_rule_btn_bg_press.png",
		"lucky_shadow_img.png",
		"lucky_share_btn.png",
		"lucky_share_btn_press.png",
		"lucky_start.png",
		"lucky_start_press.png",
		"lucky_top_bg.png",
		"lucky_user_info_bg.png"
	};
}
