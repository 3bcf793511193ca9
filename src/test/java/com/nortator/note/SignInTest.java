/*
 * Runs each sign-in path against the portal: password sign-in with its record download, contact
 * reading and stored user; the empty-field and wrong-password toasts; sign-in from saved
 * credentials at start; the links to register and SMS sign-in; SMS-code sign-in and its phone
 * checks; and registration followed by password sign-in. SMS codes come from the portal through
 * lastSmsCode. Success is judged by the next activity the screen starts, taken with nextStarted.
 */
package com.nortator.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.nortator.note.activity.LoginActivity;
import com.nortator.note.activity.LoginBySmscodeActivity;
import com.nortator.note.activity.RegisterActivity;
import com.nortator.note.bchactivity.MainActivity;
import com.nortator.note.db.dao.BicihaoDao;
import com.nortator.note.utils.CacheService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void signsInStoresRecordsReadsContactsAndOpensMain() throws Exception {
        // Two contacts whose numbers hold spaces, and for the second a +86 prefix. The assertions
        // below expect 13900000002 and 13900000004 in that order. So contact reading drops the
        // spaces and the prefix, and the list keeps sort_key order, zhang before zhao.
        ContentValues contact = new ContentValues();
        contact.put("display_name", "张三");
        contact.put("data1", "139 0000 0002");
        contact.put("sort_key", "zhang");
        contact.put("contact_id", 7);
        Rows contacts = phoneData("com.android.contacts");
        contacts.insert(null, contact);
        contact.put("display_name", "赵六");
        contact.put("data1", "+86 139 0000 0004");
        contact.put("sort_key", "zhao");
        contact.put("contact_id", 8);
        contacts.insert(null, contact);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_edit_account, "13800000001");
        type(login, R.id.login_edit_pwd, "123456");
        click(login, R.id.login);

        assertEquals(MainActivity.class.getName(), className(nextStarted(login)));
        // Records are stored after the main screen has started, so the test waits until two are
        // there.
        waitFor(() -> new BicihaoDao(app).readAllPhones().size() == 2);
        // 13900000003 is not among the contacts, so its note shows the stored rows came from the
        // download.
        assertEquals("推销", new BicihaoDao(app).getItemInfo("13900000003").getBeizhu());
        assertEquals(1, CacheService.getCurrentUserId());
        assertEquals("13800000001", CacheService.getUserName(app));
        assertEquals("13900000002", CacheService.getContactUserList().get(0).getPhoneNum());
        assertEquals("13900000004", CacheService.getContactUserList().get(1).getPhoneNum());
    }

    @Test
    public void emptyFieldsAndRefusedPasswordToast() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Account is checked before password. Each click with a blank field only toasts.
        click(login, R.id.login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edit_account, "13800000001");
        click(login, R.id.login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_edit_pwd, "wrong-password");
        click(login, R.id.login);
        // The wrong password is refused by the portal, so the toast is awaited, and no screen may
        // have been started.
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedCredentialsSignInAtStart() throws Exception {
        // With name and password already stored, building the login screen signs in with no tap.
        CacheService.setUserInfo(app, "13800000005", "654321", "13800000005");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), className(nextStarted(login)));
    }

    @Test
    public void linksOpenRegisterAndSmsCodeSignIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.to_register);
        assertEquals(RegisterActivity.class.getName(), className(nextStarted(login)));
        // nextStarted takes the intent from the newest click, so this check sees only the SMS
        // sign-in screen.
        click(login, R.id.to_login_by_smscode);
        assertEquals(LoginBySmscodeActivity.class.getName(), className(nextStarted(login)));
    }

    @Test
    public void signsInWithSmsCode() throws Exception {
        LoginBySmscodeActivity login = Robolectric.setupActivity(LoginBySmscodeActivity.class);
        type(login, R.id.login_edit_account, "13800000005");
        click(login, R.id.getsmscode);
        waitForToast("发送短信成功");
        // The code is read back from the portal for this phone, as the code a real message would
        // carry.
        type(login, R.id.phonesmscode, portal.lastSmsCode("13800000005"));
        click(login, R.id.login);
        assertEquals(MainActivity.class.getName(), className(nextStarted(login)));

        // The used code is no password: the next start does not sign in with it and fail.
        ShadowToast.reset();
        // The screen is built with whatever the SMS sign-in stored. settle lets any sign-in
        // attempt finish, and no toast, such as a failure message, may appear.
        Robolectric.setupActivity(LoginActivity.class);
        settle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void phoneChecksAndWrongSmsCodeRefused() throws Exception {
        LoginBySmscodeActivity login = Robolectric.setupActivity(LoginBySmscodeActivity.class);
        // A ten-digit number and one starting with 12 are both refused before any request. Each
        // toasts, and the portal has no code for either.
        for (String phone : new String[]{"1380000000", "12012345678"}) {
            ShadowToast.reset();
            type(login, R.id.login_edit_account, phone);
            click(login, R.id.getsmscode);
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
            assertNull(portal.lastSmsCode(phone));
        }
        type(login, R.id.login_edit_account, "13800000001");
        // No code was ever sent to 13800000001, so the portal refuses this one and no screen
        // opens.
        type(login, R.id.phonesmscode, "0000000");
        click(login, R.id.login);
        waitForToast("验证码不正确");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registersWithSmsCodeThenSignsIn() throws Exception {
        // Registering needs no phone-state permission.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.register_edit_account, "13700000009");
        click(register, R.id.getsmscode);
        waitForToast("发送成功");
        type(register, R.id.register_edit_pwd, "secret1");
        type(register, R.id.register_re_edit_pwd, "secret1");
        type(register, R.id.phonesmscode, portal.lastSmsCode("13700000009"));
        // The code sent and matching passwords let registration succeed and return to login. The
        // new user then signs in with secret1.
        click(register, R.id.register);
        assertEquals(LoginActivity.class.getName(), className(nextStarted(register)));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_edit_account, "13700000009");
        type(login, R.id.login_edit_pwd, "secret1");
        click(login, R.id.login);
        assertEquals(MainActivity.class.getName(), className(nextStarted(login)));
    }

    @Test
    public void registerChecksRunInOrder() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // The checks run in order: phone number, then a password of 6 to 20 characters (the
        // 5-character 12345 fails), then matching passwords, then the code. Each step is reached
        // only once the ones before it pass.
        click(register, R.id.register);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_edit_account, "13700000008");
        type(register, R.id.register_edit_pwd, "12345");
        click(register, R.id.register);
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_edit_pwd, "123456");
        type(register, R.id.register_re_edit_pwd, "1234567");
        click(register, R.id.register);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_re_edit_pwd, "123456");
        click(register, R.id.register);
        // No code was sent, so the empty code fails the last check and nothing opens.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
