/*
 * Date-time string helpers built around the yyyy-MM-dd HH:mm:ss pattern, with two public shared
 * formatters. formatMillisWith and the methods that call it format epoch milliseconds through a
 * passed or shared SimpleDateFormat. parseDateTime, formatDateTime, normalizeDate and reformatDate
 * create a new formatter per call. Failures are printed and replaced: null from parseDateTime, the
 * input text from reformatDate and normalizeDate, Date.toString() from the formatters, and false
 * from isDateTimeAfter.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lint suppression covers the pattern-only SimpleDateFormat constructors, which take the
 * default locale.
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {



    /**
     * SimpleDateFormat keeps mutable parsing state, so this shared instance must not be used from
     * several threads at once.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    private static Date toDateTime(String dateTimeStr) {
        return parseDateTime(dateTimeStr);
    }

    private static String nowDateTimeString() {
        return formatMillisWith(System.currentTimeMillis(), dateTimeFormat);
    }


    /**
     * False when either text fails to parse, because the null Date throws NullPointerException
     * inside the try. Equal times also give false.
     */
    private static boolean isDateTimeAfter(String dateTimeFrom, String dateTimeTo) {
        boolean isAfter = false;
        try {
            isAfter = parseDateTime(dateTimeFrom).getTime() > parseDateTime(dateTimeTo).getTime();
        } catch (Exception ex) {
        }
        return isAfter;
    }


    private static long currentMillis() {
        return System.currentTimeMillis();
    }

    private static String formatMillis(long millis) {
        return formatMillisWith(millis, dateTimeFormat);
    }

    private static String formatMillisWith(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    private static String formatNow(SimpleDateFormat format) {
        return formatMillisWith(System.currentTimeMillis(), format);
    }
    
	private static String reformatDate(String text, String newPat,
			String oldPat) {
		String pattern = newPat;
		String ret = text;
		// Runs at most once: trimmed text of 12 characters or fewer gets yyyy-MM-dd, and longer
		// text gets yyyy-MM-dd HH:mm:ss.
		while (oldPat == null) {
			if (text.trim().length() <= 12) {
				oldPat = "yyyy-MM-dd";
			} else {
				oldPat = "yyyy-MM-dd HH:mm:ss";
			}
		}
		if (newPat == null) {
			pattern = "yyyy-MM-dd";
		}

		if (text != null) {
			SimpleDateFormat oldsdf = new SimpleDateFormat(oldPat);
			SimpleDateFormat sdf = new SimpleDateFormat();
			try {
				Date result_date = oldsdf.parse(text);
				sdf.applyPattern(pattern);
				ret = sdf.format(result_date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ret = "";
		}
		return ret;
	}
	

	private static String formatDateTime(Date date) {
		if (date == null) {
			return "";
		}
		String pattern = "yyyy-MM-dd HH:mm:ss";
		String returnStr = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.applyPattern(pattern);
			returnStr = sdf.format(date);
		} catch (Exception ex) {
			ex.printStackTrace();
			returnStr = date.toString();
		}
		return returnStr;
	}
	
	private static String formatDateTime12h(Date date) {
		if (date == null) {
			return "";
		}
		// Lowercase hh gives hours 01 to 12 with no AM/PM field, unlike formatDateTime.
		String pattern = "yyyy-MM-dd hh:mm:ss";
		String returnStr = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.applyPattern(pattern);
			returnStr = sdf.format(date);
		} catch (Exception ex) {
			ex.printStackTrace();
			returnStr = date.toString();
		}
		return returnStr;
	}
	
	/**
	 * Text must carry both date and time; date-only text fails to parse and yields null.
	 */
	private static Date parseDateTime(String text) {
		if (text != null) {
			String pattern = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			try {
				return sdf.parse(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	private static String currentDateTimeText() {
		return formatDateTime(new Date());
	}
	
	private static String toDateString(String text) {
		return normalizeDate(text);
	}

	/**
	 * Lenient parsing normalizes out-of-range fields before formatting. On failure the original
	 * text comes back.
	 */
	private static String normalizeDate(String text) {
		if (text != null) {
			String pattern = "yyyy-MM-dd";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			try {
				text = sdf.format(sdf.parse(text));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			text = "";
		}

		return text;
	}
	
	/**
	 * Chooses the old pattern by the same 12-character rule that reformatDate applies when oldPat
	 * is null.
	 */
	private static String reformatDateTime(String text, String pattern) {
		if (text.trim().length() <= 12) {
			return reformatDate(text, pattern, "yyyy-MM-dd");
		} else {
			return reformatDate(text, pattern, "yyyy-MM-dd HH:mm:ss");
		}
	}

}
