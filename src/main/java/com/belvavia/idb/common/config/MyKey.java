/*
 * Gathers the string keys used to pass values between screens and to save account data, plus int
 * codes that mark which kind of content a screen shows.
 */
package com.belvavia.idb.common.config;

/**
 * 一些key
 */

public class MyKey {
    //存号和密码
    public static final String KEY_SP_USER_ACCOUNT = "key_sp_user_account";
    /**
     * Unlike its neighbours this value is upper case. The string itself is the stored key, so
     * changing it loses any value saved under the old spelling.
     */
    public static final String KEY_SP_USER_PASSWORD = "KEY_SP_USER_PASSWORD";
    public static final String KEY_WECHAT_USER_INFO = "key_wechat_user_info";

    public static final String KEY_ITEM_TYPE = "key_item_type";//記錄item_activity啓動的類型
    public static final String KEY_ITEM_BEAN = "key_item_bean";//記錄原BaseBean
    public static final String KEY_BASE_BEAN_TYPE = "key_base_bean_type";//標記啓動新聞發佈器的類型
    public static final String KEY_BASE_BEAN_TYPE_STATUS = "key_base_bean_status";//標記新聞發佈器的狀態
    public static final String KEY_MORE_TYPE = "key_more_type";//更多類型
    public static final String KEY_CYS_TYPE = "key_cys_type";//标记村云社功能

    //binner类型
    public static final String KEY_REC_TYPE = "key_rec_type";//推荐好物
    public static final String KEY_BROWSER_URL = "key_browser_url";//浏览器
    public static final String KEY_BROWSER_ZOOM = "key_browser_zoom";//浏览器缩放率
    public static final String KEY_BROWSER_TITLE = "key_browser_title";//浏览器标题

    // 播放视频
    public static final String KEY_VIDEO_URL = "key_video_url";//视频地址
    public static final String KEY_VIDEO_TITLE = "key_video_title";//视频标题
    public static final String KEY_VIDEO_IS_LIVE = "key_video_is_live";//标记此次点播是否为直播

    //标识类型
    public static final int TYPE_VILLAGE = 100;//标识[村务]
    public static final int TYPE_GUIDE = 101;//标识[村民指南]
    public static final int TYPE_GOVINFO = 102;//标识[政务信息]
    public static final int TYPE_TV = 103;//标识[直播点播]
    public static final int TYPE_NEWS = 104;//标识[新闻]
}
