/*
 * Wraps one private SharedPreferences file, named by the caller, behind typed getters and setters.
 * Each setter opens its own editor and calls commit(), so every value is written synchronously on
 * the calling thread, and separate puts are separate writes rather than one batch. Getters fall
 * back to fixed defaults (0, 0L, 0.0f, "" or false), except getBoolean, which takes its default
 * from the caller. Stores created with the same name share data, since the platform returns one
 * preferences object per file name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享偏好设置存储类
 * <p>
 * 提供基于SharedPreferences的数据存储功能，支持各种基本数据类型的存储和读取。
 * 通过上下文和名称参数创建存储实例，便于管理不同的偏好设置文件。
 * 实现了对SharedPreferences的封装，提供更简洁的API接口。
 * </p>
 */
public class SharedPrefsStore {
    /** SharedPreferences实例，用于底层数据存储 */
    private SharedPreferences prefs;

    /**
     * 构造函数，创建共享偏好设置存储实例
     *
     * @param context 应用程序上下文，用于获取SharedPreferences实例
     * @param name    偏好设置文件名称，用于标识不同的存储空间
     */
    public SharedPrefsStore(Context context, String name) {
        
        // Assigned only here; MODE_PRIVATE limits the file to the calling app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 移除指定键值的数据
     *
     * @param key 要移除的键值
     * @return 操作是否成功
     */
    public boolean remove(String key) {
        
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // commit() blocks until the write finishes and returns false if it fails; remove is the
        // only method here that passes that result back.
        boolean success = editor.commit();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }

        return success;
    }

    /**
     * 存储字符串数据
     *
     * @param key   键名
     * @param value 字符串值
     */
    public void putString(String key, String value) {
        
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        // On Android a null value acts like remove(key), after which getString returns ""; the
        // commit result is discarded, so a failed write goes unnoticed.
        editor.putString(key, value);
        editor.commit();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * 获取布尔值
     *
     * @param key          键名
     * @param defaultValue 默认值，当键不存在时返回
     * @return 存储的布尔值或默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        
        long startTime = System.currentTimeMillis();
        // Reading a key stored under a different type throws ClassCastException, and this holds
        // for every typed getter in this class.
        boolean result = prefs.getBoolean(key, defaultValue);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取长整型值
     *
     * @param key 键名
     * @return 存储的长整型值，不存在时返回0
     */
    public long getLong(String key) {
        
        long startTime = System.currentTimeMillis();
        // A stored 0 and a missing key both return 0; use contains to tell them apart.
        long result = prefs.getLong(key, 0L);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取整型值
     *
     * @param key 键名
     * @return 存储的整型值，不存在时返回0
     */
    public int getInt(String key) {
        
        long startTime = System.currentTimeMillis();
        // As with getLong, 0 may mean either a stored zero or a missing key.
        int result = prefs.getInt(key, 0);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取浮点型值
     *
     * @param key 键名
     * @return 存储的浮点型值，不存在时返回0.0f
     */
    public float getFloat(String key) {
        
        long startTime = System.currentTimeMillis();
        // A missing key and a stored 0.0f both return 0.0f.
        float result = prefs.getFloat(key, 0.0f);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 存储布尔值
     *
     * @param key   键名
     * @param value 布尔值
     */
    public void putBoolean(String key, boolean value) {
        
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * 存储长整型值
     *
     * @param key   键名
     * @param value 长整型值
     */
    public void putLong(String key, long value) {
        
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * 检查是否包含指定键值
     *
     * @param key 要检查的键名
     * @return 如果键存在返回true，否则返回false
     */
    public boolean contains(String key) {
        
        long startTime = System.currentTimeMillis();
        // True even when the stored value equals a getter's default, which is how callers can
        // separate stored zeros from absent keys.
        boolean result = prefs.contains(key);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 存储整型值
     *
     * @param key   键名
     * @param value 整型值
     */
    public void putInt(String key, int value) {
        
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * 获取字符串值
     *
     * @param key 键名
     * @return 存储的字符串值，不存在时返回空字符串
     */
    public String getString(String key) {
        
        long startTime = System.currentTimeMillis();
        // A missing key yields "" rather than null, so an absent key and a stored empty string
        // look the same unless contains is checked.
        String result = prefs.getString(key, "");

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 存储浮点型值
     *
     * @param key   键名
     * @param value 浮点型值
     */
    public void putFloat(String key, float value) {
        
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * 获取布尔值（默认为false）
     *
     * @param key 键名
     * @return 存储的布尔值，不存在时返回false
     */
    public boolean getBooleanOrFalse(String key) {
        
        long startTime = System.currentTimeMillis();
        // A missing key and a stored false both return false.
        boolean result = prefs.getBoolean(key, false);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700418L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }
}
