/*
 * Stand-in for the app's REST server: friends, friend groups, black list, notifications, phone
 * contacts and notes (FriendAPI, NotifyAPI, ContactAPI, NoteAPI).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.AppServer.fail;
import static stubserver.Db.arr;
import static stubserver.Db.blank;
import static stubserver.Db.dbl;
import static stubserver.Db.merge;
import static stubserver.Db.num;
import static stubserver.Db.obj;
import static stubserver.Db.str;
import static stubserver.Db.strings;

final class SocialRoutes {

    private SocialRoutes() {
    }

    // ---- friends -----------------------------------------------------------------------------

    /** The friend record from ownerRoleId's side, or null. */
    static JsonObject friendRec(Db db, String ownerRoleId, String friendRoleId) {
        if (blank(ownerRoleId) || blank(friendRoleId)) return null;
        return db.first("friend", "userRoleId", ownerRoleId, "friendRoleId", friendRoleId);
    }

    static List<JsonObject> friendsOfUser(Db db, String userId) {
        List<String> roles = UserRoutes.roleIdsOf(db, userId);
        return db.filter("friend", f -> roles.contains(str(f, "userRoleId")));
    }

    static List<String> friendRoleIds(Db db, String roleId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject f : db.where("friend", "userRoleId", roleId)) ids.add(str(f, "friendRoleId"));
        return ids;
    }

    static void makeFriends(Db db, String roleA, String groupA, String roleB, String groupB) {
        JsonObject a = db.need("role", roleA, "用户"), b = db.need("role", roleB, "用户");
        if (roleA.equals(roleB)) throw fail(400, "不能添加自己为好友");
        link(db, a, b, groupA);
        link(db, b, a, groupB);
    }

    private static void link(Db db, JsonObject owner, JsonObject friend, String group) {
        if (friendRec(db, str(owner, "id"), str(friend, "id")) != null) return;
        db.add("friend", obj("userRoleId", str(owner, "id"), "userId", str(owner, "userId"),
                "friendRoleId", str(friend, "id"), "friendId", str(friend, "userId"),
                "userGroupId", blank(group) ? "0" : group));
    }

    static void unfriend(Db db, String roleA, String roleB) {
        db.delWhere("friend", "userRoleId", roleA, "friendRoleId", roleB);
        db.delWhere("friend", "userRoleId", roleB, "friendRoleId", roleA);
    }

    /** A friend record as the UserRoleModel row of a friend list: id is the record's id. */
    static JsonObject friendItem(Db db, JsonObject rec, AppServer.Req r) {
        JsonObject role = db.get("role", str(rec, "friendRoleId"));
        JsonObject o = role == null ? new JsonObject() : UserRoutes.roleOut(db, role, r, str(rec, "userRoleId"));
        merge(o, rec);
        o.addProperty("id", str(rec, "id"));
        o.addProperty("userId", str(rec, "friendId"));
        o.addProperty("friendNickname", str(role, "userNickname"));
        o.addProperty("friendProfileImg", str(role, "userProfileImg"));
        o.addProperty("friend", true);
        JsonObject user = db.get("user", str(rec, "friendId"));  // "2" a company-verified friend, "1" any other
        o.addProperty("isAuth", user != null && num(user, "isCompanyAuthed") == 1 ? "2" : "1");
        return o;
    }

    // ---- notifications -----------------------------------------------------------------------

    /** The list a notification shows in: 0 friend requests, 1 group notices, 2 reminders, 4 forum, 13 work evaluations. */
    static int category(JsonObject n) {
        if (n.has("category")) return num(n, "category");
        int t = num(n, "notifyType");
        return t == 0 ? 0 : (t == 1 || t == 14) ? 1 : 2;
    }

    static JsonObject addNotify(Db db, JsonObject n) {
        JsonObject from = db.get("role", str(n, "fromRoleId")), to = db.get("role", str(n, "toRoleId"));
        if (from != null) merge(n, obj("nickname", str(from, "userNickname"), "profileImg", str(from, "userProfileImg")));
        if (to != null) merge(n, obj("toNickname", str(to, "userNickname"), "toProfileImg", str(to, "userProfileImg"),
                "toUserId", str(to, "userId")));
        if (!n.has("notifyStatus")) n.addProperty("notifyStatus", 0);
        n.addProperty("read", false);
        n.remove("id");
        return db.add("notify", n);
    }

    private static List<JsonObject> notices(Db db, String userId, String type) {
        return Db.newestFirst(db.filter("notify", n -> userId != null && userId.equals(str(n, "toUserId"))
                && (blank(type) || String.valueOf(category(n)).equals(type))));
    }

    private static int unread(Db db, String userId, String type) {
        int c = 0;
        for (JsonObject n : notices(db, userId, type)) if (!n.get("read").getAsBoolean()) c++;
        return c;
    }

    // ---- notes -------------------------------------------------------------------------------

    /** A note group as SidebarTabModel, with its notes. */
    static JsonObject noteGroupOut(Db db, JsonObject g) {
        JsonObject o = g.deepCopy();
        o.add("notes", arr(db.where("note", "groupId", str(g, "id"))));
        return o;
    }

    private static JsonArray noteGroups(Db db, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db.where("noteGroup", kv)) out.add(noteGroupOut(db, g));
        return arr(out);
    }

    private static void addNoteTo(Db db, String groupId, JsonObject note) {
        JsonObject n = note.deepCopy();
        n.addProperty("groupId", groupId);
        // A new note is unreviewed ("0") until it is submitted; an edited one keeps its state.
        if (!n.has("isVerify") && db.get("note", str(n, "id")) == null) n.addProperty("isVerify", "0");
        db.save("note", n);
    }

    // ---- routes ------------------------------------------------------------------------------

    static void register(AppServer s) {
        Db db = s.db;

        s.get("/api/v1/friend/get-friend-list", r -> {
            List<JsonObject> recs = r.q("roleId") != null ? db.where("friend", "userRoleId", r.q("roleId"))
                    : friendsOfUser(db, r.q("userId"));
            List<JsonObject> out = new ArrayList<>();
            String kw = r.q("keyword");
            for (JsonObject rec : recs) {
                JsonObject item = friendItem(db, rec, r);
                if (kw == null || String.valueOf(str(item, "userNickname")).contains(kw)
                        || String.valueOf(str(item, "friendNotename")).contains(kw)
                        || String.valueOf(str(item, "mobile")).contains(kw)) out.add(item);
            }
            return Db.page(out, r);
        });
        s.get("/api/v1/friend/find", r -> {
            String c = r.q("condition");
            if (c == null) throw fail(400, "请输入搜索内容");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject role : db.all("role")) {
                JsonObject u = db.get("user", str(role, "userId"));
                if (u != null && (c.equals(str(u, "mobile")) || c.equals(str(u, "email")) || c.equals(str(role, "klNo"))
                        || String.valueOf(str(role, "userNickname")).contains(c))) {
                    JsonObject o = UserRoutes.userOut(db, u, role, r, r.q("roleId"));
                    o.addProperty("friend", friendRec(db, r.q("roleId"), str(role, "id")) != null);  // read at the top
                    users.add(o);
                }
            }
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : db.all("group")) {
                if (c.equals(str(g, "id")) || String.valueOf(str(g, "groupName")).contains(c)) {
                    groups.add(ChatRoutes.groupOut(db, g, r.q("roleId"), false, r));
                }
            }
            return obj("users", arr(users), "group", arr(groups));
        });
        s.get("/api/v1/friend/friend-detail", r -> {
            JsonObject f = friendRec(db, r.q("userRoleId"), r.q("friendRoleId"));
            if (f == null) throw fail(404, "好友不存在");
            return f;
        });
        s.post("/api/v1/friend/add-to-black-list", r -> {
            UserRoutes.myRole(r, r.s("roleId"));
            JsonObject b = db.first("black", "roleId", r.s("roleId"), "blockRoleId", r.s("blockRoleId"));
            return b != null ? b : db.add("black", obj("userId", r.uid, "roleId", r.s("roleId"),
                    "blockUserId", r.s("blockUserId"), "blockRoleId", r.s("blockRoleId"), "forAppShow", 1));
        });
        s.post("/api/v1/friend/del-from-black-list", r -> {
            UserRoutes.myRole(r, r.s("roleId"));
            db.delWhere("black", "roleId", r.s("roleId"), "blockRoleId", r.s("blockRoleId"));
            return null;
        });
        s.get("/api/v1/friend/get-black-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : db.where("black", "roleId", r.q("roleId"))) {
                JsonObject o = b.deepCopy(), role = db.get("role", str(b, "blockRoleId"));
                if (role != null) merge(o, obj("userNickname", str(role, "userNickname"), "userProfileImg", str(role, "userProfileImg")));
                out.add(o);
            }
            return arr(out);
        });
        // Two interfaces read this path (UserRoleGroupModel and FriendGroupModel): each group carries its friends.
        s.get("/api/v1/friend/list-role-friend-group", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.where("friendGroup", "roleId", r.q("roleId"))) {
                List<JsonObject> friends = new ArrayList<>();
                for (JsonObject rec : db.where("friend", "userRoleId", r.q("roleId"), "userGroupId", str(g, "id"))) {
                    friends.add(friendItem(db, rec, r));
                }
                JsonObject o = g.deepCopy();
                o.add("friends", arr(friends));
                out.add(o);
            }
            return arr(out);
        });
        s.post("/api/v1/friend/switch-friend-group", r -> {
            db.need("friend", r.s("id"), "好友").addProperty("userGroupId", blank(r.s("userGroupId")) ? "0" : r.s("userGroupId"));
            return null;
        });
        s.post("/api/v1/friend/add", r -> {
            JsonObject n = db.need("notify", r.s("id"), "好友请求");
            UserRoutes.myRole(r, r.s("toRoleId"));
            makeFriends(db, str(n, "fromRoleId"), str(n, "fromFriendGroupId"), r.s("toRoleId"), r.s("toGroupId"));
            n.addProperty("notifyStatus", 1);
            return null;
        });
        s.post("/api/v1/friend/add-without-verify", r -> {
            UserRoutes.myRole(r, r.s("fromRoleId"));
            makeFriends(db, r.s("fromRoleId"), null, r.s("toRoleId"), null);
            return null;
        });
        s.post("/api/v1/friend/add-by-follow", r -> {
            // Following turns into friendship once both roles follow each other.
            JsonObject me = UserRoutes.currentRole(db, r.me()), to = db.need("role", r.s("toRoleId"), "用户");
            if (Db.split(str(to, "followIds")).contains(str(me, "id")) && Db.split(str(me, "followIds")).contains(str(to, "id"))) {
                makeFriends(db, str(me, "id"), null, str(to, "id"), null);
            }
            return null;
        });
        s.post("/api/v1/friend/add-group-by-friends", r -> {
            JsonObject g = r.sub("group").deepCopy();
            UserRoutes.myRole(r, str(g, "roleId"));
            g = db.add("friendGroup", g);
            for (String id : strings(r.list("ids"))) {
                JsonObject f = db.get("friend", id);
                if (f != null && str(g, "roleId").equals(str(f, "userRoleId"))) f.addProperty("userGroupId", str(g, "id"));
            }
            return g;
        });
        s.post("/api/v1/friend/update-friend-group", r -> {
            JsonObject g = db.need("friendGroup", r.s("id"), "分组");
            g.addProperty("groupName", r.s("groupName"));
            return g;
        });
        s.post("/api/v1/friend/switch-friend-role", r -> {
            UserRoutes.myRole(r, r.s("userRoleId"));
            UserRoutes.myRole(r, r.s("transferRoleId"));
            unfriend(db, r.s("userRoleId"), r.s("friendRoleId"));
            makeFriends(db, r.s("transferRoleId"), null, r.s("friendRoleId"), null);
            return null;
        });
        s.post("/api/v1/friend/del", r -> {
            UserRoutes.myRole(r, r.s("userRoleId"));
            unfriend(db, r.s("userRoleId"), r.s("friendRoleId"));
            return null;
        });
        s.post("/api/v1/friend/del-list", r -> {
            List<String> mine = UserRoutes.roleIdsOf(db, r.uid);
            for (String id : strings(r.arr())) {
                for (JsonObject f : db.filter("friend", f -> mine.contains(str(f, "userRoleId"))
                        && (id.equals(str(f, "id")) || id.equals(str(f, "friendRoleId"))))) {
                    unfriend(db, str(f, "userRoleId"), str(f, "friendRoleId"));
                }
            }
            return null;
        });
        s.post("/api/v1/friend/update-friend", r -> {
            JsonObject f = friendRec(db, r.s("userRoleId"), r.s("friendRoleId"));
            if (f == null || !r.uid.equals(str(f, "userId"))) throw fail(404, "好友不存在");
            JsonObject body = r.o().deepCopy();
            body.remove("userRoleId");
            body.remove("friendRoleId");
            return merge(f, body);
        });
        s.post("/api/v1/friend/list-by-role-ids", r -> {
            JsonArray out = new JsonArray();
            for (String id : strings(r.arr())) {
                JsonObject role = db.get("role", id);
                if (role != null) out.add(UserRoutes.roleOut(db, role, r, null));
            }
            return out;
        });
        s.get("/api/v1/friend/find-nearby-cof", r -> {
            JsonObject me = r.me();
            double lat = dbl(r.q("latitude")), lon = dbl(r.q("longitude")), max = r.qi("distance", 20000);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : db.all("user")) {
                double d = Db.metres(lat, lon, dbl(str(u, "latitude")), dbl(str(u, "longitude")));
                JsonObject role = UserRoutes.currentRole(db, u);
                if (u == me || role == null || !(d <= max)) continue;
                JsonObject o = UserRoutes.roleOut(db, role, r, str(UserRoutes.currentRole(db, me), "id"));
                o.addProperty("distance", String.valueOf(Math.round(d)));
                out.add(o);
            }
            out.sort(Comparator.comparingDouble(o -> dbl(str(o, "distance"))));
            return Db.page(out, r);
        });
        s.get("/api/v1/friend/get-friend-list-by-evaluate", r -> {
            JsonArray is = new JsonArray(), no = new JsonArray();
            for (JsonObject rec : db.where("friend", "userRoleId", r.q("roleId"))) {
                JsonObject role = db.get("role", str(rec, "friendRoleId"));
                boolean done = UserRoutes.evaluated(db, r.q("userId"), rec);
                (done ? is : no).add(obj("friendId", str(rec, "friendId"), "friendRoleId", str(rec, "friendRoleId"),
                        "friendNickname", str(role, "userNickname"), "friendProfileImg", str(role, "userProfileImg"),
                        "evaluate", done));
            }
            return obj("is", is, "no", no);
        });

        // notifications
        s.post("/api/v1/notify/add-notify", r -> addNotify(db, r.o().deepCopy()));
        s.post("/api/v1/notify/add-group-notify", r -> {
            JsonObject n = r.o().deepCopy(), g = db.need("group", str(n, "toGroupId"), "群组");
            merge(n, obj("toUserId", str(g, "userId"), "toRoleId", str(g, "roleId"), "groupName", str(g, "groupName"),
                    "groupImageId", str(g, "groupImageId")));
            return addNotify(db, n);
        });
        s.post("/api/v1/notify/op-notify", r -> {
            JsonObject n = db.need("notify", r.s("id"), "通知");
            n.addProperty("notifyStatus", num(r.o(), "notifyStatus"));
            if (num(r.o(), "notifyStatus") == 1 && num(n, "notifyType") == 1 && !blank(str(n, "toGroupId"))) {
                ChatRoutes.addMember(db, db.need("group", str(n, "toGroupId"), "群组"), str(n, "fromUserId"), str(n, "fromRoleId"), 0);
            }
            return null;
        });
        s.post("/api/v1/notify/del-notify", r -> {
            for (JsonElement e : r.arr()) {
                String id = e.isJsonObject() ? str(e.getAsJsonObject(), "notifyId") : e.getAsString();
                if (!blank(id)) db.delWhere("notify", "id", id, "toUserId", r.uid);
            }
            return null;
        });
        s.post("/api/v1/notify/add-evaluate-notify", r -> {
            for (JsonElement e : r.arr()) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                if (!n.has("notifyType")) n.addProperty("notifyType", 2);
                if (blank(str(n, "fromCompanyId"))) n.addProperty("fromCompanyId", "");
                n.addProperty("category", 13);  // 新的朋友 → 工作评价, where 接受邀请 answers it
                addNotify(db, n);
            }
            return null;
        });
        s.post("/api/v1/notify/add-work-evaluate-notify", r -> {
            List<String> roles = strings(r.list("toRoleIds"));
            for (String g : strings(r.list("toChatGroupIds"))) {
                for (JsonObject m : db.where("member", "chatGroupId", g)) roles.add(str(m, "roleId"));
            }
            for (String role : roles) {
                if (role.equals(r.s("fromRoleId"))) continue;
                // fromType "1" (asked by a person: the company rates them) is evaluateType 0, "2" (by a company) 1.
                JsonObject to = db.get("user", str(db.get("role", role), "userId"));
                String company = blank(r.s("fromCompanyId")) ? str(to, "currentCompanyId") : r.s("fromCompanyId");
                addNotify(db, obj("fromUserId", r.s("fromUserId"), "fromRoleId", r.s("fromRoleId"), "toRoleId", role,
                        "fromCompanyId", company == null ? "" : company, "notifyType", 2, "category", 13,
                        "evaluateType", "2".equals(r.s("fromType")) ? 1 : 0, "notifyContent", r.s("fromName") + "邀请你进行工作评价"));
            }
            return null;
        });
        s.get("/api/v1/notify/get-list", r -> {
            List<JsonObject> l = notices(db, r.q("userId"), r.q("type"));
            JsonObject page = Db.page(l, r);
            for (JsonObject n : l) n.addProperty("read", true);
            return page;
        });
        s.get("/api/v1/notify/get-not-read-count", r -> unread(db, r.q("userId"), r.q("type")));
        s.get("/api/v1/notify/get-not-read-count-detail", r -> obj("notifyFriend", unread(db, r.q("userId"), "0"),
                "notifyChatGroup", unread(db, r.q("userId"), "1"), "notifyMention", unread(db, r.q("userId"), "2")));

        // phone contacts
        s.post("/api/v1/mobile-contact/add-single", r -> {
            JsonObject c = r.o().deepCopy();
            c.addProperty("userId", r.uid);
            return db.save("contact", c);
        });
        s.post("/api/v1/mobile-contact/add", r -> {
            for (JsonElement e : r.arr()) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("userId", r.uid);
                if (!c.has("groupId")) merge(c, obj("groupId", "0", "groupName", "无分组"));
                db.save("contact", c);
            }
            return null;
        });
        s.get("/api/v1/mobile-contact/list", r -> {
            String kw = r.q("keyword");
            return Db.page(db.filter("contact", c -> String.valueOf(r.q("userId")).equals(str(c, "userId"))
                    && (r.q("groupId") == null || r.q("groupId").equals(str(c, "groupId")))
                    && (kw == null || String.valueOf(str(c, "name")).contains(kw) || String.valueOf(str(c, "mobile")).contains(kw))), r);
        });
        s.get("/api/v1/mobile-contact/group-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.where("contactGroup", "userId", r.q("userId"), "roleId", r.q("roleId"))) {
                JsonObject o = g.deepCopy();
                o.add("contacts", arr(db.where("contact", "groupId", str(g, "id"))));
                out.add(o);
            }
            return Db.page(out, r);
        });
        s.get("/api/v1/mobile-contact/detail", r -> db.need("contact", r.q("id"), "联系人"));
        s.post("/api/v1/mobile-contact/add-group-by-contacts", r -> {
            JsonObject g = r.sub("group").deepCopy();
            g.addProperty("userId", r.uid);
            g = db.add("contactGroup", g);
            for (String id : strings(r.list("ids"))) {
                JsonObject c = db.get("contact", id);
                if (c != null) merge(c, obj("groupId", str(g, "id"), "groupName", str(g, "groupName")));
            }
            return g;
        });
        s.post("/api/v1/mobile-contact/add-group", r -> {
            JsonObject g = db.get("contactGroup", r.s("id"));
            if (g == null) g = db.add("contactGroup", obj("userId", r.uid, "roleId", r.s("roleId")));
            g.addProperty("groupName", r.s("groupName"));
            for (JsonObject c : db.where("contact", "groupId", str(g, "id"))) c.addProperty("groupName", r.s("groupName"));
            return g;
        });
        s.post("/api/v1/mobile-contact/del", r -> {
            if (!db.del("contact", r.s("id")) && db.del("contactGroup", r.s("id"))) {
                for (JsonObject c : db.where("contact", "groupId", r.s("id"))) merge(c, obj("groupId", "0", "groupName", "无分组"));
            }
            return null;
        });
        s.post("/api/v1/mobile-contact/del-list", r -> {
            for (String id : strings(r.arr())) db.del("contact", id);
            return null;
        });

        // notes: groups of notes a user keeps about someone (a friend, a group member or a phone contact)
        s.post("/api/v1/note/add-note-group", r -> {
            JsonObject g = r.o().deepCopy();
            if (!g.has("userId")) g.addProperty("userId", r.uid);
            if (!g.has("verify")) g.addProperty("verify", 0);
            return noteGroupOut(db, db.save("noteGroup", g));
        });
        s.post("/api/v1/note/del-note-group", r -> {
            db.del("noteGroup", r.s("id"));
            db.delWhere("note", "groupId", r.s("id"));
            return null;
        });
        s.post("/api/v1/note/add", r -> {
            String groupId = str(r.sub("group"), "id");
            db.need("noteGroup", groupId, "笔记分组");
            addNoteTo(db, groupId, r.sub("note"));
            return null;
        });
        s.post("/api/v1/note/del-note", r -> {
            db.del("note", r.s("id"));
            return null;
        });
        s.get("/api/v1/note/get-notes", r -> {
            List<JsonObject> l = db.where("note", "groupId", r.q("groupId"));
            String key = "END_TIME".equals(r.q("orderBy")) ? "endTime" : "createTime";
            l.sort(Comparator.comparingDouble(o -> blank(str(o, key)) ? 0 : dbl(str(o, key))));
            if ("DESC".equals(r.q("order"))) java.util.Collections.reverse(l);
            return arr(l);
        });
        // The profile's own note groups (noteType 11, about one of the user's roles), oldest first.
        s.get("/api/v1/note/get-self-note-groups", r -> {
            List<String> roles = UserRoutes.roleIdsOf(db, r.q("userId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.where("noteGroup", "userId", r.q("userId"), "noteType", "11")) {
                if (roles.contains(str(g, "targetId"))) out.add(noteGroupOut(db, g));
            }
            return arr(out);
        });
        s.get("/api/v1/note/get-mem-note-groups", r -> noteGroups(db, "userId", r.q("userId"), "targetId", r.q("targetId")));
        s.get("/api/v1/note/get-kl-note-groups", r -> noteGroups(db, "userId", r.q("userId"),
                "targetId", r.q("targetUserId"), "targetRoleId", r.q("targetRoleId")));
        s.get("/api/v1/note/get-mobile-note-groups", r -> noteGroups(db, "userId", r.q("userId"), "targetId", r.q("targetId")));

        // note templates ("models") a group publishes for its members to fill in
        s.post("/api/v1/note/add-model", r -> db.add("noteModel", r.o().deepCopy()));
        s.get("/api/v1/note/get-model-list", r -> arr(db.where("noteModel", "groupId", r.q("groupId"))));
        s.post("/api/v1/note/del-model", r -> {
            db.del("noteModel", r.s("id"));
            return null;
        });
        s.get("/api/v1/note/get-model-note-groups-all", r -> noteGroups(db, "modelId", r.q("modelId")));
        s.post("/api/v1/note/publish-note-model", r -> {
            JsonObject m = db.need("noteModel", r.s("id"), "模板");
            m.addProperty("published", 1);
            for (JsonObject mem : db.where("member", "chatGroupId", str(m, "groupId"))) {
                if (str(mem, "roleId").equals(str(m, "roleId"))) continue;
                addNotify(db, obj("fromUserId", r.uid, "fromRoleId", str(m, "roleId"), "toRoleId", str(mem, "roleId"),
                        "toGroupId", str(m, "groupId"), "fromModelId", str(m, "id"), "notifyType", 11,
                        "notifyContent", str(m, "modelName")));
            }
            return null;
        });
        s.post("/api/v1/note/submit-model-note", r -> {
            JsonObject sub = r.o().deepCopy(), n = db.get("notify", str(sub, "notifyId"));
            sub.remove("id");
            sub.addProperty("roleId", str(UserRoutes.currentRole(db, r.me()), "id"));
            db.add("modelNote", sub);
            JsonObject m = db.get("noteModel", n != null ? str(n, "fromModelId") : str(sub, "modelId"));
            if (m != null) {
                addNotify(db, obj("fromUserId", r.uid, "fromRoleId", str(sub, "roleId"), "toRoleId", str(m, "roleId"),
                        "toGroupId", str(m, "groupId"), "fromModelId", str(m, "id"), "notifyType", 12,
                        "relateNoteGroupId", str(sub, "id"), "notifyContent", str(m, "modelName")));
            }
            return null;
        });
        s.get("/api/v1/note/get-model-note", r -> {
            JsonObject n = db.need("notify", r.q("notifyId"), "通知");
            JsonObject sub = db.get("modelNote", str(n, "relateNoteGroupId"));
            if (sub == null) sub = db.first("modelNote", "notifyId", r.q("notifyId"), "roleId", r.q("roleId"));
            if (sub != null && sub.has("groups") && sub.get("groups").isJsonArray()) return sub.get("groups");
            return noteGroups(db, "modelId", str(n, "fromModelId"));
        });
        s.post("/api/v1/note/verify-note-model", r -> {
            db.need("notify", r.s("notifyId"), "通知").addProperty("notifyStatus", num(r.o(), "state"));
            return null;
        });
        s.post("/api/v1/note/group/submit-note", r -> {
            JsonObject g = r.sub("group").deepCopy(), old = db.get("noteGroup", str(g, "id"));
            // The submitter's own group is submitted as it stands, so that the review reads it; another's is copied.
            if (old == null || !r.uid.equals(str(old, "userId"))) g.remove("id");
            merge(g, obj("userId", r.uid, "targetId", r.s("chatGroupMemberId"), "chatGroupId", r.s("groupId"),
                    "roleId", r.s("roleId"), "verify", 0));
            JsonArray notes = g.has("notes") && g.get("notes").isJsonArray() ? g.getAsJsonArray("notes") : new JsonArray();
            g.remove("notes");
            g = db.save("noteGroup", g);
            for (JsonElement e : notes) addNoteTo(db, str(g, "id"), e.getAsJsonObject());
            return noteGroupOut(db, g);
        });
        s.get("/api/v1/note/group/verify-note", r -> {
            JsonObject g = db.need("noteGroup", r.q("noteGroupId"), "笔记分组");
            g.addProperty("verify", r.qi("status", 0));
            // Passed: the group's submitted notes are reviewed.
            if (r.qi("status", 0) == 1) for (JsonObject n : db.where("note", "groupId", str(g, "id"), "isVerify", "2")) n.addProperty("isVerify", "1");
            return null;
        });
        s.get("/api/v1/note/group/get-verify-note", r -> noteGroupOut(db, db.need("noteGroup", r.q("relateNoteGroupId"), "笔记分组")));
    }
}
