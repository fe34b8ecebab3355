/*
 * Manages a PKCS12 key store file and signs data with a key file. createKeyStore returns 200 and
 * leaves the file untouched when one already exists at the path. Otherwise it writes an empty
 * password-protected store and returns 0, or returns 400 if the store cannot be created or
 * written. signData hands the file named by stream, with password and alias, to HiRSASignUtil. It
 * returns the signature and certificate text under sign_data and pub_cert, or an empty map when
 * the file is missing. containsAlias loads the store and reports whether keyAlias is one of its
 * aliases.
 */
package com.pelrimex.xlpay.sdk.utils;

import com.hisun.itoppay.atc.HiRSASignUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class X509CertUtil {
	public static int createKeyStore(String filePath, String password) {
		int flag = 0;

		File file = new File(filePath);
		if (!file.exists()) {
			// The path must contain a slash: without one, lastIndexOf gives -1 and substring(0,
			// -1) throws.
			File destFile = new File(filePath.substring(0,
					filePath.lastIndexOf("/")));
			if (!destFile.exists()) {
				destFile.mkdirs();
			}
			// Rebuilds the target from parent and name, e.g. /data/ks.p12 gives directory /data
			// and file ks.p12.
			destFile = new File(destFile, filePath.substring(
					filePath.lastIndexOf("/") + 1, filePath.length()));

			try {
				KeyStore ks = KeyStore.getInstance("PKCS12");
				// Loading with a null stream creates a new, empty store.
				ks.load(null, password.toCharArray());
				// The output stream is closed even when store throws.
				try (FileOutputStream f = new FileOutputStream(destFile)) {
					ks.store(f, password.toCharArray());
				}
			} catch (KeyStoreException e) {
				e.printStackTrace();
				flag = 400;
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				flag = 400;
			} catch (CertificateException e) {
				e.printStackTrace();
				flag = 400;
			} catch (IOException e) {
				e.printStackTrace();
				flag = 400;
			}

		} else {
			flag = 200;
		}
		return flag;
	}

	public static Map<String, String> signData(String signData, String stream,
			String password, String keyAlias) {
		Map<String, String> result = new HashMap<String, String>();
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(stream);
			HiRSASignUtil signUtil = new HiRSASignUtil();
			String signdata = signUtil.sign(signData,
					fileInputStream,
					password,
					keyAlias);

			String publicCert = signUtil.getCertInfo();

			result.put("sign_data", signdata);
			result.put("pub_cert", publicCert);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	public static boolean containsAlias(String keyAlias, String keyPass,
			String keyPath) {
		boolean flag = false;
		try {
			KeyStore keystore = KeyStore.getInstance("PKCS12");

			InputStream is = new FileInputStream(new File(keyPath));
			try {
				keystore.load(is, keyPass.toCharArray());
			} finally {
				is.close();
			}
			
			Enumeration<String> aliases = keystore.aliases();
			
			// Scans every alias without stopping at a match, logging each one. Any load failure,
			// such as a wrong password, leaves false.
			while (aliases.hasMoreElements()) {
				String sdkkeyAlias = aliases.nextElement();
				DebugUtil.verbose("sdkkeyAlias", sdkkeyAlias);
				if (sdkkeyAlias.equals(keyAlias)) {
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

}
