/*
 * Holds the look and layout of a one-tap phone-number login screen, its privacy-agreement dialog
 * and its agreement web page as plain mutable values, with a getter and setter for each field. Two
 * kinds of int are mixed. Some are view, layout and drawable resource ids taken from R; others are
 * appearance values such as ARGB colors, text sizes, widths and vertical offsets. The constructor
 * fills every field except clickViewIds with a default, so a caller only sets what differs. No
 * setter checks its input or touches another field, so related values such as a layout and the
 * view ids meant for it have to be changed together by the caller.
 */
package com.sh.sdk.shareinstall.autologin.bean;

import android.graphics.Color;
import android.view.Gravity;

import com.sh.sdk.shareinstall.R;

/**
 * 配置UI
 */
public class CtAuthLoginThemeConfig{

    //---授权页
    private int authActivityLayoutId;//授权页布局
    //---导航
    private int navLayoutId;//导航栏布局ID
    /**
     * Each view id here defaults to an R.id from the bundled layouts. The class stores these ids
     * apart from authActivityLayoutId and never checks that an id exists in whatever layout is
     * set.
     */
    private int navGobackId;//导航栏返回图标
    private int navTitleId;//导航栏标题
    //---授权页logo
    private int appLogoId;//logo的ID
    //---授权页号码
    private int desensphoneId;//授权页手机号码ID
    //---品牌商信息
    private int brandViewId;//品牌商信息授权页文本
    //---登录按钮
    private int loginBtnId;//登录按钮ID
    //---登录按钮加载框
    private int loginLoadingId;//登录按钮加载框ID
    //---登录文本
    private int loginTextId;//登录文本
    //---其他登录方式
    private int otherLoginWayId;//其他登录方式
    //---隐私协议
    private int privacyLayoutId;//隐私根布局
    private int privacyCheckboxId;//隐私复选框ID
    private int privacyTextId;//隐私文本ID
    //---隐私协议弹窗布局
    private int dialogLayoutId;//隐私弹窗布局
    /**
     * Defaults to a view id, while dialogLayoutId holds a layout id; the two are set separately,
     * so swapping the dialog layout leaves this id and the dialog button ids unchanged.
     */
    private int dialogVewId;//隐私弹窗根布局
    private int dialogPrivacyTextId;//隐私弹窗文本
    private int dialogCancelId;//隐私弹窗取消按钮 隐私协议
    private int dialogConfirmId;//隐私弹窗确定按钮 隐私协议

    //---webview配置
    private int webviewActivityLayoutId;//隐私协议布局
    /**
     * These web page ids default to views from the bundled web page layout and are kept apart from
     * webviewActivityLayoutId, just as the auth page ids are kept apart from their layout.
     */
    private int webViewNavLayoutId;//隐私协议导航栏root
    private int webviewNavTitleId;//隐私协议导航栏标题id
    private int webviewGobackId;//隐私协议返回图标id
    /**
     * Unlike its neighbours, this holds a drawable resource rather than a view id. It defaults to
     * the same drawable as navGobackBg, but the two fields are independent, so changing one leaves
     * the other as it was.
     */
    private int webviewGobackBg;//隐私协议返回图标
    private int progressbarGradientId;//隐私协议下拉进度条
    private int webviewId;//隐私协议webview

    //---导航
    private int navLayoutBgColor;//导航栏背景色
    private int navGobackBg;//导航栏返回图标
    private String navTitleText;//导航栏标题
    /**
     * Text sizes here are bare ints, and this class records no unit with them.
     */
    private int navTitleTextSize;//导航栏标题大小
    private int navTitleTextColor;//导航栏标题颜色
    //---授权页logo
    private int appLogoImg;//logo图片
    /**
     * Logo width and height are separate ints, both 80 by default, so a square logo keeps its
     * shape only if both are changed together.
     */
    private int appLogoWidth;//logo宽度
    private int appLogoHeight;//logo高度
    private boolean appLogoIsHide;//是否隐藏logo
    private int appLogoOffsetY;//logo偏移量
    //---授权页号码
    private int desensphoneTextColor;//手机号码文本颜色
    private int desensphoneTextSize;//手机号码文本size
    private int desensphoneOffsetY;//手机号码偏移量
    //---品牌商信息
    private int brandViewOffsetY;
    //---登录按钮
    private int loginBtnBg;//默认背景
    /**
     * loginBtnWidth and loginBtnHeight default to 0; the class gives 0 no special meaning and
     * accepts any int, negatives included.
     */
    private int loginBtnWidth;//默认宽度
    private int loginBtnHeight;//默认高度
    private int loginBtnOffsetY;//默认Y偏移量
    //---登录文本
    private String loginText;//默认文案
    private int loginTextColor;//默认文字颜色
    private int loginTextSize;//默认文字大小
    //---登录按钮加载框
    private int loginLoadingImg;//加载框图片
    //---其他登录方式
    private String otherLoginWayText;//文案
    private int otherLoginWayTextColor;//文案颜色
    private int otherLoginWayTextSize;//文案大小
    private boolean otherLoginWayIsHidden;//是否隐藏文案
    private int otherLoginWayOffsetY;//文案Y偏移量
    //---隐私协议
    private int privacyLayoutOffsetY;//隐私根布局距底部距离
    private int privacyCheckboxBg;//隐私复选框背景
    /**
     * False by default, as the constructor sets it; being a primitive boolean, it has no separate
     * unset state.
     */
    private boolean privacyState;//隐私默认状态
    private String privacyText;//隐私文案
    private int privacyTextColor;
    private int privacyTextSize;
    private int privacyClauseColor;//隐私协议点击颜色
    //---协议1
    private String clauseOneText;//自定义协议名称
    private String clauseOneUrl;//自定义协议地址
    //---隐私协议弹框
    private int dialogConnerBg;//隐私弹框背景图
    private int dialogBtnTextColor;//隐私弹框按钮文本颜色
    private int dialogBtnTextSize;//隐私弹框按钮文本大小
    //---监听型控件id集合
    private int[] clickViewIds;
    //---窗口模式
    private boolean isWinowMode;// 是否为窗口授权
    /**
     * Window-mode fields sit beside the full-screen settings rather than replacing them: setting
     * isWinowMode leaves both authActivityLayoutId and miniActivityLayoutId as they were.
     */
    private int miniActivityLayoutId; //  窗口布局id
    private int windowWidth;// 窗口宽度
    private int windowHeight; // 窗口高度
    /**
     * Holds an android.view.Gravity value; those constants are bit flags, so a combined value such
     * as TOP | CENTER_HORIZONTAL also fits in this int.
     */
    private int windowGravity; // 窗口在父级视图的位置

    /**
     * Assigns defaults group by group. No statement reads another field, so their order does not
     * matter. Each new instance starts from the same defaults, with clickViewIds left null.
     */
    public CtAuthLoginThemeConfig(){
        //---授权页
        authActivityLayoutId = R.layout.ct_account_auth_activity_dynamic;//授权页布局
        //---导航
        navLayoutId = R.id.ct_account_nav_layout;//导航栏布局ID
        navGobackId = R.id.ct_account_nav_goback;//导航栏返回图标
        navTitleId = R.id.ct_account_nav_title;//导航栏标题
        //---授权页logo
        appLogoId = R.id.ct_account_app_logo;//logo的ID
        //---授权页号码
        desensphoneId = R.id.ct_account_desensphone;//授权页手机号码ID
        //---品牌商信息
        brandViewId = R.id.ct_account_brand_view;//品牌商信息授权页文本
        //---登录按钮
        loginBtnId = R.id.ct_account_login_btn;//登录按钮ID
        //---登录按钮加载框
        loginLoadingId = R.id.ct_account_login_loading;//登录按钮加载框ID
        loginTextId = R.id.ct_account_login_text;//登录文本
        otherLoginWayId = R.id.ct_account_other_login_way;//其他登录方式
        //---隐私协议
        privacyLayoutId = R.id.ct_auth_privacy_layout;//隐私根布局
        privacyCheckboxId = R.id.ct_auth_privacy_checkbox;//隐私复选框ID
        privacyTextId = R.id.ct_auth_privacy_text_dynamic;//隐私文本ID
        //---隐私协议弹窗布局
        dialogLayoutId = R.layout.ct_account_privacy_dialog_dynamic;//隐私弹窗布局
        dialogVewId = R.id.ct_account_dialog_layout;//隐私弹窗根布局
        dialogPrivacyTextId = R.id.ct_account_dialog_privacy_dynamic;//隐私弹窗文本
        dialogCancelId = R.id.ct_account_dialog_cancel;//隐私弹窗取消按钮 隐私协议
        dialogConfirmId = R.id.ct_account_dialog_confirm;//隐私弹窗确定按钮 隐私协议

        //---webview配置
        webviewActivityLayoutId = R.layout.ct_account_privacy_webview_activity;//隐私协议布局
        webViewNavLayoutId = R.id.ct_account_webview_nav_layout;//隐私协议导航栏root
        webviewNavTitleId = R.id.ct_account_webview_nav_title;//隐私协议导航栏标题id
        webviewGobackId = R.id.ct_account_webview_goback;//隐私协议返回图标id
        webviewGobackBg = R.drawable.ct_account_auth_goback_selector;//隐私协议返回图标
        progressbarGradientId = R.id.ct_account_progressbar_gradient;//隐私协议下拉进度条
        webviewId = R.id.ct_account_webview;//隐私协议webview

        //---导航
        navLayoutBgColor = Color.WHITE;//导航栏背景色
        navGobackBg = R.drawable.ct_account_auth_goback_selector;//导航栏返回图标
        // The title, button and link texts are fixed Chinese literals; any other wording has to be
        // set through their setters.
        navTitleText = "免密登录";//导航栏标题
        navTitleTextSize = 16;// 导航栏标题大小
        navTitleTextColor = Color.BLACK;//导航栏标题颜色
        //---授权页logo
        appLogoImg = R.drawable.ct_app_logo;//logo图片
        appLogoWidth = 80;//logo宽度
        appLogoHeight = 80;//logo高度
        appLogoIsHide = false;//是否隐藏logo
        // Default vertical offsets increase in this order: logo 105, phone 200, brand 281, login
        // button 308, other-login text 376. With an 80-high logo, 105 + 80 = 185 leaves 15 before
        // the phone number at 200 when offsets and sizes share a unit.
        appLogoOffsetY = 105;//logo偏移量
        //---授权页号码
        desensphoneTextColor = Color.BLACK;//手机号码文本颜色
        desensphoneTextSize = 20;//手机号码文本size
        desensphoneOffsetY = 200;//手机号码偏移量
        //---品牌商信息
        brandViewOffsetY = 281;
        //---登录按钮
        loginBtnBg = R.drawable.ct_account_auth_loginbtn_selector;//默认背景
        loginBtnWidth = 0;//默认宽度
        loginBtnHeight = 0;//默认高度
        loginBtnOffsetY = 308;//默认Y偏移量
        //---登录文本
        loginText = "本机号码一键登录";//默认文案
        loginTextColor = Color.WHITE;//默认文字颜色
        loginTextSize = 16;//默认文字大小
        //---登录按钮加载框
        loginLoadingImg = R.drawable.ct_account_login_loading_icon;//加载框图片
        //---其他登录方式
        otherLoginWayText = "其他登录方式";//文案
        // An R.color id of a color selector rather than a Color constant, so this int is a
        // resource reference while the other text-color defaults are ARGB values. A replacement
        // set through the setter is stored as given, with nothing recording which kind it is.
        otherLoginWayTextColor = R.color.ct_account_other_text_selector;//文案颜色
        otherLoginWayTextSize = 14;//文案大小
        otherLoginWayIsHidden = false;//是否隐藏文案
        otherLoginWayOffsetY = 376;//文案Y偏移量
        //---隐私协议
        privacyLayoutOffsetY = 20;//隐私根布局距底部距离
        // A drawable resource for the checkbox background; privacyState sets only the box's
        // starting value.
        privacyCheckboxBg = R.drawable.ct_account_auth_privacy_checkbox;//隐私复选框背景
        privacyState = false;//隐私默认状态
        // The default text holds two $-prefixed tokens and a bracketed segment. This class keeps
        // them as literal characters and does no substitution itself.
        privacyText = "同意$OAT与$CAT并授权[应用名]获取本机号码";//隐私文案
        privacyTextColor = Color.BLACK;
        privacyTextSize = 12;
        // Stored as a packed ARGB int: 0xFF0090FF is alpha 0xFF (opaque), red 0x00, green 0x90
        // (144) and blue 0xFF (255).
        privacyClauseColor = 0xFF0090FF;//隐私协议点击颜色
        //---协议1
        clauseOneText = "《自定义协议》";//自定义协议名称
        // Kept as a raw string, with no check that it parses as an address; the setter accepts
        // null as well.
        clauseOneUrl = "https://m.baidu.com";//自定义协议地址
        //---隐私协议弹框
        dialogConnerBg = R.drawable.ct_account_dialog_conner_bg;//隐私弹框背景图
        // Same ARGB value as privacyClauseColor but stored separately, so changing one color
        // leaves the other at 0xFF0090FF.
        dialogBtnTextColor = 0xFF0090FF;//隐私弹框按钮文本颜色
        dialogBtnTextSize = 16;//隐私弹框按钮文本大小
        //---窗口模式
        isWinowMode = false;// 是否为窗口授权
        // The window layout default is a separate R.layout from authActivityLayoutId, so
        // customising one layout does not change the other.
        miniActivityLayoutId = R.layout.ct_account_mini_auth_activity_dynamic; //  窗口布局id
        // Window size defaults to 300 by 300 with no unit recorded, and is kept even while
        // isWinowMode is false.
        windowWidth = 300;// 窗口宽度
        windowHeight = 300; // 窗口高度
        // Gravity.CENTER is CENTER_VERTICAL | CENTER_HORIZONTAL, so it centers on both axes.
        windowGravity = Gravity.CENTER; // 窗口在父级视图的位置
    }

    //---授权页
    public int getAuthActivityLayoutId() {
        return authActivityLayoutId;
    }

    /**
     * Replaces only the layout id. The view id fields such as navLayoutId are not updated with it,
     * so set them separately when their values should change.
     */
    public void setAuthActivityLayoutId(int authActivityLayoutId) {
        this.authActivityLayoutId = authActivityLayoutId;
    }

    //---导航
    public int getNavLayoutId() {
        return navLayoutId;
    }

    public void setNavLayoutId(int navLayoutId) {
        this.navLayoutId = navLayoutId;
    }

    public int getNavGobackId() {
        return navGobackId;
    }

    public void setNavGobackId(int navGobackId) {
        this.navGobackId = navGobackId;
    }

    public int getNavTitleId() {
        return navTitleId;
    }

    public void setNavTitleId(int navTitleId) {
        this.navTitleId = navTitleId;
    }

    //---授权页logo
    public int getAppLogoId() {
        return appLogoId;
    }

    public void setAppLogoId(int appLogoId) {
        this.appLogoId = appLogoId;
    }

    //---授权页号码
    public int getDesensphoneId() {
        return desensphoneId;
    }

    public void setDesensphoneId(int desensphoneId) {
        this.desensphoneId = desensphoneId;
    }

    //---品牌商信息
    public int getBrandViewId() {
        return brandViewId;
    }

    public void setBrandViewId(int brandViewId) {
        this.brandViewId = brandViewId;
    }

    //---登录按钮
    public int getLoginBtnId() {
        return loginBtnId;
    }

    public void setLoginBtnId(int loginBtnId) {
        this.loginBtnId = loginBtnId;
    }

    //---登录按钮加载框
    public int getLoginLoadingId() {
        return loginLoadingId;
    }

    public void setLoginLoadingId(int loginLoadingId) {
        this.loginLoadingId = loginLoadingId;
    }

    public int getLoginTextId() {
        return loginTextId;
    }

    public void setLoginTextId(int loginTextId) {
        this.loginTextId = loginTextId;
    }

    //---其他登录方式
    public int getOtherLoginWayId() {
        return otherLoginWayId;
    }

    public void setOtherLoginWayId(int otherLoginWayId) {
        this.otherLoginWayId = otherLoginWayId;
    }

    //---隐私协议
    public int getPrivacyLayoutId() {
        return privacyLayoutId;
    }

    public void setPrivacyLayoutId(int privacyLayoutId) {
        this.privacyLayoutId = privacyLayoutId;
    }

    public int getPrivacyCheckboxId() {
        return privacyCheckboxId;
    }

    public void setPrivacyCheckboxId(int privacyCheckboxId) {
        this.privacyCheckboxId = privacyCheckboxId;
    }

    public int getPrivacyTextId() {
        return privacyTextId;
    }

    public void setPrivacyTextId(int privacyTextId) {
        this.privacyTextId = privacyTextId;
    }

    //---隐私协议弹窗布局
    public int getDialogLayoutId() {
        return dialogLayoutId;
    }

    public void setDialogLayoutId(int dialogLayoutId) {
        this.dialogLayoutId = dialogLayoutId;
    }

    public int getDialogVewId() {
        return dialogVewId;
    }

    public void setDialogVewId(int dialogVewId) {
        this.dialogVewId = dialogVewId;
    }

    public int getDialogPrivacyTextId() {
        return dialogPrivacyTextId;
    }

    public void setDialogPrivacyTextId(int dialogPrivacyTextId) {
        this.dialogPrivacyTextId = dialogPrivacyTextId;
    }

    public int getDialogCancelId() {
        return dialogCancelId;
    }

    public void setDialogCancelId(int dialogCancelId) {
        this.dialogCancelId = dialogCancelId;
    }

    public int getDialogConfirmId() {
        return dialogConfirmId;
    }

    public void setDialogConfirmId(int dialogConfirmId) {
        this.dialogConfirmId = dialogConfirmId;
    }

    //---webview
    public int getWebviewActivityLayoutId() {
        return webviewActivityLayoutId;
    }

    public void setWebviewActivityLayoutId(int webviewActivityLayoutId) {
        this.webviewActivityLayoutId = webviewActivityLayoutId;
    }

    public int getWebViewNavLayoutId() {
        return webViewNavLayoutId;
    }

    public void setWebViewNavLayoutId(int webViewNavLayoutId) {
        this.webViewNavLayoutId = webViewNavLayoutId;
    }

    public int getWebviewNavTitleId() {
        return webviewNavTitleId;
    }

    public void setWebviewNavTitleId(int webviewNavTitleId) {
        this.webviewNavTitleId = webviewNavTitleId;
    }

    public int getWebviewGobackId() {
        return webviewGobackId;
    }

    public void setWebviewGobackId(int webviewGobackId) {
        this.webviewGobackId = webviewGobackId;
    }

    public int getWebviewGobackBg() {
        return webviewGobackBg;
    }

    public void setWebviewGobackBg(int webviewGobackBg) {
        this.webviewGobackBg = webviewGobackBg;
    }

    public int getProgressbarGradientId() {
        return progressbarGradientId;
    }

    public void setProgressbarGradientId(int progressbarGradientId) {
        this.progressbarGradientId = progressbarGradientId;
    }

    public int getWebviewId() {
        return webviewId;
    }

    public void setWebviewId(int webviewId) {
        this.webviewId = webviewId;
    }

    //---导航栏
    public int getNavLayoutBgColor() {
        return navLayoutBgColor;
    }

    public void setNavLayoutBgColor(int navLayoutBgColor) {
        this.navLayoutBgColor = navLayoutBgColor;
    }

    public int getNavGobackBg() {
        return navGobackBg;
    }

    public void setNavGobackBg(int navGobackBg) {
        this.navGobackBg = navGobackBg;
    }

    public String getNavTitleText() {
        return navTitleText;
    }

    public void setNavTitleText(String navTitleText) {
        this.navTitleText = navTitleText;
    }

    public int getNavTitleTextSize() {
        return navTitleTextSize;
    }

    public void setNavTitleTextSize(int navTitleTextSize) {
        this.navTitleTextSize = navTitleTextSize;
    }

    public int getNavTitleTextColor() {
        return navTitleTextColor;
    }

    public void setNavTitleTextColor(int navTitleTextColor) {
        this.navTitleTextColor = navTitleTextColor;
    }

    //---授权页logo
    public int getAppLogoImg() {
        return appLogoImg;
    }

    public void setAppLogoImg(int appLogoImg) {
        this.appLogoImg = appLogoImg;
    }

    public int getAppLogoWidth() {
        return appLogoWidth;
    }

    public void setAppLogoWidth(int appLogoWidth) {
        this.appLogoWidth = appLogoWidth;
    }

    public int getAppLogoHeight() {
        return appLogoHeight;
    }

    public void setAppLogoHeight(int appLogoHeight) {
        this.appLogoHeight = appLogoHeight;
    }

    /**
     * The getter keeps the field's doubled is…Is name; the value is false unless set.
     */
    public boolean isAppLogoIsHide() {
        return appLogoIsHide;
    }

    /**
     * Stores the flag only; the logo's image, size and offset keep their values either way.
     */
    public void setAppLogoIsHide(boolean appLogoIsHide) {
        this.appLogoIsHide = appLogoIsHide;
    }

    public int getAppLogoOffsetY() {
        return appLogoOffsetY;
    }

    public void setAppLogoOffsetY(int appLogoOffsetY) {
        this.appLogoOffsetY = appLogoOffsetY;
    }

    //---授权页号码
    public int getDesensphoneTextColor() {
        return desensphoneTextColor;
    }

    public void setDesensphoneTextColor(int desensphoneTextColor) {
        this.desensphoneTextColor = desensphoneTextColor;
    }

    public int getDesensphoneTextSize() {
        return desensphoneTextSize;
    }

    public void setDesensphoneTextSize(int desensphoneTextSize) {
        this.desensphoneTextSize = desensphoneTextSize;
    }

    public int getDesensphoneOffsetY() {
        return desensphoneOffsetY;
    }

    public void setDesensphoneOffsetY(int desensphoneOffsetY) {
        this.desensphoneOffsetY = desensphoneOffsetY;
    }

    //---品牌商
    public int getBrandViewOffsetY() {
        return brandViewOffsetY;
    }

    public void setBrandViewOffsetY(int brandViewOffsetY) {
        this.brandViewOffsetY = brandViewOffsetY;
    }

    //---登录按钮
    public int getLoginBtnBg() {
        return loginBtnBg;
    }

    public void setLoginBtnBg(int loginBtnBg) {
        this.loginBtnBg = loginBtnBg;
    }

    public int getLoginBtnWidth() {
        return loginBtnWidth;
    }

    public void setLoginBtnWidth(int loginBtnWidth) {
        // Stores any int as given; 0 is the default, and nothing here replaces it.
        this.loginBtnWidth = loginBtnWidth;
    }

    public int getLoginBtnHeight() {
        return loginBtnHeight;
    }

    public void setLoginBtnHeight(int loginBtnHeight) {
        this.loginBtnHeight = loginBtnHeight;
    }

    public int getLoginBtnOffsetY() {
        return loginBtnOffsetY;
    }

    public void setLoginBtnOffsetY(int loginBtnOffsetY) {
        this.loginBtnOffsetY = loginBtnOffsetY;
    }

    //---登录文本
    public String getLoginText() {
        return loginText;
    }

    public void setLoginText(String loginText) {
        this.loginText = loginText;
    }

    public int getLoginTextColor() {
        return loginTextColor;
    }

    public void setLoginTextColor(int loginTextColor) {
        this.loginTextColor = loginTextColor;
    }

    public int getLoginTextSize() {
        return loginTextSize;
    }

    public void setLoginTextSize(int loginTextSize) {
        this.loginTextSize = loginTextSize;
    }

    //---登录按钮加载框
    public int getLoginLoadingImg() {
        return loginLoadingImg;
    }

    public void setLoginLoadingImg(int loginLoadingImg) {
        this.loginLoadingImg = loginLoadingImg;
    }

    //---其他登录方式
    public String getOtherLoginWayText() {
        return otherLoginWayText;
    }

    /**
     * Stores the text as given; null replaces the default literal outright.
     */
    public void setOtherLoginWayText(String otherLoginWayText) {
        this.otherLoginWayText = otherLoginWayText;
    }

    public int getOtherLoginWayTextColor() {
        return otherLoginWayTextColor;
    }

    public void setOtherLoginWayTextColor(int otherLoginWayTextColor) {
        this.otherLoginWayTextColor = otherLoginWayTextColor;
    }

    public int getOtherLoginWayTextSize() {
        return otherLoginWayTextSize;
    }

    public void setOtherLoginWayTextSize(int otherLoginWayTextSize) {
        this.otherLoginWayTextSize = otherLoginWayTextSize;
    }

    public boolean isOtherLoginWayIsHidden() {
        return otherLoginWayIsHidden;
    }

    /**
     * The hidden flag defaults to false; setting it does not clear otherLoginWayText or its
     * styling.
     */
    public void setOtherLoginWayIsHidden(boolean otherLoginWayIsHidden) {
        this.otherLoginWayIsHidden = otherLoginWayIsHidden;
    }

    public int getOtherLoginWayOffsetY() {
        return otherLoginWayOffsetY;
    }

    public void setOtherLoginWayOffsetY(int otherLoginWayOffsetY) {
        this.otherLoginWayOffsetY = otherLoginWayOffsetY;
    }

    //---隐私协议
    public int getPrivacyLayoutOffsetY() {
        return privacyLayoutOffsetY;
    }

    public void setPrivacyLayoutOffsetY(int privacyLayoutOffsetY) {
        this.privacyLayoutOffsetY = privacyLayoutOffsetY;
    }

    public int getPrivacyCheckboxBg() {
        return privacyCheckboxBg;
    }

    public void setPrivacyCheckboxBg(int privacyCheckboxBg) {
        this.privacyCheckboxBg = privacyCheckboxBg;
    }

    /**
     * Returns the stored starting value, false unless changed. Nothing in this class changes it
     * except the setter, so it does not follow later ticks of the box.
     */
    public boolean isPrivacyState() {
        return privacyState;
    }

    public void setPrivacyState(boolean privacyState) {
        this.privacyState = privacyState;
    }

    public String getPrivacyText() {
        return privacyText;
    }

    public void setPrivacyText(String privacyText) {
        this.privacyText = privacyText;
    }

    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    public void setPrivacyTextColor(int privacyTextColor) {
        this.privacyTextColor = privacyTextColor;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public void setPrivacyTextSize(int privacyTextSize) {
        this.privacyTextSize = privacyTextSize;
    }

    public int getPrivacyClauseColor() {
        return privacyClauseColor;
    }

    /**
     * Stores the int as given; the default is a packed ARGB value.
     */
    public void setPrivacyClauseColor(int privacyClauseColor) {
        this.privacyClauseColor = privacyClauseColor;
    }

    //---协议1
    public String getClauseOneText() {
        return clauseOneText;
    }

    public void setClauseOneText(String clauseOneText) {
        this.clauseOneText = clauseOneText;
    }

    public String getClauseOneUrl() {
        return clauseOneUrl;
    }

    public void setClauseOneUrl(String clauseOneUrl) {
        this.clauseOneUrl = clauseOneUrl;
    }

    //---隐私协议弹框
    public int getDialogConnerBg() {
        return dialogConnerBg;
    }

    public void setDialogConnerBg(int dialogConnerBg) {
        this.dialogConnerBg = dialogConnerBg;
    }

    public int getDialogBtnTextColor() {
        return dialogBtnTextColor;
    }

    public void setDialogBtnTextColor(int dialogBtnTextColor) {
        this.dialogBtnTextColor = dialogBtnTextColor;
    }

    public int getDialogBtnTextSize() {
        return dialogBtnTextSize;
    }

    public void setDialogBtnTextSize(int dialogBtnTextSize) {
        this.dialogBtnTextSize = dialogBtnTextSize;
    }

    /**
     * Returns the stored array itself, or null when setClickViewIds was never called, since the
     * constructor leaves this field unset.
     */
    public int[] getClickViewIds() {
        return clickViewIds;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later edits to that array show
     * through getClickViewIds.
     */
    public void setClickViewIds(int[] clickViewIds) {
        this.clickViewIds = clickViewIds;
    }

    /**
     * Reads isWinowMode; the getter and setter take their names from the field as it is spelled.
     */
    public boolean isWinowMode() {
        return isWinowMode;
    }

    /**
     * Only flips the flag; windowWidth, windowHeight, windowGravity and miniActivityLayoutId keep
     * their values either way.
     */
    public void setWinowMode(boolean winowMode) {
        isWinowMode = winowMode;
    }

    public int getMiniActivityLayoutId() {
        return miniActivityLayoutId;
    }

    public void setMiniActivityLayoutId(int miniActivityLayoutId) {
        this.miniActivityLayoutId = miniActivityLayoutId;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    /**
     * No bounds check: a width of 0 or a negative width is stored as given.
     */
    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    /**
     * Like the width, accepts any int with no bound check; the default is 300.
     */
    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public int getWindowGravity() {
        return windowGravity;
    }

    /**
     * Accepts any int and does not check it against the Gravity constants.
     */
    public void setWindowGravity(int windowGravity) {
        this.windowGravity = windowGravity;
    }
}
