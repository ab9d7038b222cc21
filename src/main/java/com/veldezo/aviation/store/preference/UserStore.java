/*
 * Keeps the logged-in user's session and app-wide flags in two private SharedPreferences files.
 * The user file holds tokens and the user's id, mobile, email and role id; clear wipes it along
 * with the IM session and local user and group tables. The app file holds the client id,
 * first-launch hints, jump flag and shortcut name, and clear leaves it alone. An in-memory
 * UserModel mirrors the stored user: rebuilt in the constructor when isLogin holds, replaced by
 * serializeModel and nulled by clear.
 */
package com.veldezo.aviation.store.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldezo.aviation.greendao.manager.GroupDaoManager;
import com.veldezo.aviation.greendao.manager.UserDaoManager;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.utils.Consts;

import dagger.Reusable;

import io.rong.imkit.RongIM;

import javax.inject.Inject;

@Reusable
public class UserStore {

    /**
     * The user file is cleared on logout; the app file keeps device-level values across logins.
     */
    private static final String SP_USER_STORE_NAME = "AVIATION_USER_STORE",
            SP_APP_STORE_NAME = "AVIATION_APP_STORE";

    private static final String
            SHORTCUT_NAME = "shortcut";

    private static final String KEY_IM_TOKEN = "im_token",
            KEY_TOKEN = "token",
            KEY_ID = "id",
            KEY_MOBILE = "mobile",
            KEY_EMAIL = "email",
            KEY_ROLE_ID = "role_id",
            KEY_FIRST = "isFirst",
            KEY_JUMP = "home",
            KEY_TREE_FIRST = "isTreeFirst",
            KEY_NEARBY_FIRST = "isNearbyFirst",
            KEY_CLIENT_ID = "clientId";

    private Context mContext;
    private SharedPreferences mSharedPreferences; // 用户本地数据存储
    /**
     * Null until a login is found at construction or serializeModel is called, and null again
     * after clear.
     */
    private UserModel mLoginUser;


    @Inject
    public UserStore(Context context) {
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(SP_USER_STORE_NAME,
                Context.MODE_PRIVATE);
        //判断是否已经登录
        if (isLogin()) {
            // Only the id, mobile, email and role id come back after a restart; other UserModel
            // fields stay as a new UserModel leaves them.
            mLoginUser = deserializeModel();
        }
    }

    public UserModel getUser() {
        return mLoginUser;
    }

    /**
     * Returns a new empty role instead of null when no user or role is loaded, so callers can read
     * it without a null check; that new object is not stored.
     */
    public UserRoleModel getUserRole() {
        if (mLoginUser == null || mLoginUser.getUserRole() == null) {
            return new UserRoleModel();
        } else {
            return mLoginUser.getUserRole();
        }
    }

    /**
     * Login needs both a token and an email; the token is written by setToken and the email only
     * by serializeModel, so both calls are needed before this returns true.
     */
    public boolean isLogin() {
        String token = getToken();
        String email = mSharedPreferences.getString(KEY_EMAIL, Consts.DEFAULT_STRING);
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(email);
    }

    /**
     * Writes the user's fields in one apply and then makes user the in-memory login user. The
     * token is not part of this and has to be stored through setToken.
     */
    public void serializeModel(UserModel user) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        String id = user.getId();
        String mobile = user.getMobile();
        String email = user.getEmail();
        String roleId = user.getUserRole() == null ? null : user.getUserRole().getId();

        // The id is written even when null, while mobile, email and role id are skipped when null,
        // so their earlier stored values remain.
        editor.putString(KEY_ID, id);
        if (mobile != null)
            editor.putString(KEY_MOBILE, mobile);
        if (email != null)
            editor.putString(KEY_EMAIL, email);
        if (roleId != null)
            editor.putString(KEY_ROLE_ID, roleId);

        // apply writes to disk asynchronously, but later reads through the same SharedPreferences
        // see the new values at once.
        editor.apply();

        mLoginUser = user;
    }

    /**
     * Missing keys fall back to Consts.DEFAULT_STRING; the role object is created even when no
     * role id was stored, so getUserRole then returns it rather than a new one.
     */
    private UserModel deserializeModel() {
        String id = mSharedPreferences.getString(KEY_ID, Consts.DEFAULT_STRING);
        String mobile = mSharedPreferences.getString(KEY_MOBILE, Consts.DEFAULT_STRING);
        String email = mSharedPreferences.getString(KEY_EMAIL, Consts.DEFAULT_STRING);
        String roleId = mSharedPreferences.getString(KEY_ROLE_ID, Consts.DEFAULT_STRING);

        UserModel user = new UserModel();
        user.setId(id);
        user.setMobile(mobile);
        user.setEmail(email);

        UserRoleModel role = new UserRoleModel();
        role.setId(roleId);

        user.setUserRole(role);

        return user;
    }

    public void clear() {
        // Only the user preference file is cleared here; the client id, first-launch flags, jump
        // flag and shortcut name in the app file stay.
        mSharedPreferences.edit().clear().apply();
        RongIM.getInstance().logout();
        UserDaoManager.INSTANCE.deleteAll(null);
        GroupDaoManager.INSTANCE.deleteAll(null);
        mLoginUser = null;
    }

    public String getId() {
        return mSharedPreferences.getString(KEY_ID, Consts.DEFAULT_STRING);
    }

    public String getToken() {
        return mSharedPreferences.getString(KEY_TOKEN, Consts.DEFAULT_STRING);
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_TOKEN, token);
        editor.apply();
    }

    public String getIMToken() {
        return mSharedPreferences.getString(KEY_IM_TOKEN, Consts.DEFAULT_STRING);
    }

    public void setIMToken(String token) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_IM_TOKEN, token);
        editor.apply();
    }

    /**
     * 获取设备Id
     */
    public String getClientId() {
        // When no client id has been saved this returns the key name itself, so a missing id shows
        // up as the literal "clientId".
        return mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE)
                .getString(KEY_CLIENT_ID, KEY_CLIENT_ID);
    }

    /**
     * 保存设备Id
     */
    public void setClientId(String clientId) {
        SharedPreferences.Editor editor = mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_CLIENT_ID, clientId);
        editor.apply();
    }

    /**
     * 保存树首次启动提示标记
     */
    public void saveFirstTree(boolean isFirst) {
        SharedPreferences.Editor editor = mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_TREE_FIRST, isFirst);
        editor.apply();
    }


    public boolean getFirstTree() {
        return mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_TREE_FIRST, false);
    }

    /**
     * 保存附近首次启动提示标记
     */
    public void saveFirstNearby(boolean isFirst) {
        SharedPreferences.Editor editor = mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_NEARBY_FIRST, isFirst);
        editor.apply();
    }


    public boolean getFirstNearby() {
        return mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_NEARBY_FIRST, false);
    }


    /**
     * 保存第一次安装应用标识
     */
    public void saveFirsInstallation(boolean isFirst) {
        SharedPreferences.Editor editor = mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_FIRST, isFirst);
        editor.apply();
    }

    /**
     * 获取第一次安装应用标识
     */
    public boolean getFirsInstallation() {
        return mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_FIRST, false);
    }

    /**
     * 保存跳转类型标记
     */
    public void saveJumpType(boolean isFirst) {
        SharedPreferences.Editor editor = mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_JUMP, isFirst);
        editor.apply();
    }

    /**
     * 获取跳转类型标记
     */
    public boolean getJumpType() {
        return mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_JUMP, false);
    }

    /**
     * 保存快捷方式的名称
     */
    public void saveShortcut(String name) {
        SharedPreferences.Editor editor = mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SHORTCUT_NAME, name);
        editor.apply();
    }

    /**
     * 获取快捷方式的名称
     */
    public String getShortcut() {
        return mContext
                .getSharedPreferences(SP_APP_STORE_NAME, Context.MODE_PRIVATE)
                .getString(SHORTCUT_NAME, "");
    }
}
