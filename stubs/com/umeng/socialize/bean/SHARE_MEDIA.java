/* Stand-in for Umeng's social SDK: the platforms the project uses. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng lists many more platforms; here any other name makes valueOf throw.
     */
    WEIXIN, QQ
}
