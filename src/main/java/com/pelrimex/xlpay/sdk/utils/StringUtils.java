/*
 * String helpers that validate input formats, convert loosely typed values to strings and numbers
 * without throwing, format money and compact yyyyMMddHHmmss timestamps, and generate random
 * identifiers. The to* conversions treat both null and the text "null" as empty and fall back to
 * "" or 0; formatMoney builds on toSafeString and formatDecimal, and generateUniqueId on
 * generateRandomHash.
 */
package com.pelrimex.xlpay.sdk.utils;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: String的工具类
 */

public class StringUtils {

    private static boolean isEmail(String str) {
        String regex = "[\\w[.-]]+@[\\w[.-]]+\\.[\\w]+";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 身份证号码
     * @param str
     * @return
     */
    public static boolean isIdCardNumber(String str) {
        // Accepts 8 to 18 characters: 7 to 17 digits, then a final digit or x/X.
        String regex = "^([0-9]){7,17}([0-9]|x|X)$";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 转为保留两位小数的金额字符串,如 0.2 --> 0.20，空值为 0.00
     * @param inputText
     * @return 包含两位小数点的字符串
     */
    public static String formatMoney(Object inputText) {
         String s = toSafeString(inputText);
        // Empty covers null, "" and "null"; otherwise 0.2 → Double 0.2 → "0.20". Non-numeric text
        // throws NumberFormatException here.
        if( s.length() == 0){
                s = "0.00";
        }else{
                double d = Double.valueOf(s);
                s = formatDecimal(d,2);
        }

        return s;

    }

    /**
     * 指定保留小数点后N位
     * @param val double variable to format
     * @param scale number of the digits remained
     * @return String of double after format
     */
    public static String formatDecimal(double val,int scale) {
         String resultString = "0.00";
        try {
                // new BigDecimal(double) keeps the exact binary value, so half-down only affects
                // exact ties: 0.125 gives 0.12, 0.126 gives 0.13. NaN or infinity throws and
                // leaves "0.00".
                BigDecimal D = new BigDecimal(val);
                D = D.setScale(scale, BigDecimal.ROUND_HALF_DOWN);
                resultString = "" + D;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 安全转换成String
     * @return
     */
    public static String toSafeString(Object obj) {
        String back = "";
        if (obj == null || "null".equals(obj)) {
            return back;
        } else {
            try {
                back = String.valueOf(obj);
            } catch (Exception ex) {
            }
        }
        return back;
    }

    /**
     * 安全转换成String，去掉小数部分
     * @return
     */
    private static String toSafeIntegerString(Object obj){
        String ret = toSafeString(obj);
        // Truncates rather than rounds: "12.7" gives "12", "-3.5" gives "-3".
        if( ret!= null && ret.indexOf(".")>=0 ){
                ret = ret.substring(0, ret.indexOf("."));
        }
        return ret;
    }

    /**
     * 安全转换成日期
     * @return
     */
    private static String toSafeDateString(Object obj) {
        String back = "";
        if (obj == null || "null".equals(obj)) {
            return back;
        } else {
            try {
                back = String.valueOf(obj);
                // Keeps at most the first 10 characters, such as the yyyy-MM-dd part of a longer
                // timestamp.
                if (back.length() > 10) {
                    back = back.substring(0, 10);
                }
            } catch (Exception ex) {
            }
        }
        return back;
    }

    /**
     * 安全转换成Double
     * @return
     */
    public static double toSafeDouble(Object obj) {
        double back = 0;
        if (obj == null || "null".equals(obj)) {
            return back;
        } else {
            try {
                back = Double.valueOf("" + obj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return back;
    }

    /**
     * 安全转换成Int
     * @return
     */
    private static int toSafeInt(Object obj) {
        int back = 0;
        if (obj == null || "null".equals(obj)) {
            return back;
        } else {
            try {
                // Integer.valueOf rejects decimals, so "3.5" returns 0 like any other unparseable
                // input.
                back = Integer.valueOf("" + obj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return back;
    }

    /**
     * 判断版本大小，version1低于version2时返回true
     */
   public static boolean isVersionLower(String version1, String version2){
           try {
           String[] vals1 = version1.split("\\.");
           String[] vals2 = version2.split("\\.");
           // Only versions with the same number of dot-separated parts are compared, and the first
           // differing part decides: 1.2.3 vs 1.3.0 returns true, 1.3.0 vs 1.2.9 returns false,
           // equal versions return false, and non-numeric parts are caught and give false.
           if (vals1.length==vals2.length) {
                   for(int i = 0; i< vals2.length; i++) {
                       if(Integer.parseInt(vals1[i]) - Integer.parseInt(vals2[i]) <0 ) {
                           return true;
                       } else if(Integer.parseInt(vals1[i]) - Integer.parseInt(vals2[i]) >0 ) {
                           break;
                       }
                   }
           }
           } catch (Exception e) {
                e.printStackTrace();
           }
       return false;

   }

   /**
    * 验证手机号码格式
    */
    public static boolean isMobileNumber(String phoneNumber){
         // Eleven digits: prefix 13x, 15x except 154, or 18x, followed by eight more digits.
         Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
         Matcher m = p.matcher(phoneNumber);
         return m.matches();
    }

    /**
     * 获取串格式中的日期字符串
     * @param timeString
     * @return
     */
    public static String formatDateFromCompact(String timeString){
           String ret = "";
           // Input must be at least 8 characters in yyyyMMdd order; the result is yyyy-MM-dd, and
           // shorter input throws StringIndexOutOfBoundsException.
           String year = timeString.substring(0,4);
           String month = timeString.substring(4,6);
           String day = timeString.substring(6,8);
           ret = year+"-"+month+"-"+day;
           return ret;
    }

    /**
     * 获取时间字符串如11:10:15
     * @param timeString
     * @return
     */
    public static String formatTimeOfDay(String timeString){

           String ret = "";
           // Takes characters 8 to 13 of a yyyyMMddHHmmss string and returns HH:mm:ss; input
           // shorter than 14 characters throws.
           String hour = timeString.substring(8,10);
           String minute = timeString.substring(10,12);
           String sec = timeString.substring(12,14);
           ret = hour+":"+minute+":"+sec;

           return ret;
    }

    /**
     * 生成随机Hash值
     * @return
     */
    public static String generateRandomHash(){

          String s_id = "";
          StringBuffer buffer = new StringBuffer();
          SecureRandom securerandom = new SecureRandom();
          long longType = securerandom.nextLong();
          Random random = new Random( longType );

          String initdate = null;
          try {
              InetAddress inetAddr = InetAddress.getLocalHost();
              initdate = inetAddr.toString();
          } catch (UnknownHostException e) {
              e.printStackTrace();
          }

          MessageDigest md = null;
          try {
              md = MessageDigest.getInstance("MD5");
          } catch (NoSuchAlgorithmException e) {
            DebugUtil.errorLog("Error: ", e.getMessage()+"");
          }

          try {
              long time = System.currentTimeMillis();
              long timetemp =random.nextLong();
              // The hashed text is host:millis:random; if the host lookup failed, the host part is
              // the text "null".
              String str = buffer.append(initdate).append(":").append(Long.toString(time)).append(":").append(Long.toString(timetemp)).toString();
              md.update(str.getBytes());

              byte tmp1[] = md.digest();
              StringBuffer strBuf = new StringBuffer();
              for (int i = 0; i < tmp1.length; i++) {
                  // Masking with 255 maps the signed byte to 0..255, and values below 16 get a
                  // leading zero, so -1 gives "ff" and 10 gives "0a"; the 16-byte MD5 digest
                  // becomes 32 hex characters.
                  int i2 = tmp1[i] & 255;
                  if (i2 < 16)
                      strBuf.append('0');
                  strBuf.append(Integer.toHexString(i2));
              }
              s_id = strBuf.toString();
          } catch (Exception e) {
                DebugUtil.errorLog("Error: ", e.getMessage()+"");
          }
          // Only the first 16 hex characters, 64 bits of the digest, are kept.
          s_id = s_id.substring(0, 16);
          return s_id;

    }

    /**
     * 生成唯一标识：系统时间加两段随机Hash值
     * @return
     */
    public static String generateUniqueId() {
          StringBuffer id = new StringBuffer();

          try {
              // The result is the decimal millisecond time followed by two independent
              // 16-character hashes, so its length is the time's digit count plus 32.
              id.append(System.currentTimeMillis());//取系统时间
              id.append(generateRandomHash());
              id.append(generateRandomHash());
          }catch (Exception ex){}
          return id.toString();
    }

    /**
     * 生成时间字符串，多行显示
     * @param timeString
     * @return
     */
    private static String formatDateTimeLines(String timeString){

           SimpleDateFormat dfShort = new SimpleDateFormat(
                           "yyyyMMddHHmmss");
           String ret = dfShort.format(new Date());
           try {
            // Anything not exactly 14 characters is replaced with the current time; if parsing
            // fails, the compact current time itself is returned. Seconds are dropped from the
            // result.
            if (timeString == null || timeString.length() != 14) {
                timeString = ret;
            }

                String year = timeString.substring(0, 4);
                String month = timeString.substring(4, 6);
                String day = timeString.substring(6, 8);

                String hour = timeString.substring(8, 10);
                String minute = timeString.substring(10, 12);

                ret = year + "/" + month + "/" + day + "\n"
                                + hour + ":" + minute;
        } catch (Exception ex) {
                ex.printStackTrace();
        }

        return ret;
    }

    @SuppressWarnings("unused")
	private static String asStringOrNull(Object obj){
        String result = null;
        // Only a String passes through; numbers and every other type give null instead of being
        // converted.
        if(obj instanceof String){
                result = (String) obj;
        }else{
                result = null;
        }
        return result;
    }

    @SuppressWarnings("unused")
	private static String formatTimeField(Map<String,Object> item) {
        String resultString = null;
        try {
                // time must be a Double holding epoch milliseconds, as Gson produces for JSON
                // numbers; a missing or differently typed value is caught, and the method returns
                // "".
                Long value = ((Double)item.get("time")).longValue();
                Date date = new Date(value);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd hh:mm");// 格式化时间
                resultString = sf.format(date);
        } catch (Exception e) {
                e.printStackTrace();
        }
        return resultString == null ? "" : resultString;
    }

}
