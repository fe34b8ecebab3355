/*
 * Holds the Chinese user-facing texts of a payment client as String constants. They cover red
 * packet and voucher labels, limit and balance warnings, pull-to-refresh states, password recovery
 * prompts, and validation messages for name, ID, bank card, date, code and phone input.
 */
package com.pelrimex.xlpay.sdk.string;

/**
 * Each field is a compile-time constant, so Java copies its value into calling classes at compile
 * time. Changing a text only reaches callers once they are recompiled.
 */
public class Strings {

    public static final String RED_PACKET_NAME = "红包名称";
    public static final String VOUCHER = "代金券";
    public static final String VOUCHER_NAME = "代金券名称";

    public static final String RED_PACKET_AMOUNT_EXCEEDS_LIMIT = "当前所选红包总金额超过红包使用限制金额";
    public static final String VOUCHER_COUNT_EXCEEDS_LIMIT = "当前所选代金券数量超过代金券使用限制数量";
    public static final String VOUCHER_AMOUNT_EXCEEDS_TOTAL = "当前所选代金券金额超过支付总金额,使用将扣除整张代金券";

    public static final String ENTER_PAY_PASSWORD = "请输入支付密码";
    public static final String PULL_TO_REFRESH = "下拉可以刷新";
    public static final String RELEASE_TO_REFRESH = "释放立即刷新";

    public static final String REFRESHING = "正在刷新…";
    public static final String NEVER_UPDATED = "暂未更新过";
    public static final String TIME_ERROR = "时间有问题";

    public static final String JUST_UPDATED = "刚刚更新";
    /**
     * %1$s is a positional placeholder for String.format; passing "5分钟" yields "上次更新于5分钟前".
     */
    public static final String LAST_UPDATED = "上次更新于%1$s前";

    //找回密码
    public static final String ENTER_SECURITY_ANSWER = "请输入安全问题答案";
    public static final String RESET_SECURITY_PASSWORD = "重置安全密码";
    public static final String NEXT_STEP = "下一步";
    /**
     * The placeholder takes the trailing digits of the phone number that the SMS code was sent to.
     */
    public static final String ENTER_SMS_CODE = "请输入手机尾号%1$s收到的短信验证码：";
    /**
     * The six-digit rule exists here only as message text; no check is made in this class.
     */
    public static final String PAY_PASSWORD_FORMAT_INVALID = "支付密码由6位数字组成,请重新输入";

    public static final String NETWORK_ERROR = "网络异常";
    public static final String ENTER_VALID_PHONE = "请输入正确手机号";

    public static final String NAME_EMPTY = "姓名不能为空";

    public static final String ID_NUMBER_EMPTY = "证件号码不能为空";

    public static final String ID_NUMBER_INVALID = "身份证号输入有误";

    public static final String BANK_CARD_EMPTY = "银行卡号不能为空";

    public static final String BANK_CARD_INVALID = "请输入正确银行卡号";

    public static final String DATE_EMPTY = "日期不能为空";

    public static final String DATE_INVALID = "日期输入有误";

    /**
     * Holds the same text as NAME_EMPTY, but the two are separate constants, so editing one leaves
     * the other unchanged.
     */
    public static final String NAME_REQUIRED = "姓名不能为空";

    public static final String CVN2_INVALID = "CVN2输入有误";

    public static final String VERIFY_CODE_EMPTY = "验证码不能为空";

    public static final String VERIFY_CODE_INVALID = "验证码输入有误";

    public static final String PHONE_EMPTY = "手机号不能为空";

    public static final String CHECK_NETWORK = "请先确保网络通畅再重新尝试！";
    public static final String ENTER_PHONE = "请输入手机号";

    /**
     * Same text as ENTER_VALID_PHONE; keep both in step if the wording changes.
     */
    public static final String PHONE_INVALID = "请输入正确手机号";

    public static final String ENTER_PASSWORD = "请输入密码";

    /**
     * The 8 to 16 character limit is stated only in this message.
     */
    public static final String PASSWORD_LENGTH_INVALID = "密码长度不能小于8位,不能大于16位";

    public static final String INSTALL_CASHIER = "请先安装示例支付收银台！";

    public static final String VOUCHER_COVERS_AMOUNT = "代金券已经够支付金额";
    public static final String BALANCE_INSUFFICIENT = "账户余额不足，请进行充值，谢谢";
    public static final String SELECT_PAYMENT_FOR_REMAINDER = "请选择一种支付方式支付剩余金额，谢谢";
    public static final String SELECT_PAYMENT_METHOD = "请选择一种支付方式进行支付，谢谢";
    public static final String RED_PACKET_COVERS_AMOUNT = "红包已经够支付金额";
    public static final String RED_PACKET = "红包";
}
