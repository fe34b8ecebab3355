/*
 * Converts between Date objects and date strings in the patterns yyyy-MM-dd, yyyy-MM-dd HH:mm:ss,
 * yyyy-MM-dd hh:mm:ss, yyyyMMdd and HH:mm:ss, and counts calendar days between two dates. Each
 * helper builds its own SimpleDateFormat per call, so no formatter is shared across calls. The two
 * day counters throw ParseException. Other failures are printed and replaced by a fallback: null
 * from parseDate, the input text from reformatDate and normalizeDate, Date.toString() from the
 * formatters, and false from isDateAfter. Only parseDate is public; the rest are private helpers,
 * several of which delegate to one another.
 */
package com.pelrimex.xlpay.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTools {

	/**
	 * Formatting and reparsing each date with yyyy-MM-dd drops the time of day, so 23:59 on one
	 * day and 00:01 on the next count as 1. A thenDate later than nowDate gives a positive result.
	 */
	private static int daysBetween(Date nowDate, Date thenDate) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		nowDate = format.parse(format.format(nowDate));
		thenDate = format.parse(format.format(thenDate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(nowDate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(thenDate);
		long time2 = cal.getTimeInMillis();
		// Rounding to the nearest whole day absorbs a daylight-saving hour, e.g. 172800000 ms apart gives 2.
		long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
		// The long goes through its decimal text, so a count outside int range makes parseInt
		// throw NumberFormatException.
		return Integer.parseInt(String.valueOf(between_days));
	}
	
		private static String getCurrentDate() {
			return formatDate(new Date());
		}

		private static String reformatDate(String text, String newPat,
				String oldPat) {
			String pattern = newPat;
			String ret = text;
			// Runs at most once: trimmed text of 12 characters or fewer is read as a plain date,
			// and longer text as a date plus time.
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
					// On a parse failure ret still holds the original text, which is returned
					// unchanged.
					e.printStackTrace();
				}
			} else {
				ret = "";
			}
			return ret;
		}

		private static String formatDate(Date date) {
			if (date == null) {
				return "";
			}
			String pattern = "yyyy-MM-dd";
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

		private static Date parseDefaultDate(String text) {
			return parseDate(text, null);
		}

		public static Date parseDate(String text, String pattern) {
			if (text != null) {
				if (pattern == null)
					pattern = "yyyy-MM-dd";
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				try {
					return sdf.parse(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		private static String reformatDateTime(String text, String pattern) {
			if (text.trim().length() <= 12) {
				return reformatDate(text, pattern, "yyyy-MM-dd");
			} else {
				return reformatDate(text, pattern, "yyyy-MM-dd HH:mm:ss");
			}
		}
		
		/**
		 * Lowercase hh gives hours 01 to 12, and the pattern has no AM/PM field.
		 */
		private static String formatDateTime12h(Date date) {
			if (date == null) {
				return "";
			}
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

		private static String toDayString(String text) {
			return normalizeDate(text);
		}

		private static String formatCompactDate(Date date) {
			if (date == null) {
				return "";
			}
			String pattern = "yyyyMMdd";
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
		 * True only when src is strictly later than dest. Unparsable or null input makes parseDate
		 * return null, and the resulting NullPointerException is caught, leaving false.
		 */
		private static boolean isDateAfter(String src, String dest) {
			boolean isAfter = false;
			try {
				Date before = TimeTools.parseDate(src, null);
				Date after = TimeTools.parseDate(dest, null);
				if (before.getTime() > after.getTime()) {
					isAfter = true;
				}
			} catch (Exception ex) {

			}
			return isAfter;
		}


		/**
		 * Unlike daysBetween, this parses the strings directly. DateFormat.parse reads from the
		 * start of the text and need not consume all of it, so a time part after the date is
		 * dropped.
		 */
		private static int daysBetweenStrings(String strOldDate, String strNewDate)
				throws ParseException {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(strOldDate));
			long time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(strNewDate));
			long time2 = cal.getTimeInMillis();
			long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
			return Integer.parseInt(String.valueOf(between_days));
		}
		

		/**
		 * Parses, then formats again. SimpleDateFormat is lenient by default, so a month value of
		 * 13 rolls into January of the following year. Null gives an empty string.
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
		
		private static String formatTime(Date date) {
			if (date == null) {
				return "";
			}
			String pattern = "HH:mm:ss";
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
}
