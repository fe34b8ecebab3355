/*
 * Covers the registration screen in two passes. The first types a new account and requests an SMS
 * code, read back with smsCode. It checks that the code button stays disabled until the looper is
 * advanced 61 seconds, then opens the agreement. It registers, lands on login with the account
 * filled in, and logs in to reach the main screen. The second test submits the form step by step
 * and expects each check's toast in turn: empty account, empty code, wrong code, empty password
 * and finally an account that already exists.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Register with the SMS code, its 60 s button, a password and the agreement, back to login. */
public class RegisterTest extends AppTest {

    @Test
    public void registerThenLogIn() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.et_account, "13800000009");
        Button getCode = (Button) register.findViewById(R.id.getAuthCodeBtn);
        getCode.performClick();
        String code = smsCode("13800000009");
        awaitToast("验证码发送成功，请注意查收");
        assertFalse(getCode.isEnabled());
        // idleFor advances the looper clock past 60 seconds, so every delayed countdown callback
        // runs at once; 61 leaves a second of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());

        register.findViewById(R.id.xie_yi_TV).performClick();
        // The agreement opens as its own screen, and the register screen underneath keeps its
        // fields for the next steps.
        next(register, AgreementActivity.class);

        type(register, R.id.et_auth_code, code);
        type(register, R.id.et_password, "abc123");
        register.findViewById(R.id.registerBtn).performClick();
        LoginActivity login = next(register, LoginActivity.class);
        assertEquals("注册成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("13800000009", text(login, R.id.et_login_phone));
        type(login, R.id.et_login_pwd, "abc123");
        login.findViewById(R.id.tv_login).performClick();
        nextIntent(login, MainActivity.class);
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        register.findViewById(R.id.getAuthCodeBtn).performClick();
        awaitToast("账号不能为空");
        type(register, R.id.et_account, "13800000001");
        register.findViewById(R.id.registerBtn).performClick();
        awaitToast("验证码不能为空");
        register.findViewById(R.id.getAuthCodeBtn).performClick();
        String code = smsCode("13800000001");
        awaitToast("验证码发送成功，请注意查收");
        // Appending a digit gives a code that cannot match, so the mismatch check runs rather than
        // the empty check.
        type(register, R.id.et_auth_code, code + "1");
        register.findViewById(R.id.registerBtn).performClick();
        awaitToast("验证码错误");
        type(register, R.id.et_auth_code, code);
        register.findViewById(R.id.registerBtn).performClick();
        awaitToast("密码不能为空");
        type(register, R.id.et_password, "abc123");
        register.findViewById(R.id.registerBtn).performClick();
        // The account already exists, so this last toast shows that every earlier check passed.
        awaitToast("账号已存在,请直接登录");
    }
}
