/*
 * Holds two values, accountGold and notAccountAmount, as plain strings with one getter and one
 * setter each; nothing is parsed, checked or defaulted.
 */
package com.obranix.shoudaomall.bean;

public class PersonInfoVo {

    String accountGold;
    String notAccountAmount;

    public String getAccountGold() {
        return accountGold;
    }

    public void setAccountGold(String accountGold) {
        this.accountGold = accountGold;
    }

    public String getNotAccountAmount() {
        return notAccountAmount;
    }

    public void setNotAccountAmount(String notAccountAmount) {
        this.notAccountAmount = notAccountAmount;
    }
}
