/*
 * Holds shared string keys and fixed numbers; some keys, such as CODE_EFFTIME and
 * VERIFICATION_TIME_CURRENT, name entries that MyCountTimer writes through CacheUtils.
 */
package com.soltezo.ucheuxingcharge.utils;

/**
 * 常用常量
 */
public class Constants {

    public static final String DEVELOPER = "developer";

    public static final String MOBILE = "mobile"; //手机号

    public static final String REAL_NAME = "realname"; //真实姓名

    public static final String USER_TOKEN = "usertoken"; //用户 token

    public static final String SALT_FIGURE = "YOUR_SALT";

    public static final String HEAD_PIC_TIME = "head_pic_time";

    public static final String HEAD_PIC = "headpic";

    public static final String UID = "uid";                              // 用户 id

    public static final String PLID = "plid";                            // 代收停车场 id

    /**
     * MyCountTimer stores 0 under this key when its countdown ends.
     */
    public static final String VERIFICATION_TIME_CURRENT = "verification_time_current";

    public static final String ALARM_WAKEUP_TAG = "alarm_wakeup_tag";

    public static final String TAG_FIRST_ENTER_APP =
            "isFirstTime";                  //是否是首次进入 APP

    /**
     * 30 * 1000 = 30000 ms, a 30-second interval.
     */
    public static final int ALARM_WAKEUP_INTERVAL = 30 * 1000;         //唤醒的时间间隔，毫秒数

    public static final int UTYPE = 2;  //用户类型

    /**
     * Key under which MyCountTimer saves the value from MyUtil.getCodeEffectiveTime each time a
     * countdown is created.
     */
    public static final String CODE_EFFTIME = "CodeEfftime";         //验证码有效期

    public static final String LAST_PARK_PIC_PATH =
            "last_park_pic_path";                                    //记录 上一次拍照的图片 路径

    public static final String NOTIFICATION_ICON = "notification_icon";    //Notification 的图片

    public static final String UPDATA_TIME = "updata_time";

    public static final String ATTACH_PARKLOT = "attach_parklot";

    public static final String[] mPtrPhrases = {"EXAMPLECORP", "EXAMPLEAPP"};
}
