// Stand-in for the Umeng share SDK's platform list (com.umeng.socialize), which no registry here serves.
// Only the two WeChat targets the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
