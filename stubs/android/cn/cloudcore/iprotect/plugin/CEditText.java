/*
 * Stand-in for the secure PIN field of the closed iprotect plugin (not served by any registry):
 * a masked EditText with the members the SDK calls, using the system keyboard.
 *
 * Cipher format of getPinValue(salt), which the stand-in gateway decrypts with its private key:
 *   RSA/ECB/PKCS1Padding over the UTF-8 bytes of  entry + "|" + salt,
 *   with the public key last given to publicKeyDER, result in Base64 (no line breaks).
 *   The entry never holds "|", so the gateway splits at the last "|".
 * publicKeyDER takes the DER key in hex or Base64, either SubjectPublicKeyInfo or a PKCS#1
 * RSAPublicKey (as Config.publicKeyHex).
 * getMeasureValue() is the hex SHA-256 of the entry: equal entries give equal values.
 */
package cn.cloudcore.iprotect.plugin;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.widget.EditText;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CEditText extends EditText {
    private String accepts;
    private PublicKey publicKey;

    public CEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void initialize(CEditTextAttrSet attrs) {
        accepts = attrs.accepts;
        setInputType(attrs.softkbdType == 2
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setMaxLength(short max) {
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
    }

    /** Selects the plugin's own keyboard layout; the system keyboard stands in for it. */
    public void setContentType(int type) {
    }

    public void clear() {
        setText("");
    }

    public void onDestroy() {
        clear();
    }

    public short getLength() {
        return (short) getText().length();
    }

    /** 0 when the entry matches the accepts pattern, 1 when it does not. */
    public short verify() {
        return (short) (accepts == null || entry().matches(accepts) ? 0 : 1);
    }

    public void publicKeyDER(String key) {
        try {
            byte[] der;
            if (key.matches("[0-9A-Fa-f]+")) {
                der = new byte[key.length() / 2];
                for (int i = 0; i < der.length; i++) {
                    der[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
                }
            } else {
                der = Base64.decode(key, Base64.DEFAULT);
            }
            KeyFactory kf = KeyFactory.getInstance("RSA");
            try {
                publicKey = kf.generatePublic(new X509EncodedKeySpec(der));
            } catch (Exception notSpki) {
                org.bouncycastle.asn1.pkcs.RSAPublicKey k = org.bouncycastle.asn1.pkcs.RSAPublicKey.getInstance(der);
                publicKey = kf.generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent()));
            }
        } catch (Exception e) {
            publicKey = null;
        }
    }

    /** The entry encrypted as described at the top; "" without a usable key. */
    public String getPinValue(String salt) {
        if (publicKey == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] out = cipher.doFinal((entry() + "|" + salt).getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public String getMeasureValue() {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(entry().getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, d));
        } catch (Exception e) {
            return "";
        }
    }

    private String entry() {
        return getText().toString();
    }
}
