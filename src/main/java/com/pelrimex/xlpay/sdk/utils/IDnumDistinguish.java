package com.pelrimex.xlpay.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18 位身份证号校验: 17 digits and a check digit (0-9 or X), the birth date yyyyMMdd at
 * positions 7-14 a real date not after the server date, and the check digit of ISO 7064 MOD 11-2.
 */
public class IDnumDistinguish {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_DIGITS = "10X98765432";

	private final String idNum;
	private final String serverTime;

	/**
	 * @param serverTime the server's time, starting yyyyMMdd; the device's date when absent
	 */
	public IDnumDistinguish(String idNum, String serverTime) {
		this.idNum = idNum;
		this.serverTime = serverTime;
	}

	public Boolean isValid() {
		if (idNum == null || !idNum.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date birth = format.parse(idNum.substring(6, 14));
			Date today = serverTime != null && serverTime.matches("\\d{8}.*")
					? format.parse(serverTime.substring(0, 8)) : new Date();
			if (birth.after(today)) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNum.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_DIGITS.charAt(sum % 11) == Character.toUpperCase(idNum.charAt(17));
	}
}
