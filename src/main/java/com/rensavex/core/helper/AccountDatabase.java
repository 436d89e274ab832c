/*
 * Keeps the list of accounts that have logged in, stored as one encrypted JSON line in a primary
 * file with a copy at a second path on external storage. The constructor checks storage permission
 * once and loads the list eagerly, trying the primary file, then the copy, then an older file
 * format, then the username and password kept in PrefsStore. Reads work on the in-memory list,
 * while saveAccount and removeAccount rebuild that list and rewrite both files through
 * saveAllAccounts. All file reads, writes and copies share one static lock, and the encryption key
 * is fetched from DataManager's InitData on each use.
 */
package com.rensavex.core.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.data.Constants;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.util.CryptoUtil;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.permission.PermissionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存用户登录成功的信息，包含用户名、密码等
 */
public class AccountDatabase {

    private static final String TAG = SdkLogger.makeTag("AccountDatabase");
    /**
     * Both paths are fixed once per process by the static block, so every instance reads and
     * writes the same files.
     */
    private static final File dbFile;
    private static final File backupFile;
    /**
     * A zero-length array used only as a monitor; because it is static, it serializes file access
     * across all instances.
     */
    private static final byte[] fileLock = new byte[0];
    /**
     * Cap applied in saveAccount to how many stored entries are examined and kept.
     */
    private static final int MAX_ACCOUNTS = 30;
    /**
     * Type codes set on AccountInfo: 1 for accounts holding only a password, 2 for those holding
     * an access token.
     */
    private static final int TYPE_PASSWORD = 1;
    private static final int TYPE_TOKEN = 2;

    static {
        // Falls back to the non-debug paths when DataManager has no GlobalData yet.
        boolean isDebug = false;
        GlobalData globalData = DataManager.getInstance().getGlobalData(AppHelper.getContext());
        if (null != globalData) {
            isDebug = globalData.isDebug();
        }

        // The debug flag picks a distinct file name under both the primary root and the external
        // storage root, so debug and non-debug runs keep separate account lists.
        StringBuilder builder = new StringBuilder(Constants.DirPaths.ROOT_DIR);
        if (isDebug) {
            builder.append("/rensavexDebug.sys");
        } else {
            builder.append("/rensavex.sys");
        }
        dbFile = new File(builder.toString());

        builder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (isDebug) {
            builder.append("/.mysysDebug");
        } else {
            builder.append("/.mysys");
        }

        backupFile = new File(builder.toString());
    }

    // 是否有读写权限
    private boolean hasPermission;
    private Context context;
    /**
     * After saveAccount the list is in most-recent-first order. It becomes null after
     * clearAccounts, which every reader here checks for.
     */
    private List<AccountInfo> accounts;

    public AccountDatabase(Context context) {
        SdkLogger.debug(TAG, "AccountDatabase: DB: " + dbFile.getName());
        // Only the application context is held, so the instance does not keep an activity alive.
        this.context = context.getApplicationContext();
        // Permission is checked only here and never refreshed, so a grant made later takes effect
        // only for a new instance.
        hasPermission = PermissionHelper.hasStoragePermission(context);
        SdkLogger.info(TAG, "hasRWPermission = " + hasPermission);
        // Creates the primary file's directory up front; writeFile also creates it when needed.
        if (hasPermission && !dbFile.getParentFile().exists()) {
            dbFile.getParentFile().mkdirs();
        }

        // Loads eagerly, so construction does file IO and decryption on the calling thread.
        accounts = loadAccounts();
    }

    /**
     * 获取指定用户名的账号信息
     *
     * @param username 用户名
     * @return 账号信息
     */
    public AccountInfo getAccount(String username) {
        // Returns the first entry whose username equals the argument exactly, case-sensitive, or
        // null for an empty name or an empty list.
        SdkLogger.debug(TAG, "getAccountInfo() called with: username = [" + username + "]");
        AccountInfo account = null;
        if (!TextUtils.isEmpty(username) && null != accounts && !accounts.isEmpty()) {
            for (AccountInfo info : accounts) {
                if (info.getUsername().equals(username)) {
                    account = info;
                    break;
                }
            }
        }

        return account;
    }

    /**
     * 根据给定的用户名或电话号码从账户集合中查找账户信息。
     *
     * @param username 用户名，用于查找账户。
     * @param phone 电话号码，用于查找账户。
     * @return 如果找到了与用户名或电话号码匹配的账户信息，则返回该账户信息；如果未找到，则返回null。
     */
    public AccountInfo findAccount(String username, String phone) {
        // The phone number is matched against stored usernames through getAccount, so it only
        // finds accounts saved with the phone as their username.
        SdkLogger.debug(TAG, "getAccountInfo() called with: username = [" + username + "], phone = [" + phone + "]");

        // 首先尝试根据用户名查找账户。
        AccountInfo account = getAccount(username);
        // 如果根据用户名未找到账户，则根据电话号码查找。
        if (account != null) {
            return account;
        }

        // 未找到则返回null。
        return getAccount(phone);
    }

    /**
     * 获取所有账户信息。
     *
     * @return 返回一个包含所有账户信息的列表。如果账户信息不存在，则返回一个空列表。
     */
    public List<AccountInfo> getAccounts() {
        // Returns a new list on each call, so callers can change it without touching the stored
        // order; the AccountInfo objects themselves are shared.
        if (accounts == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(accounts);
        }
    }

    /**
     * 加载登录账户信息。
     *
     * @return 登录账户信息列表
     * <p>此方法通过检查用户登录类型来决定如何加载账户信息。如果登录类型为 0，
     * 则尝试从偏好设置中获取用户名和密码。如果获取成功，它将返回
     * 包含用户账户信息的列表；如果没有找到任何信息或条件不满足，它将返回null。
     */
    private List<AccountInfo> loadLoginAccount() {
        // 获取上一次成功登录使用的登录类型。
        int loginType = PrefsStore.getInstance(context).getInt("user_login_type", 0);
        // 如果登录类型不是预期的情况，则始终返回null。
        if (loginType != 0) {
            return null;
        }

        // 从偏好设置中获取用户名和密码。
        String username = PrefsStore.getInstance(context).getString("username", "");
        String password = PrefsStore.getInstance(context).getString("password", "");

        // 如果用户名或密码为空，则返回null。
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return null;
        }

        // 如果获取到了用户名和密码，则创建账户信息列表并返回。
        List<AccountInfo> accounts = new ArrayList<AccountInfo>();
        // The preference entry carries no token, so it is typed as a password account.
        accounts.add(new AccountInfo(username, password, "", TYPE_PASSWORD));

        return accounts;
    }

    /**
     * 加载用户账号信息。
     *
     * @return 返回加载的账号信息列表。如果没有找到任何账号信息，则返回一个空的列表。
     */
    private List<AccountInfo> loadAccounts() {
        // 满足该条件时不加载本地账号，直接返回空列表
        if (AppHelper.isNetworkAllowed()) {
            // When AppHelper.isNetworkAllowed() is true, nothing stored is loaded, not even the
            // preference account, and the list starts empty.
            return new ArrayList<>();
        }

        List<AccountInfo> accounts = null;

        // 检查存储权限是否已获得
        if (hasPermission) {
            // 确定使用哪个文件来加载账户信息
            File targetFile;
            // The primary file wins when readable. The copy is read only when the primary is
            // missing or unreadable, and the older format only when both are.
            if (dbFile.exists() && dbFile.isFile() && dbFile.canRead()) {
                targetFile = dbFile;
            } else if (backupFile.exists() && backupFile.isFile() && backupFile.canRead()) {
                targetFile = backupFile;
            } else {
                // 如果以上文件都不存在，则尝试从兼容的账户信息中加载
                accounts = loadCompatAccounts();
                targetFile = null;
            }

            // 如果存在目标文件，则从该文件中解密账号信息
            if (targetFile != null) {
                // If decryption fails, decryptAccounts deletes both files, so a corrupt primary
                // file is not followed by a try of the copy.
                accounts = decryptAccounts(readFile(targetFile));
            }
        }

        // 如果最终没有找到任何账号信息，则尝试加载登录账户信息
        if (accounts == null || accounts.isEmpty()) {
            // An empty decrypted list also falls through to the preference account.
            accounts = loadLoginAccount();
        }

        // 如果最后没有找到任何账号信息，则返回空列表
        if (accounts == null) {
            return new ArrayList<AccountInfo>();
        }

        return accounts;
    }

    /**
     * 加载兼容的账户信息。
     * <p>此方法尝试从外部存储设备中读取并解密账户信息，以兼容旧版本的账户信息格式。
     *
     * @return 查找到的账户信息列表，如果权限不足、文件不存在或解析失败，则返回null
     */
    private List<AccountInfo> loadCompatAccounts() {
        // 检查是否有存储权限，以确保可以安全地访问外部存储设备
        if (!hasPermission) {
            return null;
        }

        // 外部存储设备根目录下的旧版账户文件
        File compatFile = new File(Environment.getExternalStorageDirectory(), "android_myou");
        // 如果目标文件不存在，直接返回null
        if (!compatFile.exists()) {
            return null;
        }

        // 初始化用于存储账户信息的列表
        List<AccountInfo> accounts = new ArrayList<>();

        // 尝试读取账户信息文件的内容
        String data = readFile(compatFile);
        // Any exception while decrypting or parsing, such as a malformed array, deletes the older
        // file and returns null, so the same file is not retried on a later load.
        try {
            // 解密文件中的数据，以获取原始的账户信息
            String decrypted = CryptoUtil.decrypt(data, "LEGACY_ACCOUNT_KEY_PLACEHOLDER");
            SdkLogger.debug(TAG, "decryptAllCompat: decrypted");

            // 将解密后的字符串转换为JSON数组，以便解析其中的账户信息
            JSONArray array = new JSONArray(decrypted);
            // Each field is encrypted again inside the decrypted array, so username, password and
            // token are each decrypted separately with the same fixed key.
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // 解密并提取账户的用户名、密码和访问令牌
                String username = CryptoUtil.decrypt(JsonUtil.getString(json, "Account"), "LEGACY_ACCOUNT_KEY_PLACEHOLDER");
                String password = CryptoUtil.decrypt(JsonUtil.getString(json, "PassWord"), "LEGACY_ACCOUNT_KEY_PLACEHOLDER");
                String token = CryptoUtil.decrypt(JsonUtil.getString(json, "AccessToken"), "LEGACY_ACCOUNT_KEY_PLACEHOLDER");
                // 根据是否有访问令牌，确定账户类型
                int type = TextUtils.isEmpty(token) ? TYPE_PASSWORD : TYPE_TOKEN;

                // 如果能成功提取用户名，创建账户信息对象并添加到列表中
                if (!TextUtils.isEmpty(username)) {
                    // Example: an entry with a username and an empty AccessToken becomes a type 1
                    // password account, while one without a username is dropped.
                    AccountInfo account = new AccountInfo(username, password, token, type);
                    SdkLogger.debug(TAG, "decryptAllCompat: found account: " + account.getUsername());
                    accounts.add(account);
                }
            }

            // 返回包含所有账户信息的列表
            return accounts;
        } catch (Exception e) {
            // 记录解析过程中的异常信息，并删除已损坏的账户信息文件
            SdkLogger.error(TAG, "decryptAllCompat error: ", e);
            compatFile.delete();
            return null;
        }
    }

    /**
     * 保存账户信息到账户列表中。如果账户列表中存在相同用户名的账户，则更新该账户。
     * 如果用户名相同但传入的账户信息中Token或密码为空，则使用原有账户的信息进行覆盖。
     *
     * @param info 需要保存的账户信息。如果为null，则不进行任何操作。
     */
    public void saveAccount(AccountInfo info) {
        // 如果传入的账户信息为空，则直接返回，不进行任何操作
        if (info == null) {
            return;
        }

        // 如果账户列表为空，则初始化一个新的列表
        if (accounts == null) {
            accounts = new ArrayList<AccountInfo>();
        }

        // Collects every entry except those with the same username. Matching entries are merged
        // into info and dropped, so duplicates of that name disappear.
        List<AccountInfo> others = new ArrayList<AccountInfo>();
        // 遍历现有的账户列表，检查是否存在相同用户名的账户。
        // 如果存在且传入的账户信息中Token或密码为空，则使用原有账户的信息进行覆盖。
        // 遍历时确保总数不超过最大账户数限制
        AccountInfo ai;
        // Only the first 30 stored entries are examined, and anything past them is dropped.
        // Example: with 40 stored and a new name, the result is info followed by the first 30, 31
        // in all.
        for (int i = 0; i < accounts.size() && i < MAX_ACCOUNTS; i++) {
            ai = accounts.get(i);
            // info is modified in place, so the caller's object receives the merged token,
            // password and type.
            if (TextUtils.equals(info.getUsername(), ai.getUsername())) {
                // An empty incoming token keeps the stored token but still marks the account as
                // type 1; a non-empty one marks it as type 2. When no stored entry matches, info's
                // type is left as given.
                if (TextUtils.isEmpty(info.getToken())) {
                    info.setToken(ai.getToken());
                    info.setType(TYPE_PASSWORD);
                } else {
                    info.setType(TYPE_TOKEN);
                }
                if (TextUtils.isEmpty(info.getPassword())) {
                    info.setPassword(ai.getPassword());
                }
            } else {
                others.add(ai);
            }
        }

        // 将新的或更新的账户信息添加到列表的首位
        others.add(0, info);

        // 更新账户列表并保存到存储设备
        accounts = others;
        // The list is replaced in memory even when the disk write is skipped for lack of
        // permission.
        saveAllAccounts(accounts);
    }

    /**
     * 移除指定用户名的账号信息。
     *
     * @param username 要移除账号信息的用户名。
     */
    public void removeAccount(String username) {
        // 当传入的用户名为空或账号列表为空时，直接返回，不进行任何操作。
        if (TextUtils.isEmpty(username) || null == accounts) {
            return;
        }

        // 如果用户名为空，则直接返回，不进行任何操作。
        if (TextUtils.isEmpty(username)) {
            return;
        }

        // 创建一个新列表，用于存储移除指定用户名账号后的所有账号信息。
        List<AccountInfo> others = new ArrayList<AccountInfo>();
        // Removes every entry with that exact username, not just the first, and rewrites the files
        // even when nothing matched.
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo ai = accounts.get(i);
            // 如果当前账号的用户名与指定用户名不同，则将该账号添加到others列表中。
            if (!ai.getUsername().equals(username)) {
                others.add(ai);
            }
        }

        // 更新账号列表为移除指定用户名账号后的列表，并保存所有账号信息。
        accounts = others;
        saveAllAccounts(accounts);
    }

    /**
     * 将给定的账户列表保存到文件中。这个方法会先加密账户列表，然后将加密后的字符串写入到数据库文件中，并复制该文件为备份文件。
     *
     * @param accounts 包含AccountInfo对象的列表，每个对象代表一个账户信息。
     */
    private void saveAllAccounts(List<AccountInfo> accounts) {
        // 如果没有权限访问数据库，则直接返回，不进行任何操作。
        if (!hasPermission) {
            // Without permission only the in-memory list changes, and a new instance will not see
            // the change.
            return;
        }

        // 加密账户列表，将其转换为可存储的字符串形式。
        String encrypted = encryptAccounts(accounts);
        // 将加密后的字符串写入到数据库文件中。
        writeFile(encrypted, dbFile);
        // 复制数据库文件为备份文件。
        copyFile(dbFile, backupFile);
    }

    /**
     * 获取加密密钥。
     *
     * @return 密钥字符串，如果初始化数据为空则返回null
     */
    private String getKey() {
        // 从DataManager的实例中获取InitData对象，以获取加密密钥
        InitData initData = DataManager.getInstance().getInitData(context);
        // 如果初始化数据为空，返回null表示没有可用的加密密钥
        if (initData == null) {
            return null;
        }
        // 返回初始化数据中的内容，即密钥字符串
        return initData.getContent();
    }

    /**
     * 将账户列表加密成字符串。
     *
     * @param accounts 待加密的账户列表。
     * @return 加密后的字符串，如果列表为null或无法加密，则返回null。
     */
    private String encryptAccounts(List<AccountInfo> accounts) {
        // 检查账户列表是否为null或没有获取到密钥，如果不符合条件则直接返回null。
        if (null == accounts || TextUtils.isEmpty(getKey())) {
            return null;
        }

        // 初始化加密后的字符串为null。
        String encrypted = null;
        try {
            // 将账户列表转换为JSON字符串，以便于加密。
            JSONArray array = new JSONArray();
            for (AccountInfo account : accounts) {
                JSONObject object = account.toJson();
                // 如果成功转换，则将转换后的JSON对象添加到JSON数组中。
                if (null != object) {
                    array.put(object);
                }
            }
            // 使用获取到的密钥对JSON数组的字符串表示形式进行加密。
            encrypted = CryptoUtil.encrypt(array.toString(), getKey());
        } catch (Exception e) {
            // 如果在加密过程中发生异常，打印异常堆栈信息。
            e.printStackTrace();
        }

        // Returns null when any step throws; the exception is only printed.
        return encrypted;
    }

    /**
     * 解密传入的字符串，并从中提取所有账户信息。
     *
     * @param src 待解密的字符串，包含加密后的账户数据。
     * @return 账户信息列表，解密失败时返回null。
     */
    private List<AccountInfo> decryptAccounts(String src) {
        // 如果待解密字符串为空或者密钥为空，则直接返回null
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(getKey())) {
            return null;
        }

        // 初始化账户列表
        List<AccountInfo> accounts = null;
        try {
            // The list is created inside the try, so an exception always leads to the null return
            // and never to a partial list.
            accounts = new ArrayList<AccountInfo>();
            // 使用密钥解密账户数据
            String decrypted = CryptoUtil.decrypt(src, getKey());
            SdkLogger.debug(TAG, "decryptAll: decrypted");

            // 将解密后的字符串转换为JSON数组
            JSONArray array = new JSONArray(decrypted);
            // 如果解密后没有账户数据，则返回当前初始化的账户列表（即空列表）
            if (array.length() == 0) {
                return accounts;
            }

            // 遍历JSON数组，解析每一个JSON对象为账户信息对象并添加到账户列表中
            AccountInfo account;
            JSONObject json;
            for (int i = 0; i < array.length(); i++) {
                json = array.getJSONObject(i);
                account = AccountInfo.fromJson(json);
                // 如果解析出的账户信息不为空，则添加到账户列表中
                if (null != account) {
                    accounts.add(account);
                }
            }
        } catch (Exception e) {
            // 解密或解析过程中发生异常，记录错误信息并删除账号文件
            SdkLogger.error(TAG, "decryptAll error: src: " + src, e);
            // A decrypt or parse failure deletes both the primary file and the copy and nulls the
            // in-memory list, so the bad data is not read again.
            clearAccounts();
            return null;
        }

        // 返回解密后的账户列表
        return accounts;
    }

    /**
     * 读取文件的第一行内容。
     * <p>如果文件为null、不存在或者没有读写权限，将返回null。读取操作在文件锁内进行，
     * 读取过程中的异常会被捕获并打印。
     *
     * @param file 要读取的文件对象。
     * @return 文件第一行内容，如果无法读取，则返回null。
     */
    private String readFile(File file) {
        // 如果文件为null或不存在，或者没有读权限，则直接返回null。
        if (null == file || !file.exists() || !hasPermission) {
            return null;
        }

        // Only the first line is returned, which matches writeFile storing the whole encrypted
        // string followed by one newline; an empty file gives null.
        String src = null;
        // 使用synchronized关键字确保文件读取的线程安全。
        synchronized (fileLock) {
            try {
                // 尝试打开文件并读取内容
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);

                // 读取文件内容并关闭相关流
                src = br.readLine();
                br.close();
                fis.close();
                isr.close();
            } catch (Exception e1) {
                // 捕获并打印在读取过程中发生的异常
                e1.printStackTrace();
            }
        }

        // 返回读取到的文件内容
        return src;
    }

    /**
     * 将给定的内容写入到指定的文件中。
     *
     * @param content 要写入的字符串内容。
     * @param file 要写入内容的文件对象。
     * @return 如果写入操作成功，则返回true；如果内容为空、文件为空、无权限或写入失败，则返回false。
     */
    private boolean writeFile(String content, File file) {
        // 如果内容为空、文件为空或当前无权限写入，直接返回false
        if (StringUtils.isBlankChars(content) || null == file || !hasPermission) {
            return false;
        }

        // 使用同步块确保文件写入的线程安全
        synchronized (fileLock) {
            // 检查并创建文件的父目录结构
            try {
                // Failures while creating the directory or file are only printed; the write below
                // is still attempted and decides the result.
                File parent = file.getParentFile();
                if (null != parent && !parent.exists()) {
                    parent.mkdirs();
                }

                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 尝试将内容写入文件，覆盖原有内容
            try {
                // An append value of false truncates the file, so each save replaces the whole
                // stored list.
                FileWriter fw = new FileWriter(file, false);
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(content);
                bw.newLine();
                bw.close();
                fw.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * 将文件从源复制到目标文件。
     * <p>如果目标文件所在的目录不存在，则会尝试创建目录。
     * 此方法使用同步块来确保线程安全地复制文件。
     *
     * @param src 源文件对象。
     * @param dst 目标文件对象。
     */
    private void copyFile(File src, File dst) {
        // 检查源文件是否存在、目标文件是否为空以及是否有读写权限
        if (null == src || !src.exists() || null == dst || !hasPermission) {
            return;
        }

        // 尝试创建目标文件所在的目录
        try {
            // Directory creation happens outside the lock; only the byte copy is serialized.
            File parent = dst.getParentFile();
            if (null != parent && !parent.exists()) {
                parent.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 使用文件锁来确保复制操作的线程安全
        synchronized (fileLock) {
            // 尝试使用输入输出流进行文件复制
            try {
                FileInputStream fis = new FileInputStream(src);
                // FileOutputStream truncates dst, so the copy fully mirrors src.
                FileOutputStream fos = new FileOutputStream(dst);
                byte[] buffer = new byte[1024];
                int len = -1;
                // read returns -1 at end of stream, which ends the loop; each pass writes at most
                // 1024 bytes.
                while ((len = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fis.close();
                fos.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Deletes both stored files and drops the in-memory list. Without permission it does nothing,
     * and the files and list stay as they are.
     */
    private void clearAccounts() {
        if (!hasPermission) {
            return;
        }

        try {
            if (null != dbFile && dbFile.exists()) {
                dbFile.delete();
            }
            if (null != backupFile && backupFile.exists()) {
                backupFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        accounts = null;
    }
}
