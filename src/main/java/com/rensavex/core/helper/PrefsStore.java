/*
 * Wraps one private SharedPreferences file, named wp, behind a lazily created singleton and offers
 * typed put and get pairs. Strings are encoded with Base64Codec on write and decoded on read,
 * while booleans, ints and longs are stored natively. Serializable objects go through Java
 * serialization and are kept as an uppercase hex string made by toHex, then read back through
 * fromHex. A value has to be read with the method that matches how it was written, because
 * getString decodes and getObject expects hex.
 */
package com.rensavex.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences 存储工具：
 * - 支持字符串的轻量混淆存储
 * - 支持布尔、整型、长整型
 * - 支持对象序列化到 Hex 后存取（无编码库依赖）
 */
public class PrefsStore {
    /**
     * Charset used to turn decoded string bytes back into text.
     */
    private static final String ENCODING = "UTF-8";
    private static final String PREF_NAME = "wp";
    private static final String TAG = SdkLogger.makeTag("SPUtil");

    private SharedPreferences prefs;
    private static PrefsStore instance;

    private PrefsStore(Context context) {
        // Uses the application context, so the singleton keeps no reference to the Activity passed
        // to the first getInstance call.
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context builds the instance; context arguments in later calls are
     * ignored.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context);
                }
            }
        }
        return instance;
    }

    //Object Serial

    public static String toHex(byte[] buffer) {
        // A null array maps to null and an empty array to an empty string.
        if (buffer == null) {
            return null;
        }
        if (buffer.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(buffer.length);
        String temp;
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF maps a signed byte to 0 through 255, so -1 becomes 255 and prints
            // FF; single-digit values get a leading zero, so 0x0A becomes 0A and every byte takes
            // two characters.
            temp = Integer.toHexString(0xFF & buffer[i]);
            if (temp.length() < 2) {
                sb.append(0);
            }
            sb.append(temp.toUpperCase());
        }

        return sb.toString();
    }

    public static byte[] fromHex(String hexStr) {
        // The input is upper-cased and trimmed first, so lowercase hex is accepted; an odd length
        // or any non-hex character makes the whole result null.
        hexStr = hexStr.toUpperCase().trim();
        if (hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];

        // Each pass reads two characters, and after the first increment i is odd, so i / 2 is the
        // byte index; for 0A1F, positions 0 and 1 give 0*16+10 = 10 at index 0, and positions 2
        // and 3 give 1*16+15 = 31 at index 1.
        for (int i = 0; i < hexStr.length(); ) {
            int i1;
            int c1 = hexStr.charAt(i);

            if (c1 >= '0' && c1 <= '9') {
                i1 = c1 - '0';
            } else if (c1 >= 'A' && c1 <= 'F') {
                i1 = c1 - 'A' + 10;
            } else {
                return null;
            }
            i1 *= 16;
            i++;

            int i2;
            int c2 = hexStr.charAt(i);
            if (c2 >= '0' && c2 <= '9') {
                i2 = c2 - '0';
            } else if (c2 >= 'A' && c2 <= 'F') {
                i2 = c2 - 'A' + 10;
            } else {
                return null;
            }
            i1 += i2;
            result[i / 2] = (byte) i1;
            i++;
        }

        return result;
    }

    //字符串
    public void putString(String key, String str) {
        String ret = str;
        // Null or empty strings are stored without encoding; other strings are encoded from their
        // default-charset bytes with Base64Codec, and commit writes synchronously.
        if (!StringUtils.isEmpty(str)) {
            ret = new String(Base64Codec.encode(ret.getBytes()));
        }
        prefs.edit().putString(key, ret).commit();
    }

    public String getString(String key, String... defaultStr) {
        // With a default given, the default comes back when the key is missing, when the stored
        // value is empty or equal to the default (which is kept unencoded), or when decoding
        // fails.
        if (defaultStr.length > 0) {
            String ret = prefs.getString(key, defaultStr[0]);
            if (StringUtils.isEmpty(ret)) {
                return defaultStr[0];
            }
            // 默认值不为空的时候，判断是否等于默认值，若等于则不是私有化的数据，直接返回
            if (ret.equals(defaultStr[0])) {
                return defaultStr[0];
            }
            try {
                byte[] src = Base64Codec.decode(ret.toCharArray());
                ret = new String(src, ENCODING);
            } catch (Exception e) {
                return defaultStr[0];
            }
            return ret;
        }

        // Without a default, a missing or empty value gives an empty string, and a value that
        // cannot be decoded is returned as stored.
        String ret = prefs.getString(key, "");
        if (StringUtils.isEmpty(ret)) {
            return "";
        }
        try {
            byte[] bSrc = Base64Codec.decode(ret.toCharArray());
            ret = new String(bSrc, ENCODING);
        } catch (Exception ignored) {
        }
        return ret;
    }

    //布尔
    public void putBoolean(String key, Boolean value) {
        // Booleans, ints and longs are stored as they are, without encoding, and each put commits
        // synchronously.
        prefs.edit().putBoolean(key, value).commit();
    }

    public Boolean getBoolean(String key, Boolean... defaultBoolean) {
        // Only the first vararg is used as the default; with none given the default is false, and
        // 0 or 0L in getInt and getLong.
        if (defaultBoolean.length > 0) {
            return prefs.getBoolean(key, defaultBoolean[0]);
        }
        return prefs.getBoolean(key, false);
    }

    //整型
    public void putInt(String key, Integer value) {
        prefs.edit().putInt(key, value).commit();
    }

    public Integer getInt(String key, Integer... value) {
        if (value.length > 0) {
            return prefs.getInt(key, value[0]);
        }
        return prefs.getInt(key, 0);
    }

    //长整型
    public void putLong(String key, Long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public Long getLong(String key, Long... value) {
        if (value.length > 0) {
            return prefs.getLong(key, value[0]);
        }
        return prefs.getLong(key, 0L);
    }

    //判断是否存在
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    //根据key保存任意对象
    public void putObject(String key, Serializable obj) {
        ByteArrayOutputStream basOut = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(basOut);
            oos.writeObject(obj);
            String objStr = toHex(basOut.toByteArray());
            // apply writes asynchronously, unlike the other putters, which commit; an object that
            // cannot be serialized makes writeObject throw, which is logged and leaves the key
            // unchanged.
            prefs.edit().putString(key, objStr).apply();//apply：异步

        } catch (IOException e) {
            e.printStackTrace();
            SdkLogger.warn(TAG, "Save Obj Failed");
        } finally {
            // Both streams are closed whether or not the write succeeded.
            try {
                basOut.close();
                if (oos != null)
                    oos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //根据key读取对象
    public Object getObject(String key) {
        // A missing key returns null without building any stream; a read or class-resolution error
        // is logged and also gives null.
        if (prefs.contains(key)) {
            byte[] data = fromHex(prefs.getString(key, ""));
            ByteArrayInputStream basInput = new ByteArrayInputStream(data);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(basInput);
                return ois.readObject();
            } catch (Exception e) {
                SdkLogger.warn(TAG, "readObject Failed");
            } finally {
                try {
                    basInput.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
