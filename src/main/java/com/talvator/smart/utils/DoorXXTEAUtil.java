/*
 * Derives an eight-digit door lock password from timepsw, curTimes and the last three entries of
 * macOnly, using a byte-wise XXTEA-style cipher. GetPasswor first builds the key and computes a
 * base-100 number from timepsw. It then encrypts timepsw in place with encryptTea. Finally it
 * joins the last four digits of the cipher value with the last four digits of the cipher value
 * plus the base-100 number.
 */
package com.talvator.smart.utils;

public class DoorXXTEAUtil {
    public static String GetPasswor(int[] timepsw, int[] macOnly, int[] curTimes) {
        int curTimesLen = curTimes.length;
        int[] iKey = new int[curTimesLen + 3];
        System.arraycopy(curTimes, 0, iKey, 0, curTimesLen);
        // The key is curTimes followed by the last three macOnly values. The XORs below read
        // iKey[8], so curTimes needs at least six entries.
        System.arraycopy(macOnly, macOnly.length - 3, iKey, curTimes.length, 3);//add compute xor lock number
        // Order matters: iKey[3..5] are folded into iKey[0..2] before those entries are themselves
        // changed.
        iKey[0] = iKey[0] ^ iKey[3];
        iKey[1] = iKey[1] ^ iKey[4];
        iKey[2] = iKey[2] ^ iKey[5];
        iKey[3] = iKey[3] ^ iKey[6];
        iKey[4] = iKey[4] ^ iKey[7];
        iKey[5] = iKey[5] ^ iKey[8];
        // 每一步都截断为int
        int powerVal = 0;
        // This must run before encryptTea, which overwrites timepsw. For example, {x,12,34,56}
        // gives 12*10000+34*100+56=123456; timepsw[0] is skipped.
        for (int i = 1; i < timepsw.length; i++) {
            powerVal += timepsw[i] * Math.pow(100, timepsw.length - 1 - i);
        }
        int[] enc = DoorXXTEAUtil.encryptTea(timepsw, iKey, timepsw.length - 1);
        int aesValue = 0;
        for (int i = 0; i < enc.length; i++) {
            aesValue += (enc[i] << 8 * (enc.length - 1 - i));
        }
        String aesStr = Integer.toString(aesValue);
        String powerStr = Integer.toString(powerVal + aesValue);
        // Both strings need at least four characters, or substring throws.
        String pswlow = aesStr.substring(aesStr.length() - 4, aesStr.length());
        String pswhigh = powerStr.substring(powerStr.length() - 4, powerStr.length());
        return pswlow + pswhigh;
    }

    private static final int DELTA = (int) 2654435769L;
    private static final long DELTA2 = 2654435769L;

    /**
     * 按字节运算的XXTEA变体加密，每个元素结果保留低8位，en原地修改并返回
     *
     * @param en  要加密的数据，en[0]到en[n]
     * @param key 密钥
     * @param n   最后一个元素的下标
     */
    public static final int[] encryptTea(int[] en, int[] key, int n) {
        long y, z, sum, e;
        int p, rounds;

        // For example, n=3 gives 52/4+6=19 rounds.
        rounds = 52 / (n + 1) + 6;
        sum = 0;
        z = en[n];

        do {
            sum += DELTA2;
            e = (sum >> 2) & 3;
            //================================================
            for (p = 0; p < n; p++) {
                y = en[p + 1];
                // Each element is reduced to its low 8 bits, so every output stays in 0..255.
                en[p] = (int) ((en[p] + (xxteaMix(sum, y, z, p, e, key) & 0xFF)) & 0xFF);
                z = en[p];
            }
            y = en[0];
            // p equals n here, so the key index for the last element is (n & 3) ^ e.
            en[n] = (int) ((en[n] + (xxteaMix(sum, y, z, p, e, key) & 0xFF)) & 0xFF);
            z = en[n];
            //================================================
        } while (--rounds > 0);

        return en;
    }

    private static long xxteaMix(long sum, long y, long z, int p, long e, int[] key) {
        return (((z >> 5) ^ (y << 2)) + ((y >> 3) ^ (z << 4)))
                ^ (((sum ^ y) + (key[(int) ((p & 3) ^ e)] ^ z)) & 0xFF);
    }

}
