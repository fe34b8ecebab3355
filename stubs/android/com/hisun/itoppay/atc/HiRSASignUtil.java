/*
 * Stand-in for the payment gateway's signing helper (not served by any registry): signs with the
 * private key of a PKCS12 key store. Signature: SHA1withRSA over the UTF-8 bytes of the data,
 * Base64 ("" when the store, password or alias does not open); getCertInfo() gives the signer's
 * certificate as Base64 DER.
 */
package com.hisun.itoppay.atc;

import android.util.Base64;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;

public class HiRSASignUtil {
    private Certificate certificate;

    public String sign(String data, InputStream keystore, String password, String alias) {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(keystore, password.toCharArray());
            certificate = ks.getCertificate(alias);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign((PrivateKey) ks.getKey(alias, password.toCharArray()));
            signature.update(data.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public String getCertInfo() {
        try {
            return Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
