/*
 * Formats an int as a zero-padded binary string, to five digits in general or to eight for the
 * door lock.
 */
package com.talvator.smart.utils;

/**
 * 数字转二进制字符串的工具类
 */
public class BinaryConversionUtils {
    /**
     * 把数字转成二进制字符串，不足5位时前面补0
     */
    public static String intTo2Decimal(int a) {
        // For example, 5 gives 101, which is padded to 00101; 0 gives 00000.
        String str = Integer.toBinaryString(a);

        if (str.length() == 1) {

            return "0000" + str;
        } else if (str.length() == 2) {

            return "000" + str;
        } else if (str.length() == 3) {

            return "00" + str;
        } else if (str.length() == 4) {

            return "0" + str;
        }

        // Strings of five or more digits are returned unpadded, including the 32-digit results for
        // negative input.
        return str;
    }

    /**
     * 把数字转成二进制字符串，不足8位时前面补0，用于门锁
     */
    public static String intTo2DecimalDoorLock(int a) {
        // For example, 200 is already 11001000 and passes through unchanged, while 3 becomes
        // 00000011.
        String str = Integer.toBinaryString(a);

        if (str.length() == 1) {

            return "0000000"+str;
        } else if (str.length() == 2) {

            return "000000"+str;
        } else if (str.length() == 3) {

            return "00000" + str;
        } else if (str.length() == 4) {

            return "0000" + str;
        }else if (str.length() == 5) {

            return "000" + str;
        }else if (str.length() == 6) {

            return "00" + str;
        }else if (str.length() == 7) {

            return "0"+ str;
        }

        return str;
    }
}
