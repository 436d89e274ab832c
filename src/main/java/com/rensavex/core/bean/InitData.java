/*
 * A flat, serializable configuration holder: page URLs, on/off flags stored as booleans or ints,
 * display texts, a rate with a currency label, and limits such as spMaxBill and fleastCustomBill.
 * It contains no logic, and each getter returns exactly what its setter last stored, nulls
 * included; nothing validates or cross-checks fields. Apart from initUrlValidFlag (1) and
 * fleastCustomBill (0f), every field starts at the Java default of null, 0 or false. toString
 * dumps all fields for logging.
 */
package com.rensavex.core.bean;

import java.io.Serializable;

public class InitData implements Serializable {

    /**
     * Pinning the UID at 1 stops Java serialization from rejecting streams written before a
     * compatible change, such as an added field. A field absent from the stream stays at its type
     * default, not its initializer, because initializers run only in the constructor. For example,
     * a stream without initUrlValidFlag reads back as 0, not 1.
     */
    private static final long serialVersionUID = 1L;
    //init
    private String content;
    //login
    private String payUrl;
    /**
     * URL fields are kept as raw strings, and nothing here checks that a value is well formed or
     * non-empty, so code that opens them must handle null and blank values.
     */
    private String loginUrl;
    private String accountUrl;
    private String downloadUrl;
    //ecoin
    private float rate;//比例
    /**
     * currency is only a label carried next to rate; this class never combines the two, so any
     * conversion that uses rate happens in callers.
     */
    private String currency;//货币单位
    //server
    private boolean serverFlag;
    private String updateUrl;
    /**
     * updateFlag and the other int flags below (customBillFlag, adsFlag, noticeFlag,
     * exitPopupFlag, reportFlag, sdkFlag) accept any int. The shown code gives no meaning to
     * particular values, and each reads 0 until set.
     */
    private int updateFlag;
    private String tipInfo;
    //msg
    private String msgUrl;
    private int customBillFlag;
    //ads
    private String adsId;
    private String adsKey;
    private int adsFlag;
    private int spMaxBill;

    private String packetListUrl;
    /**
     * The explicit 0f equals the Java default, so an unset value reads 0.0 whether the object was
     * constructed or deserialized.
     */
    private float fleastCustomBill = 0f;//自定义金额最低值

    private String servicePhone;
    private String rechargeUrl;
    private String forumUrl;
    private String helpUrl;
    private String officialUrl;

    private String syncLoginUrl;//同步登录url

    private boolean buoyFlag;

    private boolean logFlag;

    private boolean payDiscountFlag;

    private boolean exitFlag;

    private String appPackageName;
    //代金券开关
    private boolean showVoucher;

    //公告开关
    private int noticeFlag;
    private String noticeTitle;
    private String noticeUrl;
    //显示次数
    private int showNoticeCount;
    //礼包id
    private String giftId;
    //退出弹窗开关
    private int exitPopupFlag;
    //退出弹窗广告内容
    private String exitAdContent;
    //退出弹窗广告链接
    private String exitAdUrl;
    private int exitAdClickEvent;
    //qq号码
    private String qq;

    //是否需要上报
    private int reportFlag;
    private String reportUrl;
    //参数校验开关
    private int sdkFlag;
    //登录界面协议加密密钥
    private String protocolKey;
    //申诉链接
    private String appealUrl;
    //用户协议链接
    private String userAgreementUrl;
    /**
     * Init接口返回的url等资源是否有效。
     */
    private int initUrlValidFlag = 1;
    //linkid
    private String linkId;
    /**
     * 是否显示 应用内下载的按钮
     */
    private boolean showAppBtn;
    /**
     * toString prints extraInfo under a label that differs from this field name, so log searches
     * for it must use that label.
     */
    private String extraInfo;
    /**
     * 申诉指南的链接
     */
    private String appealGuildUrl;

    /**
     * 注册页面展示样式
     */
    private int regViewMode;
    /**
     * 注册按钮文案
     */
    private String regBtnText;
    /**
     * 支付提示语
     */
    private String payTip;
    /**
     * 是否检查ua，true:检查 false：不检查
     */
    private boolean checkUa;
    /**
     * 是否需要主动反馈手机号，true：需要
     */
    private boolean reportPhoneNumber;
    /**
     * 隐私条款链接
     */
    private String privacyUrl;
    /**
     * 实名提示语
     */
    private String verifyTip;

    /**
     * The accessors from here on are plain reads and writes, with no null checks, trimming or
     * copying, unlike AccountInfo, which normalises its strings on every write. A setter given
     * null stores null, and the matching getter returns it.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * rate is a float, so decimal values are approximated: 0.1f widened to double is
     * 0.10000000149011612. This matters wherever callers multiply it by money amounts and compare
     * or display the result without rounding.
     */
    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Boolean getters in this class are named getX rather than isX, so code that locates them by
     * reflection or naming convention must use the get form.
     */
    public boolean getServerFlag() {
        return serverFlag;
    }

    public void setServerFlag(boolean serverFlag) {
        this.serverFlag = serverFlag;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public int getCustomBillFlag() {
        return customBillFlag;
    }

    public void setCustomBillFlag(int customBillFlag) {
        this.customBillFlag = customBillFlag;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public String getAdsKey() {
        return adsKey;
    }

    public void setAdsKey(String adsKey) {
        this.adsKey = adsKey;
    }

    public int getAdsFlag() {
        return adsFlag;
    }

    public void setAdsFlag(int adsFlag) {
        this.adsFlag = adsFlag;
    }

    public int getSpMaxBill() {
        return spMaxBill;
    }

    public void setSpMaxBill(int spMaxBill) {
        this.spMaxBill = spMaxBill;
    }

    public String getPacketListUrl() {
        return packetListUrl;
    }

    public void setPacketListUrl(String packetListUrl) {
        this.packetListUrl = packetListUrl;
    }

    /**
     * Compare this float minimum with care. A limit set to 0.3f holds 0.30000001192092896, so an
     * amount computed in double as 0.3 tests as below it.
     */
    public float getFleastCustomBill() {
        return fleastCustomBill;
    }

    public void setFleastCustomBill(float fleastCustomBill) {
        this.fleastCustomBill = fleastCustomBill;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public String getForumUrl() {
        return forumUrl;
    }

    public void setForumUrl(String forumUrl) {
        this.forumUrl = forumUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public String getSyncLoginUrl() {
        return syncLoginUrl;
    }

    public void setSyncLoginUrl(String syncLoginUrl) {
        this.syncLoginUrl = syncLoginUrl;
    }

    public boolean getBuoyFlag() {
        return buoyFlag;
    }

    public void setBuoyFlag(boolean buoyFlag) {
        this.buoyFlag = buoyFlag;
    }

    public boolean getLogFlag() {
        return logFlag;
    }

    public void setLogFlag(boolean logFlag) {
        this.logFlag = logFlag;
    }

    public boolean getPayDiscountFlag() {
        return payDiscountFlag;
    }

    public void setPayDiscountFlag(boolean payDiscountFlag) {
        this.payDiscountFlag = payDiscountFlag;
    }

    public boolean getExitFlag() {
        return exitFlag;
    }

    public void setExitFlag(boolean exitFlag) {
        this.exitFlag = exitFlag;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public boolean getShowVoucher() {
        return showVoucher;
    }

    public void setShowVoucher(boolean showVoucher) {
        this.showVoucher = showVoucher;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    /**
     * showNoticeCount is stored as given; nothing here decrements it or keeps it non-negative.
     */
    public int getShowNoticeCount() {
        return showNoticeCount;
    }

    public void setShowNoticeCount(int showNoticeCount) {
        this.showNoticeCount = showNoticeCount;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getExitPopupFlag() {
        return exitPopupFlag;
    }

    public void setExitPopupFlag(int exitPopupFlag) {
        this.exitPopupFlag = exitPopupFlag;
    }

    public String getExitAdContent() {
        return exitAdContent;
    }

    public void setExitAdContent(String exitAdContent) {
        this.exitAdContent = exitAdContent;
    }

    public String getExitAdUrl() {
        return exitAdUrl;
    }

    public void setExitAdUrl(String exitAdUrl) {
        this.exitAdUrl = exitAdUrl;
    }

    public int getExitAdClickEvent() {
        return exitAdClickEvent;
    }

    public void setExitAdClickEvent(int exitAdClickEvent) {
        this.exitAdClickEvent = exitAdClickEvent;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getSdkFlag() {
        return sdkFlag;
    }

    public void setSdkFlag(int sdkFlag) {
        this.sdkFlag = sdkFlag;
    }

    public String getProtocolKey() {
        return protocolKey;
    }

    public void setProtocolKey(String protocolKey) {
        this.protocolKey = protocolKey;
    }

    public String getAppealUrl() {
        return appealUrl;
    }

    public void setAppealUrl(String appealUrl) {
        this.appealUrl = appealUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    /**
     * initUrlValidFlag is the only field here that starts at a non-default value (1) on
     * construction, but it reads 0 after deserializing a stream that lacks it.
     */
    public int getInitUrlValidFlag() {
        return initUrlValidFlag;
    }

    public void setInitUrlValidFlag(int initUrlValidFlag) {
        this.initUrlValidFlag = initUrlValidFlag;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public boolean getShowAppBtn() {
        return showAppBtn;
    }

    public void setShowAppBtn(boolean showAppBtn) {
        this.showAppBtn = showAppBtn;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getAppealGuildUrl() {
        return appealGuildUrl;
    }

    public void setAppealGuildUrl(String appealGuildUrl) {
        this.appealGuildUrl = appealGuildUrl;
    }

    public String getRegBtnText() {
        return regBtnText;
    }

    public void setRegBtnText(String regBtnText) {
        this.regBtnText = regBtnText;
    }

    public String getPayTip() {
        return payTip;
    }

    public void setPayTip(String payTip) {
        this.payTip = payTip;
    }

    public boolean getCheckUa() {
        return checkUa;
    }

    public void setCheckUa(boolean checkUa) {
        this.checkUa = checkUa;
    }

    public boolean getReportPhoneNumber() {
        return reportPhoneNumber;
    }

    public void setReportPhoneNumber(boolean reportPhoneNumber) {
        this.reportPhoneNumber = reportPhoneNumber;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public int getRegViewMode() {
        return regViewMode;
    }

    public void setRegViewMode(int regViewMode) {
        this.regViewMode = regViewMode;
    }

    public String getVerifyTip() {
        return verifyTip;
    }

    public void setVerifyTip(String verifyTip) {
        this.verifyTip = verifyTip;
    }

    /**
     * Concatenates every field for logging, and null strings print inside quotes; for example, an
     * unset payUrl appears as payUrl='null'. Most labels match field names, but fleastCustomBill,
     * syncLoginUrl, initUrlValidFlag and checkUa print as fleastcustombill, syncloginurl,
     * initURLValidFlag and checkUA, and extraInfo prints under its own label.
     */
    @Override
    public String toString() {
        return "InitData{" +
                "content='" + content + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", loginUrl='" + loginUrl + '\'' +
                ", accountUrl='" + accountUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", rate=" + rate +
                ", currency='" + currency + '\'' +
                ", serverFlag=" + serverFlag +
                ", updateUrl='" + updateUrl + '\'' +
                ", updateFlag=" + updateFlag +
                ", tipInfo='" + tipInfo + '\'' +
                ", msgUrl='" + msgUrl + '\'' +
                ", customBillFlag=" + customBillFlag +
                ", adsId='" + adsId + '\'' +
                ", adsKey='" + adsKey + '\'' +
                ", adsFlag=" + adsFlag +
                ", spMaxBill=" + spMaxBill +
                ", packetListUrl='" + packetListUrl + '\'' +
                ", fleastcustombill=" + fleastCustomBill +
                ", servicePhone='" + servicePhone + '\'' +
                ", rechargeUrl='" + rechargeUrl + '\'' +
                ", forumUrl='" + forumUrl + '\'' +
                ", helpUrl='" + helpUrl + '\'' +
                ", officialUrl='" + officialUrl + '\'' +
                ", syncloginurl='" + syncLoginUrl + '\'' +
                ", buoyFlag=" + buoyFlag +
                ", logFlag=" + logFlag +
                ", payDiscountFlag=" + payDiscountFlag +
                ", exitFlag=" + exitFlag +
                ", appPackageName='" + appPackageName + '\'' +
                ", showVoucher=" + showVoucher +
                ", noticeFlag=" + noticeFlag +
                ", noticeTitle='" + noticeTitle + '\'' +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", showNoticeCount=" + showNoticeCount +
                ", giftId='" + giftId + '\'' +
                ", exitPopupFlag=" + exitPopupFlag +
                ", exitAdContent='" + exitAdContent + '\'' +
                ", exitAdUrl='" + exitAdUrl + '\'' +
                ", exitAdClickEvent=" + exitAdClickEvent +
                ", qq='" + qq + '\'' +
                ", reportFlag=" + reportFlag +
                ", reportUrl='" + reportUrl + '\'' +
                ", sdkFlag=" + sdkFlag +
                ", protocolKey='" + protocolKey + '\'' +
                ", appealUrl='" + appealUrl + '\'' +
                ", userAgreementUrl='" + userAgreementUrl + '\'' +
                ", initURLValidFlag=" + initUrlValidFlag +
                ", linkId='" + linkId + '\'' +
                ", showAppBtn=" + showAppBtn +
                ", owoc='" + extraInfo + '\'' +
                ", appealGuildUrl='" + appealGuildUrl + '\'' +
                ", regViewMode=" + regViewMode +
                ", regBtnText='" + regBtnText + '\'' +
                ", payTip='" + payTip + '\'' +
                ", checkUA=" + checkUa +
                ", reportPhoneNumber=" + reportPhoneNumber +
                ", privacyUrl='" + privacyUrl + '\'' +
                ", verifyTip='" + verifyTip + '\'' +
                '}';
    }
}
