/*
 * Computes the MD5 digest of a file's contents by streaming it in 10 KB chunks and returns it as a
 * 32-character uppercase hex string, or null on failure.
 */
package com.zaldefen.ulifeplus.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String fileMd5(String filePath) {

        String value = null;
        File file = new File(filePath);
        // A missing or empty file returns null without being opened.
        if(!file.exists() || file.length() <= 0) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            MessageDigest md5 = MessageDigest.getInstance("MD5");

            byte[] buffer = new byte[1024*10];  
            int len;  
            while((len=in.read(buffer)) != -1) {
                md5.update(buffer,0,len);
            }
            // If opening, reading or getting the MD5 algorithm throws, the stack trace is printed
            // and null is returned, because value is never assigned.
            value = toHex(md5.digest());  
        }catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (NoSuchAlgorithmException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {
            // The stream is closed whether or not hashing succeeded; a failure while closing is
            // only printed.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
    static String toHex(byte[] bytes) {
        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++)
        {
            // Each byte gives two digits, high nibble first, so 0x3C gives '3' then 'C'; masking
            // after the shift drops the sign bits of negative bytes.
            ret.append(HEX_DIGITS[(bytes[i] >>> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString().toUpperCase().trim();
    }
}
