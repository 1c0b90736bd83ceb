/*
 * Hashes a string with MD5 and returns the digest as lowercase hex. MD5Encode encodes the text
 * into bytes and digests them, then byteArrayToHexString turns each byte into two characters
 * through byteToHexString and the hexDigits table.
 */
package com.seldetia.se.wxapi;

import java.security.MessageDigest;

public class MD5Util
{   
    private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    private static String byteArrayToHexString(byte[] bytes)
    {   
       StringBuffer resultSb = new StringBuffer();   
       for (int i = 0; i < bytes.length; i++)
       {   
           resultSb.append(byteToHexString(bytes[i]));   
       }   
       return resultSb.toString();   
    }   

    /**
     * Java bytes are signed, so negative values are shifted into 0..255 before they are split into
     * two nibbles. For example, byte -1 becomes 255, which gives d1 15 and d2 15, so the result is
     * "ff". Byte 10 gives "0a".
     */
    private static String byteToHexString(byte b) {   
        int n = b;   
        if (n < 0)   
        n += 256;   
        int d1 = n / 16;   
        int d2 = n % 16;   
        return hexDigits[d1] + hexDigits[d2];   
    }   

    public static String MD5Encode(String origin, String charsetname)
    {   
        String resultString = null;

        try
        {   
            resultString = new String(origin);   
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default encoding, so the
            // same text can hash differently on devices with different defaults.
            if (charsetname == null || "".equals(charsetname))   
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));   
            else  
                resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));   
        }   
        catch (Exception exception) {
        }
        
        // Any exception is swallowed. The method then returns null when origin is null, or the
        // unhashed copy of origin if the failure came after that copy was made.
        return resultString;   
    }   
}
