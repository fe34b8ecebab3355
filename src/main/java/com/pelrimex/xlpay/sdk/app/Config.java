/*
 * Holds process-wide default values (app-private paths, key material, server URLs, a default code)
 * as mutable static fields, plus helpers that read text from bundled assets and from a properties
 * file. getConfigProperty reads one key from config/config.properties under appDir, first creating
 * that file from the classpath resource /assets/config.properties when it is absent.
 * copyDefaultConfig does the same creation step on its own but always rewrites the file. Every
 * field is static, so a reassignment made anywhere is seen by all later readers.
 */
package com.pelrimex.xlpay.sdk.app;

import android.content.Context;
import android.os.Environment;

import com.pelrimex.xlpay.sdk.utils.DebugUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Config define some default value
 */
public class Config {
    /**
     * Root of the app-private directory. The config paths are built from it at call time, so
     * reassigning it redirects getConfigProperty and copyDefaultConfig.
     */
    public static String appDir = "/data/data/com.pelrimex.xlpay.sdk/";
    /**
     * Concatenated once during class initialisation, so a later change to appDir does not move
     * this path.
     */
    public static String keystorePath = appDir + "keystore/.keystore";
    /**
     * Resolved once, when the class is first initialised.
     */
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();

    public static int errorCode = 0;
    public static int retryCount = 0;
    public static String publicKeyHex = "3082010A0282010100ABC9C074552F9C5E03795843B9035CE3998F8CE6D98731DE45BFD4BBCE1B86C05"
            + "2990452005D6D58A293FE14B9464751AD80F3DF934EEAB9F95F63FB3343B46DB1F7FB21D55A4302E46D3E128D14AB"
            + "26630CA60D4DDB60C0A23A5087A14A9224D287F7455C20EC4B67FADC8E9B534ACD1D07CC9BC5AEDCEF85EF82AE0F8"
            + "B16019F3487B37E0F47C771638C8C77534FD37973CA0639F0F156B55102DD8821D7CB98F8580C73415D89A9B2CF990"
            + "1C8D4D1000D6BDCF808A15DE1EE1DC551E91125455C7723D76523BFE13F2B05C232175C5CD2BB39290B336895F2C81"
            + "355F79F4FBC322A4DB71089A1B4BF7E3CC3E83AF3E3CA6988A88F541E779842A2D2716A0B0203010001";
    public static String charTable = "abcdefghijklmnopqrstuvwxyz654321";
    public static String rsaDemoBaseUrl = "http://203.0.113.1:8880/rsademo/";
    public static String rsaSignPage = "dorsasign.jsp";
    /**
     * Can be overridden by the system property xlpay.server; the literal is used only when that
     * property is unset.
     */
    public static String mcaBaseUrl = System.getProperty("xlpay.server", "https://www.vendor.example/mca/");
    /**
     * Begins with // and so carries no scheme, unlike the base URLs around it.
     */
    public static String tmsUrl = "//www.vendor.example/ubui/data/tms/";
    public static String apkVersionUrl = "//www.vendor.example/apk/apkversion.xml";
    public static String imagesBaseUrl = "https://www.vendor.example/images/appsdk/";
    public static String defaultCode = "00";

    /**
     * 从Assets中读取文本
     */
    @SuppressWarnings("unused")
    private static String readAssetText(Context context, String fileName) {
        // Rejoins the text one line at a time and appends \n after each line, so a non-empty
        // result always ends with a newline. If an IOException occurs, the text read so far is
        // returned, possibly empty. Bytes are decoded with the platform default charset.
        StringBuffer sb = new StringBuffer();
        try {
            InputStream in = context.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
            br.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns the value for key, or null when the file loads but lacks the key. It returns an
     * empty string only when opening or loading the file fails. A missing file is first seeded
     * from the bundled resource.
     */
    private static String getConfigProperty(String key) {
        String value = "";
        String dirPath = appDir + "config/config.properties";
        DebugUtil.verbose("dirPath", dirPath);
        File propFile = new File(dirPath);

        // Only existence is checked, so an existing file is never refreshed from the bundled copy.
        if (!propFile.exists()) {
            DebugUtil.verbose("do setPropFile", "do setPropFile");
            String fileDir = appDir + "config";
            File file = new File(fileDir);
            if (!file.exists()) {
                // mkdir creates only the last directory level, so appDir itself must already
                // exist; a failure here is not reported.
                file.mkdir();
            }

            File targetFile = new File(file, "config.properties");
            if (!targetFile.exists()) {
                try {
                    targetFile.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            // Copies the resource in 8192-byte chunks over the empty file just created.
            // Try-with-resources closes both streams on every path.
            try (InputStream localInputStream = Config.class.getResourceAsStream("/assets/config.properties");
                    FileOutputStream outStream = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = localInputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // propFile is only a path, so this open sees the file the block above may just have
        // created.
        try (FileInputStream inputStream = new FileInputStream(propFile)) {
            Properties p = new Properties();
            p.load(inputStream);
            value = p.getProperty(key);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Unlike the branch in getConfigProperty, this copy also runs when the file already exists.
     * Opening FileOutputStream truncates the file, so any local edits are replaced by the bundled
     * copy.
     */
    private static void copyDefaultConfig() {
        DebugUtil.verbose("do setPropFile", "do setPropFile");
        String fileDir = appDir + "config";
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdir();
        }

        File targetFile = new File(file, "config.properties");
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        try (InputStream localInputStream = Config.class.getResourceAsStream("/assets/config.properties");
                FileOutputStream outStream = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = localInputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridable by the system property xlpay.connect. Like the other static initialisers, it is
     * evaluated once when the class loads.
     */
    public static String connectUrl = System.getProperty("xlpay.connect", "http://203.0.113.1:8680/hipos/service/cnct.xhtml");
}
