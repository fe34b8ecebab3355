/*
 * Holds the user-facing Chinese text for a wallet payment SDK's screens, along with six integer
 * constants spread between the string groups. The text covers card-reader prompts, payment and
 * order labels, login and registration messages, form validation errors, and progress messages for
 * certificate and firmware steps. The class has no methods and no mutable state: every member is a
 * public static final field that callers read directly. Every initializer is a literal, so javac
 * copies these values into each class that uses them, and any change only takes effect after those
 * callers are recompiled. Several names share the same text, such as OK and DIALOG_OK, or
 * ENTER_PASSWORD_PROMPT and ENTER_PASSWORD, so editing one leaves the other unchanged. Some values
 * carry their own formatting: UPDATE_WARNING, TIP_PLACEHOLDER and AGREE start with a space,
 * ACCOUNT_LABEL and BALANCE_LABEL embed tab characters, and LAST_UPDATED_FORMAT has a positional
 * %1$s slot meant for String.format.
 */
package com.pelrimex.xlpay.sdk.app;

/**
 * 静态常量
 */
public class Constant {


    /** 保存中，请稍后...... */
    public static final String SAVING_MSG = "保存中，请稍后......";
    /** 保存成功！ */
    public static final String SAVE_SUCCESS = "保存成功！";
    /** 操作失败，请稍后尝试！ */
    public static final String OPERATION_FAILED = "操作失败，请稍后尝试！";
    /** 版权信息 */
    public static final String COPYRIGHT = "示例集团版权所有2012 - 2013 ICP证：京A1-19888888";
    /** 欢迎使用示例钱包 */
    public static final String WELCOME = "欢迎使用示例钱包";
    /** 主菜单 */
    public static final String MAIN_MENU = "主菜单";
    /** 个人中心 */
    public static final String PERSONAL_CENTER = "个人中心";
    /** 读卡器不存在或者绿灯没亮，请重新插拔读卡器再进行操作 */
    public static final String READER_NOT_FOUND_HINT = "读卡器不存在或者绿灯没亮，请重新插拔读卡器再进行操作";
    /** 没有检测到读卡器，请确认读卡器是否正确连接 */
    public static final String READER_NOT_DETECTED = "没有检测到读卡器，请确认读卡器是否正确连接";
    /** 未获取到读卡器信息！ */
    public static final String READER_INFO_MISSING = "未获取到读卡器信息！";
    /** 请先连接设备！ */
    public static final String CONNECT_DEVICE_FIRST = "请先连接设备！";
    /** 设备未连接或者读卡器出错！ */
    public static final String DEVICE_NOT_CONNECTED = "设备未连接或者读卡器出错！";
    /** 重新刷卡 */
    public static final String RESWIPE = "重新刷卡";
    /** 正在连接读卡器，请稍后...... */
    public static final String CONNECTING_READER = "正在连接读卡器，请稍后......";
    /** 请根据终端底部的终端号选择终端 */
    public static final String SELECT_TERMINAL_HINT = "请根据终端底部的终端号选择终端";
    /** 请在终端屏幕上确认您的交易信息并按确认结束 */
    public static final String CONFIRM_ON_TERMINAL = "请在终端屏幕上确认您的交易信息并按确认结束";
    /** 请在终端键盘上输入银行卡密码 */
    public static final String ENTER_CARD_PASSWORD_HINT = "请在终端键盘上输入银行卡密码";
    /** （如果不更新，会影响您的使用！） */
    public static final String UPDATE_WARNING = " （如果不更新，会影响您的使用！）";
    /** 正在关闭读卡器，请稍后...... */
    public static final String CLOSING_READER = "正在关闭读卡器，请稍后......";
    /** 刷卡充值请求失败 */
    public static final String RECHARGE_REQUEST_FAILED = "刷卡充值请求失败";
    /** 刷卡充值请求成功 */
    public static final String RECHARGE_REQUEST_SUCCESS = "刷卡充值请求成功";
    /** 密码由6个数字组成 */
    public static final String PASSWORD_6_DIGITS = "密码由6个数字组成";
    /** 支付失败 */
    public static final String PAY_FAILED = "支付失败";
    /** 银行卡密码错误！ */
    public static final String CARD_PASSWORD_WRONG = "银行卡密码错误！";
    /** 系统正忙，请稍后尝试...... */
    public static final String SYSTEM_BUSY = "系统正忙，请稍后尝试......";
    /** 刷卡充值 */
    public static final String SWIPE_RECHARGE = "刷卡充值";
    /**
     * LENGTH_A is a primitive constant built from a literal, so the compiler inlines 16 at every
     * use site instead of reading the field at run time. Callers built against an older value keep
     * that old number until they are recompiled. LENGTH_B and LENGTH_E also hold 16 but are
     * separate fields, so changing this one leaves them as they are.
     */
    public static final int LENGTH_A = 16;
    /** 如果需要帮助，请联系客服！ */
    public static final String NEED_HELP_HINT = "如果需要帮助，请联系客服！";
    /** 灯亮时,将银行卡磁条面向下插入刷卡 */
    public static final String LIGHT_ON_INSERT_HINT = "灯亮时,将银行卡磁条面向下插入刷卡";
    /** 订单信息 */
    public static final String ORDER_INFO = "订单信息";
    /** 商品名称 */
    public static final String PRODUCT_NAME = "商品名称";
    /** 商品信息 */
    public static final String PRODUCT_INFO = "商品信息";
    /** 收款方 */
    public static final String PAYEE = "收款方";
    /** 商户名称 */
    public static final String MERCHANT_NAME = "商户名称";
    /** 商户订单号 */
    public static final String MERCHANT_ORDER_NO = "商户订单号";
    /** 订单金额 */
    public static final String ORDER_AMOUNT = "订单金额";
    /** 支付金额： */
    public static final String PAY_AMOUNT_COLON = "支付金额：";
    /** 支付金额 */
    public static final String PAY_AMOUNT = "支付金额";
    /** 支付方式 */
    public static final String PAY_METHOD = "支付方式";
    /** 支付时间 */
    public static final String PAY_TIME = "支付时间";
    /** 刷卡支付 */
    public static final String CARD_PAYMENT = "刷卡支付";
    /** 账户支付 */
    public static final String ACCOUNT_PAYMENT = "账户支付";
    /** 快捷支付 */
    public static final String QUICK_PAYMENT = "快捷支付";
    /** 请输入银行卡密码 */
    public static final String ENTER_BANK_PASSWORD = "请输入银行卡密码";
    /** 银行卡号： */
    public static final String BANK_CARD_NO_COLON = "银行卡号：";
    /** 输入密码： */
    public static final String INPUT_PASSWORD_COLON = "输入密码：";
    /** 清除 */
    public static final String CLEAR = "清除";
    /** 支付 */
    public static final String PAY = "支付";
    /** 返回 */
    public static final String BACK = "返回";
    /** 确定支付？ */
    public static final String CONFIRM_PAY_QUESTION = "确定支付？";
    /** 账户： */
    public static final String ACCOUNT_LABEL = "账\t\t\t\t 户：";
    /** 余额： */
    public static final String BALANCE_LABEL = "余\t\t\t\t 额：";
    /** 商品价格： */
    public static final String PRODUCT_PRICE_LABEL = "商品价格：";
    /** 充值 */
    public static final String RECHARGE = "充值";
    /** 余额查询 */
    public static final String BALANCE_QUERY = "余额查询";
    /** 银行查询 */
    public static final String BANK_QUERY = "银行查询";
    /** 提交 */
    public static final String SUBMIT_TEXT = "提交";
    /** 请先安装示例钱包收银台！ */
    public static final String INSTALL_CASHIER_FIRST = "请先安装示例钱包收银台！";
    /** 请先确保网络通畅再重新尝试！ */
    public static final String CHECK_NETWORK_FIRST = "请先确保网络通畅再重新尝试！";
    /** 温馨提示 */
    public static final String WARM_TIP_TITLE = "温馨提示";
    /** 此处添加提示信息 */
    public static final String TIP_PLACEHOLDER = " 此处添加提示信息";
    /** 您确定要退出吗？ */
    public static final String EXIT_CONFIRM = "您确定要退出吗？";
    /** 未安装OAuth运行库 */
    public static final String OAUTH_NOT_INSTALLED = "未安装OAuth运行库";
    /** 与示例钱包进行关联 */
    public static final String LINK_ACCOUNT = "与示例钱包进行关联";
    /** 随机密码： */
    public static final String RANDOM_PASSWORD_LABEL = "随机密码：";
    /** 系统检测到您已开户，可用随机密码登录，密码已下发至您的手机，请查收 */
    public static final String RANDOM_PASSWORD_SENT_HINT = "系统检测到您已开户，可用随机密码登录示例钱包，密码已下发至您的手机，请查收";
    /** 设置登录密码和支付密码 */
    public static final String SET_LOGIN_AND_PAY_PASSWORD = "设置登录密码和支付密码";
    /** 登录密码： */
    public static final String LOGIN_PASSWORD_COLON = "登录密码：";
    /** 重新发送 */
    public static final String RESEND = "重新发送";
    /** 确认密码： */
    public static final String CONFIRM_PASSWORD_LABEL = "确认密码：";
    /** 支付密码： */
    public static final String PAY_PASSWORD_FIELD_LABEL = "支付密码：";
    /** 密保问题： */
    public static final String SECURITY_QUESTION_LABEL = "密保问题：";
    /** 问题答案： */
    public static final String SECURITY_ANSWER_LABEL = "问题答案：";
    /** 8-16位数字和字母组成... */
    public static final String PASSWORD_FORMAT_HINT = "8-16位数字和字母组成...";
    /** 余额： */
    public static final String BALANCE_COLON = "余额：";
    /** 元 */
    public static final String YUAN = "元";
    /** 退出登录 */
    public static final String LOGOUT = "退出登录";
    /** 下单成功，请选择支付方式 */
    public static final String ORDER_PLACED_SELECT_PAY_METHOD = "下单成功，请选择支付方式";
    /** 请选择支付方式 */
    public static final String SELECT_PAY_METHOD = "请选择支付方式";
    /**
     * LENGTH_B has the same value, 16, as LENGTH_A and LENGTH_E, but nothing links the three. Each
     * name must be edited on its own if its number changes. Like the other int fields, it is
     * inlined into callers when they compile, so a new value needs those callers rebuilt before it
     * is used.
     */
    public static final int LENGTH_B = 16;
    /** 商品名称： */
    public static final String PRODUCT_NAME_LABEL = "商品名称：";
    /** 支付密码： */
    public static final String PAY_PASSWORD_LABEL = "支付密码：";
    /** 确定 */
    public static final String OK = "确定";
    /** 确认支付 */
    public static final String CONFIRM_PAY = "确认支付";
    /** 取消 */
    public static final String CANCEL = "取消";
    /** 支付失败！ */
    public static final String PAY_FAILED_EXCLAMATION = "支付失败！";
    /** 支付成功！ */
    public static final String PAY_SUCCESS_EXCLAMATION = "支付成功！";
    /** 错误信息： */
    public static final String ERROR_MESSAGE_LABEL = "错误信息：";
    /** 错误代码： */
    public static final String ERROR_CODE_LABEL = "错误代码：";
    /** 支付账号： */
    public static final String PAY_ACCOUNT_LABEL = "支付账号：";
    /** 客服电话： */
    public static final String SERVICE_PHONE_LABEL = "客服电话：";
    /** 客服电话号码 */
    public static final String SERVICE_PHONE = "010-5550 0100";
    /** 客服邮箱 */
    public static final String SERVICE_EMAIL = "service@wallet.example";
    /** 支付凭证 */
    public static final String PAY_VOUCHER = "支付凭证";
    /** 支付凭证号 */
    public static final String PAY_VOUCHER_NO = "支付凭证号";
    /** 设置密码 */
    public static final String SET_PASSWORD = "设置密码";
    /** 温馨提示 */
    public static final String WARM_TIP = "温馨提示";
    /** 读卡器 */
    public static final String CARD_READER = "读卡器";
    /** 请输入登录密码 */
    public static final String ENTER_LOGIN_PASSWORD = "请输入登录密码";
    /** 请输入支付密码 */
    public static final String ENTER_PAY_PASSWORD = "请输入支付密码";
    /** 请输入手机号或邮箱登录 */
    public static final String ENTER_PHONE_OR_EMAIL_LOGIN = "请输入手机号或邮箱登录";
    /** 登录密码输入有误，只能由字母和数字组成 */
    public static final String LOGIN_PASSWORD_INVALID = "登录密码输入有误，只能由字母和数字组成";
    /** 支付密码输入有误，只能由字母和数字组成 */
    public static final String PAY_PASSWORD_INVALID = "支付密码输入有误，只能由字母和数字组成";
    /** 密码长度不能小于8位,不能大于16位 */
    public static final String PASSWORD_LENGTH_RULE = "密码长度不能小于8位,不能大于16位";
    /** 密保问题不能为空 */
    public static final String SECURITY_QUESTION_EMPTY = "密保问题不能为空";
    /** 密保问题答案不能为空 */
    public static final String SECURITY_ANSWER_EMPTY = "密保问题答案不能为空";
    /** 支付密码与登录密码不能相同 */
    public static final String PAY_PASSWORD_SAME_AS_LOGIN = "支付密码与登录密码不能相同";
    /** 上一页 */
    public static final String PREVIOUS_PAGE = "上一页";
    /** 下一页 */
    public static final String NEXT_PAGE = "下一页";
    /** 请刷完卡后在键盘上输入银行卡密码 */
    public static final String SWIPE_THEN_ENTER_PASSWORD = "请刷完卡后在键盘上输入银行卡密码";
    /** 请根据读卡器的屏幕提示进行刷卡 */
    public static final String FOLLOW_READER_PROMPT = "请根据读卡器的屏幕提示进行刷卡";
    /** 我的银行卡 */
    public static final String MY_BANK_CARDS = "我的银行卡";
    /** 我的红包 */
    public static final String MY_RED_ENVELOPES = "我的红包";
    /** 红包名称 */
    public static final String RED_ENVELOPE_NAME = "红包名称";
    /** 有效期 */
    public static final String VALID_UNTIL = "有效期";
    /** 余额（元） */
    public static final String BALANCE_YUAN = "余额（元）";
    /** 终端号： */
    public static final String TERMINAL_NO_LABEL = "终端号：";
    /** 身份证号输入有误 */
    public static final String ID_NUMBER_INVALID = "身份证号输入有误";
    /** 姓名不能为空 */
    public static final String NAME_EMPTY = "姓名不能为空";
    /** 证件号码不能为空 */
    public static final String ID_NUMBER_EMPTY = "证件号码不能为空";
    /** 请输入正确银行卡号 */
    public static final String ENTER_CORRECT_CARD_NO = "请输入正确银行卡号";
    /** 日期不能为空 */
    public static final String DATE_EMPTY = "日期不能为空";
    /** 日期输入有误 */
    public static final String DATE_INVALID = "日期输入有误";
    /** 银行卡号不能为空 */
    public static final String CARD_NO_EMPTY = "银行卡号不能为空";
    /** CVN2不能为空 */
    public static final String CVN2_EMPTY = "CVN2不能为空";
    /** CVN2输入有误 */
    public static final String CVN2_INVALID = "CVN2输入有误";
    /** 验证码不能为空 */
    public static final String VERIFY_CODE_EMPTY = "验证码不能为空";
    /** 验证码输入有误 */
    public static final String VERIFY_CODE_INVALID = "验证码输入有误";
    /** 请同意示例钱包用户服务协议 */
    public static final String AGREE_SERVICE_AGREEMENT = "请同意示例钱包用户服务协议";
    /** 手机号不能为空 */
    public static final String PHONE_EMPTY = "手机号不能为空";
    /** 验证码已发送，请在10分钟内输入 */
    public static final String CODE_SENT_WITHIN_10_MIN = "验证码已发送，请在10分钟内输入";
    /** 请输入正确手机号 */
    public static final String ENTER_CORRECT_PHONE = "请输入正确手机号";
    /**
     * LENGTH_C holds 20, a value no other int field here shares. It sits between the
     * phone-validation messages and the payment-method messages, but the class draws no link
     * between them. Its compile-time value is copied into each class that reads it, so editing it
     * without rebuilding callers leaves them on the old number.
     */
    public static final int LENGTH_C = 20;
    /** 请选择一种支付方式支付剩余金额，谢谢 */
    public static final String SELECT_PAY_METHOD_FOR_REST = "请选择一种支付方式支付剩余金额，谢谢";
    /** 请选择一种支付方式进行支付，谢谢 */
    public static final String SELECT_ONE_PAY_METHOD = "请选择一种支付方式进行支付，谢谢";
    /** 请选择借记卡充值 */
    public static final String SELECT_DEBIT_CARD_RECHARGE = "请选择借记卡充值";
    /** 红包已经够支付金额 */
    public static final String RED_ENVELOPE_COVERS_AMOUNT = "红包已经够支付金额";
    /** 代金券已经够支付金额 */
    public static final String VOUCHER_COVERS_AMOUNT = "代金券已经够支付金额";
    /** 信用卡 */
    public static final String CREDIT_CARD = "信用卡";
    /** 储蓄卡 */
    public static final String SAVINGS_CARD = "储蓄卡";
    /** 借记卡 */
    public static final String DEBIT_CARD = "借记卡";
    /** 请选择您使用的银行卡 */
    public static final String SELECT_BANK_CARD = "请选择您使用的银行卡";
    /** 应付金额 */
    public static final String AMOUNT_DUE = "应付金额";
    /** 时间 */
    public static final String TIME = "时间";
    /** 银行卡信息： */
    public static final String BANK_CARD_INFO_LABEL = "银行卡信息：";
    /** 持卡人姓名： */
    public static final String CARDHOLDER_NAME_LABEL = "持卡人姓名：";
    /** 请输入持卡人姓名 */
    public static final String ENTER_CARDHOLDER_NAME = "请输入持卡人姓名";
    /** 身份证号： */
    public static final String ID_NUMBER_LABEL = "身份证号：";
    /** 请输入身份证号码 */
    public static final String ENTER_ID_NUMBER = "请输入身份证号码";
    /** 银行卡号： */
    public static final String CARD_NO_LABEL = "银行卡号：";
    /** 请输入银行卡号 */
    public static final String ENTER_CARD_NO = "请输入银行卡号";
    /** 刷卡获取 */
    public static final String SWIPE_TO_GET = "刷卡获取";
    /** 有效期： */
    public static final String VALID_UNTIL_LABEL = "有效期：";
    /** 卡正面有效期，如0613 */
    public static final String VALID_UNTIL_HINT = "卡正面有效期，如0613";
    /** 信用卡背面签名栏最后三位数 */
    public static final String CVN2_HINT = "信用卡背面签名栏最后三位数";
    /** 银行预留手机号 */
    public static final String BANK_RESERVED_PHONE = "银行预留手机号";
    /** 手机号： */
    public static final String PHONE_LABEL = "手机号：";
    /** 发送验证码 */
    public static final String SEND_VERIFY_CODE = "发送验证码";
    /** 发送 */
    public static final String SEND = "发送";
    /** 正在与服务端交互，请稍候进行 */
    public static final String INTERACTING_WITH_SERVER = "正在与服务端交互，请稍候进行";
    /** 红包名称 */
    public static final String RED_ENVELOPE_NAME_LABEL = "红包名称";
    /** 红包 */
    public static final String RED_ENVELOPE = "红包";
    /** 当前所选红包总金额超过红包使用限制金额 */
    public static final String RED_ENVELOPE_LIMIT_EXCEEDED = "当前所选红包总金额超过红包使用限制金额";
    /** 代金券名称 */
    public static final String VOUCHER_NAME = "代金券名称";
    /** 代金券 */
    public static final String VOUCHER = "代金券";
    /** 当前所选代金券数量超过代金券使用限制数量 */
    public static final String VOUCHER_COUNT_EXCEEDED = "当前所选代金券数量超过代金券使用限制数量";
    /** 当前所选代金券金额超过支付总金额,使用将扣除整张代金券 */
    public static final String VOUCHER_AMOUNT_EXCEEDED = "当前所选代金券金额超过支付总金额,使用将扣除整张代金券";
    /** 终端认证失败 */
    public static final String TERMINAL_AUTH_FAILED = "终端认证失败";
    /** keystore创建失败！ */
    public static final String KEYSTORE_CREATE_FAILED = "keystore创建失败！";
    /** 固件下载出错！ */
    public static final String FIRMWARE_DOWNLOAD_ERROR = "固件下载出错！";
    /** 正在解析证书.. */
    public static final String PARSING_CERT = "正在解析证书..";
    /** 正在检查更新... */
    public static final String CHECKING_UPDATE = "正在检查更新...";
    /** 正在获取终端信息... */
    public static final String GETTING_TERMINAL_INFO = "正在获取终端信息...";
    /** 正在检测个人证书... */
    public static final String CHECKING_PERSONAL_CERT = "正在检测个人证书...";
    /** 正在检测终端证书... */
    public static final String CHECKING_TERMINAL_CERT = "正在检测终端证书...";
    /** 正在申请终端证书... */
    public static final String REQUESTING_TERMINAL_CERT = "正在申请终端证书...";
    /** 正在写入终端证书... */
    public static final String WRITING_TERMINAL_CERT = "正在写入终端证书...";
    /** 正在进行主密钥更新... */
    public static final String UPDATING_MASTER_KEY = "正在进行主密钥更新...";
    /** 正在导入终端主密钥 */
    public static final String IMPORTING_TERMINAL_MASTER_KEY = "正在导入终端主密钥";
    /** 正在下载个人证书... */
    public static final String DOWNLOADING_PERSONAL_CERT = "正在下载个人证书...";
    /** 正在获取服务器证书... */
    public static final String GETTING_SERVER_CERT = "正在获取服务器证书...";
    /** 正在导入服务器证书... */
    public static final String IMPORTING_SERVER_CERT = "正在导入服务器证书...";
    /** 服务器证书下载出错... */
    public static final String SERVER_CERT_DOWNLOAD_ERROR = "服务器证书下载出错...";
    /** 未检测到服务器证书 */
    public static final String SERVER_CERT_NOT_FOUND = "未检测到服务器证书";
    /** 正在进行固件升级，请稍候... */
    public static final String FIRMWARE_UPGRADING = "正在进行固件升级，请稍候...";
    /**
     * LENGTH_D holds 18 and, like the other int fields, is a constant variable that is inlined
     * wherever it is referenced. Its place after the firmware and certificate progress messages
     * creates no tie to them in the code. Any caller that compares or sizes against it keeps the
     * compiled-in 18 until rebuilt.
     */
    public static final int LENGTH_D = 18;
    /** 请输入密码 */
    public static final String ENTER_PASSWORD_PROMPT = "请输入密码";
    /** 再次输入密码 */
    public static final String REENTER_PASSWORD = "再次输入密码";
    /** 输入手机号 */
    public static final String ENTER_PHONE = "输入手机号";
    /** 输入答案 */
    public static final String ENTER_ANSWER = "输入答案";
    /** 正在登陆，请稍后 */
    public static final String LOGGING_IN = "正在登陆，请稍后";
    /** 账号密码不符 */
    public static final String ACCOUNT_PASSWORD_MISMATCH = "账号密码不符";
    /** 你还没有登录，请先登录。 */
    public static final String NOT_LOGGED_IN = "你还没有登录，请先登录。";
    /** 登陆成功！ */
    public static final String LOGIN_SUCCESS = "登陆成功！";
    /** 网络异常 */
    public static final String NETWORK_ERROR = "网络异常";
    /** 重试 */
    public static final String RETRY = "重试";
    /** 下载中,请稍后...... */
    public static final String DOWNLOADING = "下载中,请稍后......";
    /** PayActivity */
    public static final String PAY_ACTIVITY_NAME = "PayActivity";
    /** Settings */
    public static final String SETTINGS_NAME = "Settings";
    /** 密码长度不能小于8位,不能大于16位 */
    public static final String PASSWORD_LENGTH_RULE_WARNING = "密码长度不能小于8位,不能大于16位";
    /** 请输入手机号 */
    public static final String ENTER_PHONE_PROMPT = "请输入手机号";
    /** 请输入正确手机号 */
    public static final String ENTER_CORRECT_PHONE_PROMPT = "请输入正确手机号";
    /** 您账户暂时没有资金变动 */
    public static final String NO_FUND_CHANGES = "您账户暂时没有资金变动";
    /** 下拉可以刷新 */
    public static final String PULL_TO_REFRESH = "下拉可以刷新";
    /** 释放立即刷新 */
    public static final String RELEASE_TO_REFRESH = "释放立即刷新";
    /** 正在刷新… */
    public static final String REFRESHING = "正在刷新…";
    /** 暂未更新过 */
    public static final String NOT_UPDATED_YET = "暂未更新过";
    /** 上次更新于%1$s前 */
    public static final String LAST_UPDATED_FORMAT = "上次更新于%1$s前";
    /** 刚刚更新 */
    public static final String JUST_UPDATED = "刚刚更新";
    /** 时间有问题 */
    public static final String TIME_ERROR = "时间有问题";
    /** 短信验证码： */
    public static final String SMS_CODE_LABEL = "短信验证码：";
    /** 短信验证码 */
    public static final String SMS_CODE = "短信验证码";
    /** 《示例钱包快捷支付协议》 */
    public static final String QUICK_PAY_AGREEMENT = "《示例钱包快捷支付协议》";
    /** 确认 */
    public static final String CONFIRM = "确认";
    /** 上一步 */
    public static final String PREVIOUS_STEP = "上一步";
    /** 注册成功！ */
    public static final String REGISTER_SUCCESS = "注册成功！";
    /** 正在注册，请稍后！ */
    public static final String REGISTERING = "正在注册，请稍后！";
    /** 注册失败，请稍后尝试！ */
    public static final String REGISTER_FAILED = "注册失败，请稍后尝试！";
    /** 请输入email */
    public static final String ENTER_EMAIL = "请输入email";
    /** 输入email非法 */
    public static final String EMAIL_INVALID = "输入email非法";
    /** 请输入密码 */
    public static final String ENTER_PASSWORD = "请输入密码";
    /** 请选择城市 */
    public static final String SELECT_CITY = "请选择城市";
    /** 请选择运动项目(可多选) */
    public static final String SELECT_SPORTS = "请选择运动项目(可多选)";
    /** 请完整输入 */
    public static final String COMPLETE_INPUT = "请完整输入";
    /** 用户名(email)未指定. */
    public static final String USERNAME_NOT_SPECIFIED = "用户名(email)未指定.";
    /** 用户名(email)存在同名. */
    public static final String USERNAME_EXISTS = "用户名(email)存在同名.";
    /** email已经被使用. */
    public static final String EMAIL_IN_USE = "email已经被使用.";
    /** 账号： */
    public static final String ACCOUNT_NO_LABEL = "账号：";
    /** 支付密码： */
    public static final String PAY_PASSWORD_COLON = "支付密码：";
    /** 密码： */
    public static final String PASSWORD_LABEL = "密码：";
    /** 登录密码： */
    public static final String LOGIN_PASSWORD_LABEL = "登录密码：";
    /** 记住账户名和密码 */
    public static final String REMEMBER_ACCOUNT_AND_PASSWORD = "记住账户名和密码";
    /** 记住账号 */
    public static final String REMEMBER_ACCOUNT = "记住账号";
    /** 输入账号 */
    public static final String ENTER_ACCOUNT = "输入账号";
    /** 请输入用户名 */
    public static final String ENTER_USERNAME = "请输入用户名";
    /** 请输入email */
    public static final String ENTER_EMAIL_PROMPT = "请输入email";
    /**
     * LENGTH_E is the third field set to 16, next to LENGTH_A and LENGTH_B, and it is declared
     * right before LENGTH_F. The shared value does not make these fields aliases, so each keeps
     * its own number when another one changes. As with the rest, its value is compiled into
     * callers.
     */
    public static final int LENGTH_E = 16;
    /**
     * LENGTH_F holds 27, the largest of the six int constants, and is declared next to LENGTH_E.
     * The two fields do not depend on each other. Like every field in this class it is public
     * static final with a literal initializer, so the compiler places 27 directly into the classes
     * that read it.
     */
    public static final int LENGTH_F = 27;
    /** 用户服务协议 */
    public static final String USER_SERVICE_AGREEMENT = "用户服务协议";
    /** 示例钱包用户服务协议 */
    public static final String FULL_USER_SERVICE_AGREEMENT = "示例钱包用户服务协议";
    /** 同意 */
    public static final String AGREE = " 同意";
    /** 《示例钱包用户服务协议》 */
    public static final String USER_SERVICE_AGREEMENT_TITLE = "《示例钱包用户服务协议》";
    /** 示例钱包平台 */
    public static final String PAY_PLATFORM = "示例钱包平台";
    /** 手机号不正确 */
    public static final String PHONE_INCORRECT = "手机号不正确";
    /** 上传成功！ */
    public static final String UPLOAD_SUCCESS = "上传成功！";
    /** 上传失败！ */
    public static final String UPLOAD_FAILED = "上传失败！";
    /** 正在上传，请稍后。。。 */
    public static final String UPLOADING = "正在上传，请稍后。。。";
    /** 确定 */
    public static final String DIALOG_OK = "确定";
    /** 分享 */
    public static final String SHARE = "分享";
    /** 回复 */
    public static final String REPLY = "回复";
    /** 拒绝 */
    public static final String REJECT = "拒绝";
    /** 同意 */
    public static final String ACCEPT = "同意";
    /** 提交 */
    public static final String SUBMIT = "提交";
    /** 取消 */
    public static final String DIALOG_CANCEL = "取消";
    /** 搜索 */
    public static final String SEARCH = "搜索";
    /** 登录 */
    public static final String LOGIN = "登录";
    /** 注册 */
    public static final String REGISTER = "注册";
    /** 找回密码 */
    public static final String RECOVER_PASSWORD = "找回密码";

}
