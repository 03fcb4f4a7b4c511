package com.fengguo.jz.platform;

/**
 * Stand-in for the Bee platform SDK (sign-in, real-name and billing service): the settings the
 * channel hands to init.
 */
public class BeePlatformData {
    private int realSwitch;
    private boolean hideGuest;
    private boolean hideWxLogin;
    private String gameId;
    private String beeVersion;
    private String aliAuthSecret;
    private boolean hideTitleAndUIMenu;
    private boolean hidePlatformCoin;
    private boolean hidePlatformGift;
    private boolean bgTranslucent;
    private boolean floatBarAutoControl;
    private String channelId;
    private String agreementUrl;
    private String privacyUrl;
    private int rightAge;
    private String[] beeHosts;
    private boolean needH5Pay;

    public int getRealSwitch() {
        return realSwitch;
    }

    public void setRealSwitch(int realSwitch) {
        this.realSwitch = realSwitch;
    }

    public void setHideGuest(boolean hideGuest) {
        this.hideGuest = hideGuest;
    }

    public void setHideWxLogin(boolean hideWxLogin) {
        this.hideWxLogin = hideWxLogin;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setBee_version(String beeVersion) {
        this.beeVersion = beeVersion;
    }

    public void setALiAuthSecret(String aliAuthSecret) {
        this.aliAuthSecret = aliAuthSecret;
    }

    public void setHideTitleAndUIMenu(boolean hideTitleAndUIMenu) {
        this.hideTitleAndUIMenu = hideTitleAndUIMenu;
    }

    public void setHidePlatformCoin(boolean hidePlatformCoin) {
        this.hidePlatformCoin = hidePlatformCoin;
    }

    public boolean isHidePlatformGift() {
        return hidePlatformGift;
    }

    public void setHidePlatformGift(boolean hidePlatformGift) {
        this.hidePlatformGift = hidePlatformGift;
    }

    public void setBgTranslucent(boolean bgTranslucent) {
        this.bgTranslucent = bgTranslucent;
    }

    public void setFloatBarAutoControl(boolean floatBarAutoControl) {
        this.floatBarAutoControl = floatBarAutoControl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setRightAge(int rightAge) {
        this.rightAge = rightAge;
    }

    public void setBeeHosts(String[] beeHosts) {
        this.beeHosts = beeHosts;
    }

    public void setNeedH5Pay(boolean needH5Pay) {
        this.needH5Pay = needH5Pay;
    }

    @Override
    public String toString() {
        return "realSwitch " + realSwitch + " hideGuest " + hideGuest + " hideWxLogin " + hideWxLogin
                + " hideMenu " + hideTitleAndUIMenu + " hidePlatformCoin " + hidePlatformCoin
                + " bgTranslucent " + bgTranslucent + " floatBarAutoControl " + floatBarAutoControl
                + " game " + gameId + " channel " + channelId + " beeVersion " + beeVersion
                + " rightAge " + rightAge + " hosts " + String.join(",", beeHosts == null ? new String[0] : beeHosts);
    }
}
