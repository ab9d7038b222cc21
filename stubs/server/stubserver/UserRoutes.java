/*
 * Stand-in for the app's REST server: accounts, roles, verification codes, settings, evaluations,
 * system settings and file upload (UserAPI, SmsAPI, SystemAPI, EvaluateAPI, FileAPI), plus the
 * user and role views the other route files share.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AppServer.fail;
import static stubserver.Db.arr;
import static stubserver.Db.blank;
import static stubserver.Db.merge;
import static stubserver.Db.num;
import static stubserver.Db.obj;
import static stubserver.Db.split;
import static stubserver.Db.str;
import static stubserver.Db.strings;

/**
 * Registers handlers on AppServer that read request fields through r.s, r.q and r.o and then
 * change the JsonObjects they get from Db by calling merge or addProperty on them. Users and roles
 * leave through userOut and roleOut. Both work on deep copies, drop the password, and drop the
 * role's token unless the caller owns that role. Code routes use AppServer's issueCode and
 * checkCode. Any change to a role first goes through myRole, which fails with 403 when the role
 * belongs to another user.
 */
final class UserRoutes {

    /** The shortcut options the app's home screen knows by name (KLHomeFragment.jumpActivity). */
    private static final String[] SHORTCUTS = {"kl通讯录", "手机通讯录", "面对面建群", "发起群聊", "扫一扫", "二维码",
            "kl钱包", "SOS", "好友圈", "我的收藏", "许愿树"};
    /** Role config keys, indexed by the type the app passes to get-roles-by-type. */
    static final String[] BAN_KEYS = {"cofUnfollow", "cofBan", "cowUnfollow", "cowBan"};

    private UserRoutes() {
    }

    // ---- shared views ------------------------------------------------------------------------

    static List<JsonObject> rolesOf(Db db, String userId) {
        return db.where("role", "userId", userId);
    }

    static List<String> roleIdsOf(Db db, String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject r : rolesOf(db, userId)) ids.add(str(r, "id"));
        return ids;
    }

    static JsonObject currentRole(Db db, JsonObject user) {
        JsonObject r = db.get("role", str(user, "currentRoleId"));
        return r != null ? r : db.first("role", "userId", str(user, "id"));
    }

    /** A role as UserRoleModel; the IM token only for its owner, friend fields as seen from viewerRoleId. */
    static JsonObject roleOut(Db db, JsonObject role, AppServer.Req r, String viewerRoleId) {
        JsonObject o = role.deepCopy();
        JsonObject owner = db.get("user", str(role, "userId"));
        if (r == null || r.uid == null || !r.uid.equals(str(role, "userId"))) o.remove("token");
        if (owner != null) o.addProperty("mobile", str(owner, "mobile"));
        JsonObject f = SocialRoutes.friendRec(db, viewerRoleId, str(role, "id"));
        o.addProperty("friend", f != null);
        if (f != null) {
            o.addProperty("friendNotename", str(f, "friendNotename"));
            o.addProperty("userGroupId", str(f, "userGroupId"));
        }
        List<JsonObject> posts = Db.newestFirst(db.where("cof", "roleId", str(role, "id")));
        if (!posts.isEmpty()) o.add("cofMsg", posts.get(0).deepCopy());
        return o;
    }

    /** A user as UserModel, with userRole set to the given role (or the current one). */
    static JsonObject userOut(Db db, JsonObject user, JsonObject role, AppServer.Req r, String viewerRoleId) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        JsonObject ro = role != null ? role : currentRole(db, user);
        if (ro != null) o.add("userRole", roleOut(db, ro, r, viewerRoleId));
        return o;
    }

    static JsonObject loginResponse(AppServer s, JsonObject user, AppServer.Req r) {
        String token = s.newToken(str(user, "id"));
        r.uid = str(user, "id");
        return obj("user", userOut(s.db, user, null, r, null), "token", token);
    }

    static JsonObject userByAccount(Db db, String account) {
        for (JsonObject u : db.all("user")) {
            if (account.equals(str(u, "mobile")) || account.equals(str(u, "email"))) return u;
        }
        JsonObject role = db.first("role", "klNo", account);
        return role == null ? null : db.get("user", str(role, "userId"));
    }

    /** A role of the logged-in user, or an error. */
    static JsonObject myRole(AppServer.Req r, String roleId) {
        JsonObject role = r.server.db.need("role", roleId, "角色");
        if (!r.uid.equals(str(role, "userId"))) throw fail(403, "无权操作该角色");
        return role;
    }

    static JsonObject newRole(Db db, JsonObject user, String id, JsonObject fields) {
        JsonObject role = obj("id", id, "userId", str(user, "id"), "userNickname", str(user, "nickname"), "userProfileImg", "",
                "klNo", String.valueOf(20000000L + Long.parseLong(id)));
        if (fields != null) merge(role, fields);
        role.addProperty("token", "im-" + id);
        return db.add("role", role);
    }

    private static void checkPassword(JsonObject user, String password) {
        if (password == null || !password.equals(str(user, "password"))) throw fail(403, "密码错误");
    }

    private static double avg(List<JsonObject> l, String k) {
        double sum = 0;
        for (JsonObject o : l) sum += num(o, k);
        return l.isEmpty() ? 0 : Math.round(sum / l.size());
    }

    // ---- routes ------------------------------------------------------------------------------

    static void register(AppServer s) {
        Db db = s.db;

        s.get("/api/v1/sms/send", r -> {
            s.issueCode(r.q("mobile"));
            return null;
        });
        s.get("/api/v1/sms/check", r -> {
            s.checkCode(r.q("mobile"), r.q("code"));
            return null;
        });
        s.post("/api/v1/user/register", r -> {
            String mobile = r.s("mobile"), password = r.s("password");
            if (blank(mobile) || blank(password)) throw fail(400, "请输入手机号和密码");
            s.checkCode(mobile, r.s("code"));
            if (userByAccount(db, mobile) != null) throw fail(409, "该手机号已注册");
            JsonObject u = db.add("user", obj("mobile", mobile, "password", password, "clientId", r.s("clientId"),
                    "deviceInfo", r.s("deviceInfo"), "sex", 0, "isRealnameAuthed", 0, "isCompanyAuthed", 0,
                    "isNeedVerification", 0, "isAllowTenCof", 0, "isMuteAnonymous", 0));
            String id = str(u, "id");
            newRole(db, u, id, null);
            u.addProperty("currentRoleId", id);
            return userOut(db, u, null, r, null);
        });
        s.post("/api/v1/user/login", r -> {
            JsonObject u = blank(r.s("account")) ? null : userByAccount(db, r.s("account"));
            if (u == null) throw fail(404, "用户不存在");
            checkPassword(u, r.s("password"));
            return loginResponse(s, u, r);
        });
        s.post("/api/v1/user/loginByCode", r -> {
            String mobile = r.s("mobile");
            s.checkCode(mobile, r.s("code"));
            JsonObject u = db.first("user", "mobile", mobile);
            if (u == null) throw fail(404, "用户不存在");
            return loginResponse(s, u, r);
        });
        s.post("/api/v1/user/add-extra-info", r -> {
            JsonObject u = db.need("user", r.s("id"), "用户");
            // Without a token only a fresh registration (no email yet) may be completed.
            if (r.uid == null ? !blank(str(u, "email")) : !r.uid.equals(str(u, "id"))) throw fail(401, "请先登录");
            String email = r.s("email");
            JsonObject other = blank(email) ? null : db.first("user", "email", email);
            if (other != null && other != u) throw fail(409, "该邮箱已被使用");
            merge(u, obj("nickname", r.s("nickname"), "email", email, "userIdentifyInfo", r.s("userIdentifyInfo"),
                    "userIdentifyImg", r.s("userIdentifyImg")));
            JsonObject role = currentRole(db, u);
            if (role != null && !blank(r.s("nickname"))) role.addProperty("userNickname", r.s("nickname"));
            return loginResponse(s, u, r);
        });
        s.post("/api/v1/user/password/update-by-code", r -> {
            s.checkCode(r.s("mobile"), r.s("code"));
            JsonObject u = db.first("user", "mobile", r.s("mobile"));
            if (u == null) throw fail(404, "用户不存在");
            if (blank(r.s("password"))) throw fail(400, "请输入密码");
            u.addProperty("password", r.s("password"));
            return null;
        });
        s.post("/api/v1/user/password/reset-psw-by-email", r -> {
            if (blank(r.s("email")) || db.first("user", "email", r.s("email")) == null) throw fail(404, "用户不存在");
            s.issueCode(r.s("email"));
            return null;
        });
        s.post("/api/v1/user/settings/send-email-code", r -> {
            s.issueCode(r.s("email"));
            return null;
        });
        s.post("/api/v1/user/settings/verify-email-code", r -> {
            s.checkCode(r.s("email"), r.s("code"));
            return null;
        });
        s.post("/api/v1/user/settings/update-email", r -> {
            JsonObject u = r.me();
            checkPassword(u, r.s("password"));
            s.checkCode(r.s("email"), r.s("code"));
            u.addProperty("email", r.s("email"));
            return null;
        });
        s.post("/api/v1/user/settings/update-phone", r -> {
            JsonObject u = r.me();
            checkPassword(u, r.s("password"));
            s.checkCode(r.s("mobile"), r.s("code"));
            JsonObject other = db.first("user", "mobile", r.s("mobile"));
            if (other != null && other != u) throw fail(409, "该手机号已注册");
            u.addProperty("mobile", r.s("mobile"));
            return null;
        });
        s.post("/api/v1/user/settings/update-psw", r -> {
            JsonObject u = r.me();
            s.checkCode(str(u, "mobile"), r.s("code"));
            if (blank(r.s("password"))) throw fail(400, "请输入密码");
            u.addProperty("password", r.s("password"));
            return null;
        });
        s.post("/api/v1/user/settings/update-info", r -> {
            JsonObject u = r.me(), body = r.o().deepCopy();
            body.remove("password");
            body.remove("email");
            body.remove("mobile");
            merge(u, body);
            JsonObject role = currentRole(db, u);
            if (role != null) merge(role, obj("userNickname", r.s("nickname"), "userProfileImg", r.s("profileImg")));
            return userOut(db, u, null, r, null);
        });
        s.post("/api/v1/user/update-user-location", r -> {
            JsonObject at = obj("latitude", r.o().get("latitude"), "longitude", r.o().get("longitude"));
            merge(r.me(), at);
            return at;
        });
        s.post("/api/v1/user/role/createRole", r -> {
            JsonObject u = r.me(), body = r.o().deepCopy();
            body.remove("userId");
            body.remove("token");
            JsonObject old = db.get("role", str(body, "id"));
            if (old != null) return merge(myRole(r, str(old, "id")), body);
            body.remove("id");
            return roleOut(db, newRole(db, u, db.nextId(), body), r, null);
        });
        s.get("/api/v1/user/role/get-role-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject role : rolesOf(db, r.q("userId"))) out.add(roleOut(db, role, r, null));
            return arr(out);
        });
        s.post("/api/v1/user/switch-current-role", r -> {
            JsonObject u = r.me();
            u.addProperty("currentRoleId", str(myRole(r, r.s("currentRoleId")), "id"));
            return null;
        });
        s.post("/api/v1/user/role/delRole", r -> {
            JsonObject role = myRole(r, r.s("id"));
            if (str(role, "id").equals(str(r.me(), "currentRoleId")) || str(role, "id").equals(r.uid)) {
                throw fail(400, "不能删除当前角色");
            }
            db.del("role", str(role, "id"));
            return null;
        });
        s.post("/api/v1/user/role/list-by-role-ids", r -> rolesByIds(db, strings(r.arr()), r));
        s.post("/api/v1/system/list-by-role-ids", r -> rolesByIds(db, strings(r.arr()), r));
        s.get("/api/v1/user/role/get-user-info", r -> userInfo(db, r.q("roleId"), r.q("relationRoleId"), r));
        s.get("/api/v1/user/role/get-user-info-simple", r ->
                roleOut(db, db.need("role", r.q("relationRoleId"), "用户"), r, r.q("roleId")));
        s.post("/api/v1/user/update-user-role", r -> {
            JsonObject role = myRole(r, r.s("id")), body = r.o().deepCopy();
            body.remove("userId");
            body.remove("token");
            return roleOut(db, merge(role, body), r, null);
        });
        s.post("/api/v1/user/role/follow", r -> follow(r, true));
        s.post("/api/v1/user/role/un-follow", r -> follow(r, false));

        // hobbies: the hot list is made of the tags the app's users have added
        s.get("/api/v1/user/settings/hobby-list", r -> hotHobbies(db));
        s.get("/api/v1/user/settings/self-hobby-list", r ->
                obj("templet", hotHobbies(db), "self", arr(db.where("hobby", "userId", r.q("roleId")))));
        s.post("/api/v1/user/settings/add-self-hobby", r -> {
            myRole(r, r.s("roleId"));
            if (blank(r.s("name"))) throw fail(400, "请输入标签");
            return db.add("hobby", obj("name", r.s("name"), "hobby", r.s("name"), "userId", r.s("roleId")));
        });
        s.get("/api/v1/user/settings/del-self-hobby", r -> {
            db.delWhere("hobby", "id", r.q("id"), "userId", r.q("roleId"));
            return null;
        });

        // certification
        s.post("/api/v1/user/certification", r -> {
            JsonObject u = r.me();
            JsonObject c = db.first("cert", "userId", r.uid);
            if (c == null) c = db.add("cert", obj("userId", r.uid));
            merge(c, obj("name", r.s("name"), "idCard", r.s("idCard"), "idCardImg", r.s("idCardImg"), "state", 1));
            u.addProperty("isRealnameAuthed", 1);
            return c;
        });
        s.get("/api/v1/user/certification-state", r -> {
            JsonObject c = db.first("cert", "userId", r.q("userId"));
            return c != null ? c : obj("userId", r.q("userId"), "state", 0);
        });
        s.post("/api/v1/user/company-certification", r -> {
            JsonObject c = r.o().deepCopy();
            c.addProperty("userId", r.uid);
            c.addProperty("state", 1);
            r.me().addProperty("isCompanyAuthed", 1);
            // A company is rated under its user's id (charmValue): its record and its user name it so.
            c.addProperty("companyId", r.uid);
            r.me().addProperty("currentCompanyId", r.uid);
            return db.add("companyCert", c);
        });
        s.get("/api/v1/user/company-certification-state", r -> arr(db.where("companyCert", "userId", r.q("userId"))));

        // shortcuts: the options the app knows, each on for the user until turned off
        s.get("/api/v1/user/settings/get-config-short-cut", r -> {
            JsonObject states = shortcutStates(db, r.q("userId"));
            JsonArray on = new JsonArray(), off = new JsonArray();
            for (int i = 0; i < SHORTCUTS.length; i++) {
                String code = String.valueOf(i + 1);
                ("off".equals(str(states, code)) ? off : on).add(obj("code", code, "name", SHORTCUTS[i]));
            }
            return obj("on", on, "off", off);
        });
        s.post("/api/v1/user/settings/update-config-short-cut", r -> {
            int code = (int) Db.dbl(r.s("shortCut"));
            if (code < 1 || code > SHORTCUTS.length) throw fail(400, "没有该快捷方式");
            shortcutStates(db, r.uid).addProperty(String.valueOf(code), "on".equals(r.s("shortCutState")) ? "on" : "off");
            return null;
        });

        // system settings
        s.get("/api/v1/system/get-user-config", r -> {
            JsonObject c = db.first("config", "userId", r.q("userId"));
            return c != null ? c : db.add("config", obj("userId", r.q("userId"), "receiveNewMsg", 1,
                    "showNotifyDetail", 1, "muteMode", 0, "shakeMode", 1, "earPhoneMode", 0, "enterSendMsg", 0));
        });
        s.post("/api/v1/system/update-user-config", r -> {
            JsonObject c = db.first("config", "userId", r.uid);
            merge(c != null ? c : db.add("config", obj("userId", r.uid)), r.o());
            return null;
        });
        s.get("/api/v1/system/list-system-msg", r -> Db.page(Db.newestFirst(db.filter("systemMsg",
                m -> blank(str(m, "userId")) || str(m, "userId").equals(r.q("userId")))), r));  // no userId: for everyone
        s.post("/api/v1/system/update-role-config", r -> {
            JsonObject role = myRole(r, r.s("roleId"));
            for (String k : BAN_KEYS) if (r.o().has(k)) role.addProperty(k, r.s(k) == null ? "" : r.s(k));
            return null;
        });
        s.post("/api/v1/system/update-ban-config", r -> {
            JsonObject role = myRole(r, r.s("roleId"));
            for (String k : BAN_KEYS) {
                if (blank(r.s(k))) continue;
                List<String> ids = split(str(role, k));
                ids.remove(r.s(k));
                if ("on".equals(r.s("state"))) ids.add(r.s(k));
                role.addProperty(k, String.join(",", ids));
            }
            return null;
        });
        s.get("/api/v1/system/get-ban-state", r -> {
            JsonObject role = db.need("role", r.q("roleId"), "角色"), out = new JsonObject();
            for (String k : BAN_KEYS) out.addProperty(k, split(str(role, k)).contains(r.q("targetRoleId")) ? "on" : "off");
            return out;
        });
        s.get("/api/v1/user/get-roles-by-type", r -> {
            int type = r.qi("type", 0);
            if (type < 0 || type >= BAN_KEYS.length) throw fail(400, "类型错误");
            return rolesByIds(db, split(str(db.need("role", r.q("roleId"), "角色"), BAN_KEYS[type])), r);
        });
        s.post("/api/v1/system/send-invite-msg", r -> {
            System.out.println("[stub-server] invitation SMS from " + r.s("fromMobile") + " to " + r.s("mobile"));
            return db.add("invite", r.o().deepCopy());
        });
        s.post("/api/v1/system/add-system-advice", r -> db.add("advice", r.o().deepCopy()));
        s.get("/api/v1/system/get-app-version", r -> {
            JsonObject v = db.first("version", "osType", r.q("osType"));
            return v != null ? v : new JsonObject();   // nothing newer published
        });

        // evaluations
        s.post("/api/v1/evaluate/add-user-evaluate", r -> evaluate(db, "userEval", r, "targetId"));
        s.post("/api/v1/evaluate/add-job-evaluate", r -> evaluate(db, "jobEval", r, "toRoleId"));
        s.post("/api/v1/evaluate/add-company-evaluate", r -> evaluate(db, "companyEval", r, "charmValue"));
        s.get("/api/v1/evaluate/get-not-evaluate-count", r -> {
            int n = 0;
            for (JsonObject f : SocialRoutes.friendsOfUser(db, r.q("userId"))) {
                if (!evaluated(db, r.q("userId"), f)) n++;
            }
            return n;
        });

        // files
        s.post("/api/v1/file/upload", r -> upload(s, r));
        // A document's address names it, as fileName, the way the app reads a file's name back.
        s.post("/api/v1/file/upload-file", r -> {
            String url = upload(s, r);
            return url + "?fileName=" + url.substring(url.lastIndexOf('/') + 1);
        });
    }

    private static String upload(AppServer s, AppServer.Req r) throws Exception {
        Object[] file = r.parts.get("file");
        if (file == null) throw fail(400, "缺少文件");
        Object[] named = r.parts.get("fileName");
        String name = named != null ? new String((byte[]) named[2], "UTF-8") : (String) file[0];
        return s.saveFile(blank(name) ? "file" : name, (String) file[1], (byte[]) file[2], r.base);
    }

    private static JsonArray rolesByIds(Db db, List<String> ids, AppServer.Req r) {
        JsonArray out = new JsonArray();
        String me = r.uid == null ? null : str(currentRole(db, r.me()), "id");
        for (String id : ids) {
            JsonObject role = db.get("role", id);
            if (role != null) out.add(roleOut(db, role, r, me));
        }
        return out;
    }

    private static JsonObject userInfo(Db db, String roleId, String viewerRoleId, AppServer.Req r) {
        JsonObject role = db.need("role", roleId, "用户");
        JsonObject user = db.need("user", str(role, "userId"), "用户");
        JsonObject o = userOut(db, user, role, r, viewerRoleId);
        List<JsonObject> evals = db.filter("userEval", e -> roleId.equals(str(e, "targetId"))
                || str(user, "id").equals(str(e, "targetId")));
        o.addProperty("charmValue", avg(evals, "charmValue"));
        o.addProperty("integrityValue", avg(evals, "integrityValue"));
        JsonObject viewer = db.get("role", viewerRoleId);
        for (JsonObject e : evals) {
            if (viewer != null && str(viewer, "userId").equals(str(e, "fromUserId"))) {
                o.addProperty("singleCharmValue", num(e, "charmValue"));
                o.addProperty("singleIntegrityValue", num(e, "integrityValue"));
            }
        }
        List<JsonObject> jobs = db.where("jobEval", "toRoleId", roleId);
        for (String k : new String[]{"levelWorkingAttitude", "levelIntegrityValue", "levelResponsibility"}) {
            o.addProperty(k, avg(jobs, k));
        }
        List<JsonObject> company = db.where("companyEval", "charmValue", str(user, "id"));
        for (String k : new String[]{"levelWorkEnv", "levelWorkStrength", "levelWorkTreatment", "levelPayroll"}) {
            o.addProperty(k, avg(company, k));
        }
        return o;
    }

    private static Object follow(AppServer.Req r, boolean on) {
        JsonObject role = myRole(r, r.s("fromRoleId"));
        List<String> ids = split(str(role, "followIds"));
        ids.remove(r.s("toRoleId"));
        if (on) ids.add(r.s("toRoleId"));
        role.addProperty("followIds", String.join(",", ids));
        return str(role, "followIds");
    }

    private static JsonArray hotHobbies(Db db) {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonObject h : db.all("hobby")) byName.putIfAbsent(str(h, "name"), obj("id", str(h, "id"), "name", str(h, "name"), "hobby", str(h, "name")));
        return arr(byName.values());
    }

    private static JsonObject shortcutStates(Db db, String userId) {
        JsonObject c = db.first("shortcut", "userId", userId);
        return c != null ? c : db.add("shortcut", obj("userId", userId));
    }

    private static Object evaluate(Db db, String kind, AppServer.Req r, String targetKey) {
        JsonObject e = db.first(kind, "fromUserId", r.uid, targetKey, r.s(targetKey));
        JsonObject body = r.o().deepCopy();
        body.addProperty("fromUserId", r.uid);
        return e != null ? merge(e, body) : db.add(kind, body);
    }

    /** Whether the user has rated the friend a friend record points at. */
    static boolean evaluated(Db db, String userId, JsonObject friend) {
        for (JsonObject e : db.where("userEval", "fromUserId", userId)) {
            String t = str(e, "targetId");
            if (t != null && (t.equals(str(friend, "friendId")) || t.equals(str(friend, "friendRoleId")))) return true;
        }
        return false;
    }
}
