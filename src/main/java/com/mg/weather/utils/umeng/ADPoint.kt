package com.mg.weather.utils.umeng

/**
 * Tracking points (ad slots and home-page clicks). The analytics event id of each is its own name.
 */
enum class ADPoint {
    openScreenPage, banner, textLink, leftGraphicLink, card01, card02,
    Index_72hour_click, Index_Ricon_click, Index_air_card_click, Index_pic_txt_click, Index_rainfall_click,
    Index_right_click, Index_share_click, Index_thunder_right_click, Index_today_life_click, Index_video_click;

    val event: String
        get() = name
}
