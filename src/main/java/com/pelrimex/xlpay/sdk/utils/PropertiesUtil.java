/*
 * Reads text and key/value settings shipped with the app. Asset files are opened through the
 * Context's AssetManager, while loadConfigProperty reads from the classpath through Config.class
 * and needs no Context. Every call reopens and reparses its file.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;

import com.pelrimex.xlpay.sdk.app.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesUtil {

    private static String readAssetText(Context context, String filePath) {

        StringBuffer content = new StringBuffer();
        try {
            InputStream is = context.getAssets().open(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String text = "";
            while ((text = reader.readLine()) != null) {
                // Each line, the last included, gets a trailing newline; on an IOException the
                // text read so far is returned, possibly "".
                content.append(text + "\n");
            }
            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    public static String loadBankProperty(Context context, String key) {
        String filename = "banks.properties";
        Properties p = new Properties();
        try {
            InputStream is = context.getAssets().open(filename);
            try {
                p.load(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return p.getProperty(key);
    }

    public static String loadConfigProperty(String key) {
        // The leading slash makes the path absolute on the classpath, not relative to Config's
        // package.
        InputStream is = Config.class.getResourceAsStream("/assets/config.properties");
        Properties p = new Properties();
        String config = null;
        try {
            try {
                p.load(is);
            } finally {
                is.close();
            }
            config = p.getProperty(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config.trim();
    }

}
