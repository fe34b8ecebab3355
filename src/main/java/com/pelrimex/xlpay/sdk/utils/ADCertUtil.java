package com.pelrimex.xlpay.sdk.utils;

import android.util.Base64;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 个人证书: the PKCS#10 request, the issued certificate and the PKCS12 key store that keeps them.
 */
public class ADCertUtil {

	/**
	 * PKCS#10 request for dn signed with SHA1withRSA by the pair's private key, as Base64 DER.
	 */
	public static String createP10Csr(String dn, KeyPair keyPair) throws Exception {
		byte[] der = new JcaPKCS10CertificationRequestBuilder(new X500Name(dn), keyPair.getPublic())
				.build(new JcaContentSignerBuilder("SHA1withRSA").build(keyPair.getPrivate()))
				.getEncoded();
		return Base64.encodeToString(der, Base64.NO_WRAP);
	}

	/**
	 * The certificate from Base64 DER or PEM text.
	 */
	public static X509Certificate parseCertificate(String cert) throws Exception {
		byte[] bytes = cert.contains("-----BEGIN") ? cert.getBytes("US-ASCII")
				: Base64.decode(cert, Base64.DEFAULT);
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(bytes));
	}

	/**
	 * Adds the private key with its certificate chain under alias to the PKCS12 store at path
	 * (made by X509CertUtil.createKeyStore) and returns the path.
	 */
	public String saveToKeyStore(String path, X509Certificate[] chain, KeyPair keyPair,
			String alias, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(path)) {
			ks.load(in, password.toCharArray());
		}
		ks.setKeyEntry(alias, keyPair.getPrivate(), password.toCharArray(), chain);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ks.store(buf, password.toCharArray());
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(buf.toByteArray());
		}
		return path;
	}
}
