/*
 * A ThemeDetail that also keeps a nickname, set but never read.
 */
package com.nd.hilauncherdev.shop.model;

public final class ThemeProfile extends ThemeDetail {

    // REM: 昵称
    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
