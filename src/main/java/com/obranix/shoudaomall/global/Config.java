package com.obranix.shoudaomall.global;

/**
 * Server addresses and relative URLs. The bases are settings (Java system properties), read at each
 * use, whose defaults are the addresses the app was built for.
 */
public class Config {
    /** 注册 (base: the Java backend) */
    public static final String userRegister = "shoudao/cusAction!register.do";

    /** The shop's Java backend, also the upload and notice-page host. */
    public static String server() {
        return System.getProperty("shoudao.server", "http://203.0.113.2:8080/");
    }

    /** The PHP base of HttpUtil.get/post/getLogin. */
    public static String php() {
        return System.getProperty("shoudao.php", "http://203.0.113.1:1258/f/index.php/home/index/");
    }
}
