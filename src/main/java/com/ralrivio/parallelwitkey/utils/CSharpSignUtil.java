/*
 * Derives a request token from a text. MD5 hashes the text plus a fixed private string into 32 hex
 * digits, which split into four 8-digit groups. Each group's digit sum is weighted, reduced modulo
 * 25 and mapped to a letter. The four letters are then SHA-1 hashed into a 40-digit lowercase hex
 * token.
 */
package com.ralrivio.parallelwitkey.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CSharpSignUtil {

    private static String sign = "YOUR_SIGN_SALT";//用于封装请求 token 的私有串
    public static String getToken(String text) {
        return getToken(text.getBytes());
    }

    public static String getToken(byte[] bytes) {
        String[] codes = new String[4];
        int[] sums = new int[4];

        String str;
        StringBuffer codeStrBuffer = new StringBuffer();
        try {
            // The bytes are decoded as UTF-8 before the private string is appended, so the same
            // text always yields the same token.
            codeStrBuffer.append(new String(bytes, "utf-8")).append(sign);
            str = codeStrBuffer.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = null;
        }
        // 先md5后 sha1
        str = MD5(str);
        // The MD5 hex string is always 32 characters, so the four groups are indices 0–7, 8–15,
        // 16–23 and 24–31.
        codes[0] = str.substring(0, 8);
        codes[1] = str.substring(8, 16);
        codes[2] = str.substring(16, 24);
        codes[3] = str.substring(24);

        for (int i = 0; i < 4; i++) {
            int[] tempI = new int[8];
            char[] chars = codes[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                char c = chars[j];
                // Only 0–9 and a–f can occur in the MD5 hex, so each digit maps to 0–15 and a
                // group sum lies between 0 and 120.
                switch (c) {
                    case 'a':
                    case 'A':
                        tempI[j] = 10;
                        break;
                    case 'b':
                    case 'B':
                        tempI[j] = 11;
                        break;
                    case 'c':
                    case 'C':
                        tempI[j] = 12;
                        break;
                    case 'd':
                    case 'D':
                        tempI[j] = 13;
                        break;
                    case 'e':
                    case 'E':
                        tempI[j] = 14;
                        break;
                    case 'f':
                    case 'F':
                        tempI[j] = 15;
                        break;
                    default:
                        tempI[j] = Integer.parseInt("" + c);
                        break;
                }
            }

            for (int k = 0; k < 8; k++) {
                sums[i] += tempI[k];
            }
        }

        // Each group has its own weight. For example, a group "0000000f" sums to 15; times 17 that
        // is 255, and 255 mod 25 gives 5.
        sums[0] = sums[0] * 17;
        sums[1] = sums[1] * 37;
        sums[2] = sums[2] * 23;
        sums[3] = sums[3] * 73;
        for (int i = 0; i < 4; i++) {
            // After the modulo each sum is 0–24, so only the letters A to Y can be chosen.
            sums[i] = sums[i] % 25;
        }

        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        StringBuffer retValue = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            // Continuing the example, index 5 selects 'F'; the four letters form a string such as
            // "FKAB".
            retValue.append(chars[sums[i]]);
        }

        // The final token is SHA-1 of the four-letter code, not of the input.
        String token = SHA1(retValue.toString());

        // Prints every token to standard output.
        System.out.println("token = " + token);

        return token;
    }

    public static String MD5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Each byte becomes two lowercase hex digits, with a leading zero added for values below
        // 0x10; for example, 0x0a becomes "0a".
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public final static String SHA1(String decript) {
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("SHA-1");
            // getBytes() here uses the platform default charset; for the four ASCII letters passed
            // in by getToken, every common charset gives the same bytes.
            digest.update(decript.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                // As in MD5, single-digit bytes get a leading zero, so the result is always 40
                // characters.
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // An empty string comes back only when SHA-1 is not available.
        return "";
    }
}
