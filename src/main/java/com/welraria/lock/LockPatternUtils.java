package com.welraria.lock;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.List;

/**
 * 手势密码：图案的 SHA-1 摘要保存在 SharedPreferences "ShiSe"
 */
public class LockPatternUtils {
    private static final String KEY = "LockPattern";
    private final SharedPreferences sp;

    public LockPatternUtils(Context context) {
        sp = context.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
    }

    private static String patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null || pattern.isEmpty()) return null;
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean savedPatternExists() {
        return sp.getString(KEY, null) != null;
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        String hash = patternToHash(pattern);
        if (hash == null) {
            clearLock();
        } else {
            sp.edit().putString(KEY, hash).commit();
        }
    }

    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        String saved = sp.getString(KEY, null);
        return saved != null && saved.equals(patternToHash(pattern));
    }

    public void clearLock() {
        sp.edit().remove(KEY).commit();
    }
}
