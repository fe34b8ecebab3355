package com.pelrimex.xlpay.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验：18位，出生日期真实且不晚于服务器日期（SERTM/SYSTM 的前8位 yyyyMMdd），
 * 末位为 ISO 7064 MOD 11-2 校验码。
 */
public class IDnumDistinguish {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	private final String idNo;
	private final String serverTime;

	public IDnumDistinguish(String idNo, String serverTime) {
		this.idNo = idNo;
		this.serverTime = serverTime;
	}

	public Boolean isValid() {
		if (idNo == null || !idNo.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		String birth = idNo.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(birth);
		} catch (ParseException e) {
			return false;
		}
		if (serverTime != null && serverTime.length() >= 8
				&& birth.compareTo(serverTime.substring(0, 8)) > 0) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
	}
}
