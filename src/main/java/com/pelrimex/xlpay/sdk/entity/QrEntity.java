/*
 * Process-wide holder of QR-code and binding state: the single instance is created eagerly when
 * the class loads, and every caller of getInstance reads and writes the same fields. Values stay
 * until someone overwrites them, and there is no synchronization, so concurrent threads share them
 * as they are.
 */
package com.pelrimex.xlpay.sdk.entity;

public class QrEntity {
    /**
     * Built at class load, so getInstance never returns null.
     */
    private static final QrEntity qrEntity = new QrEntity();
    private String qrUrl;
    private String qrToken;
    /**
     * Starts false for getToken and isBind and true for checkPsw; the boolean primitives mean
     * these flags never read as null.
     */
    private boolean getToken = false;
    private boolean isBind = false;
    private boolean checkPsw = true;
    /**
     * Unlike qrUrl and qrToken, which stay null until set, randReg starts non-null.
     */
    private String randReg = "";

    public static QrEntity getInstance(){
        return qrEntity;
    }

    public String getQrToken() {
        return qrToken;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public boolean isGetToken() {
        return getToken;
    }

    public String getRandReg() {
        return randReg;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isCheckPsw() {
        return checkPsw;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setCheckPsw(boolean checkPsw) {
        this.checkPsw = checkPsw;
    }

    public void setGetToken(boolean getToken) {
        this.getToken = getToken;
    }

    public void setQrToken(String qrToken) {
        this.qrToken = qrToken;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public void setRandReg(String randReg) {
        this.randReg = randReg;
    }
}
