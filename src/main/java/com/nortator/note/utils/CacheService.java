/*
 * Keeps the current user's id, phone and level and a contact list in static fields shared by the
 * whole process, and saves login fields and two open flags in two private SharedPreferences files.
 * The static values are set in memory only, so they are gone when the process ends, while the
 * preference values persist. Getters return "" for a key that was never written. Setters skip null
 * arguments and keep the old stored value, and clearUserInfo writes empty strings instead of
 * removing keys, so a cleared value reads the same as one never set.
 */
package com.nortator.note.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortator.note.vo.ContactBean;

import java.util.List;

public class CacheService {
    // 当前后台用户ID
    private static int currentUserId;
    private static String currentUserPhone;
    private static String currentUserLevel;

    //联系人
    public static List<ContactBean> contactUserList;

    /**
     * The context is ignored; every member is static, so callers never need an instance.
     */
    public CacheService(Context context) {
    }

    /**
     * All three values are replaced together; before the first call the id is 0 and phone and
     * level are null.
     */
    public static void setUserPersonInfo(int uid, String phone, String level) {
        currentUserId = uid;
        currentUserPhone = phone;
        currentUserLevel = level;
    }
    /**
     * Returns the shared list object itself, so changes through it affect every caller; null until
     * setContactUserList runs.
     */
    public static List<ContactBean> getContactUserList() {
        return contactUserList;
    }

    public static void setContactUserList(List<ContactBean> contactUserList){
        CacheService.contactUserList = contactUserList;
    }
    /**
     * Names of the two preference files: login fields go in the first, the openoff and opencome
     * flags in the second.
     */
    private static final String userInfoKey = "phone_user_login_key";
    private static final String myopenKey = "myopenKey";
    
    //获取用户名
    public static String getUserName(Context context) {
        return context.getSharedPreferences(userInfoKey,
                Context.MODE_PRIVATE).getString("username", "");
    }
    public static String getOpenOff(Context context){
        return context.getSharedPreferences(myopenKey,
                Context.MODE_PRIVATE).getString("openoff", "");
    }
    public static String getOpenCome(Context context){
        return context.getSharedPreferences(myopenKey,
                Context.MODE_PRIVATE).getString("opencome", "");
    }
    public static void setOpenOff(Context context, String open){
        SharedPreferences sharedPreferences = context.getSharedPreferences(myopenKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        // A null argument leaves the stored value unchanged; commit writes synchronously and its
        // boolean result is ignored.
        if (open != null) editor.putString("openoff", open);
        editor.commit();//提交修改
    }
    public static void setOpenCome(Context context, String open){
        SharedPreferences sharedPreferences = context.getSharedPreferences(myopenKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        if (open != null) editor.putString("opencome", open);
        editor.commit();//提交修改
    }
    
    //获取用户密码
    public static String getPassword(Context context) {
        return context.getSharedPreferences(userInfoKey,
                Context.MODE_PRIVATE).getString("pwd", "");
    }

    //获取验证码
    public static String getLoginCode(Context context) {
        return context.getSharedPreferences(userInfoKey,
                Context.MODE_PRIVATE).getString("logincode", "");
    }
    
    public static void setUserInfo(Context context, String userName,
                                   String password, String loginCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(userInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        // Each field is written only when non-null, so passing null for one argument updates the
        // others and keeps its previous value.
        if (userName != null) editor.putString("username", userName);
        if (password != null) editor.putString("pwd", password);
        if (loginCode != null) editor.putString("logincode", loginCode);
        editor.commit();//提交修改
    }

    public static void clearUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(userInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Empty strings are stored rather than keys removed, matching the "" default the getters
        // return.
        editor.putString("username", "");
        editor.putString("pwd", "");
        editor.putString("logincode", "");
        editor.commit();
    }

    
    public static int getCurrentUserId() {
        return currentUserId;
    }

    public static String getCurrentUserPhone() {
        return currentUserPhone;
    }

    public static String getCurrentUserLevel() {
        return currentUserLevel;
    }
    
}
