/*
 * Exercises the settings screen's password and logout paths for one logged-in member. The
 * pay-password dialog rejects a five-digit entry, accepts six digits and then closes. The login
 * password reset reuses the register screen under a different title and is driven with a fresh SMS
 * code; logging in with the new password reaches the main screen. Logging out after confirmation
 * opens login, finishes settings and empties both the stored token and the remembered password.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.util.PerferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Settings reset the login password by SMS and the six-digit pay password, and log out. */
public class SettingTest extends AppTest {

    @Test
    public void resetPasswordsThenLogOut() throws Exception {
        logIn("13800000001");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.rl_pwd_setting).performClick();
        FindPwdBackActivity passwords = next(setting, FindPwdBackActivity.class);

        passwords.findViewById(R.id.rl_find_pay_pwd).performClick();
        // The dialog is taken as the latest one shown, so it must be read before any other dialog
        // opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pay = (EditText) dialog.findViewById(R.id.et_dialog_phone);
        // Five digits are refused. The dialog stays open, so the same field is reused for the
        // six-digit entry.
        pay.setText("12345");
        dialog.findViewById(R.id.tv_add_sure).performClick();
        awaitToast("密码格式不对，请确认信息");
        pay.setText("246810");
        dialog.findViewById(R.id.tv_add_sure).performClick();
        awaitToast("密码重置成功");
        assertFalse(dialog.isShowing());

        passwords.findViewById(R.id.rl_find_login_pwd).performClick();
        tapInDialog("确定");
        // The reset form is the register screen, and its title is how the test tells the two modes
        // apart.
        RegisterActivity reset = next(passwords, RegisterActivity.class);
        assertEquals("找回密码", text(reset, R.id.tv_title));
        type(reset, R.id.et_account, "13800000001");
        reset.findViewById(R.id.getAuthCodeBtn).performClick();
        type(reset, R.id.et_auth_code, smsCode("13800000001"));
        type(reset, R.id.et_password, "newpass");
        reset.findViewById(R.id.registerBtn).performClick();
        LoginActivity login = next(reset, LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_pwd, "newpass");
        login.findViewById(R.id.tv_login).performClick();
        nextIntent(login, MainActivity.class);

        setting.findViewById(R.id.tv_logout).performClick();
        tapInDialog("是");
        nextIntent(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        // A default of x tells an emptied value apart from a missing key. Logout must leave both
        // keys set to empty.
        assertEquals("", PerferencesUtils.getString("TOKEN", "x"));
        assertEquals("", PerferencesUtils.getString("USERPASSWORDCOOKIE", "x"));
    }
}
