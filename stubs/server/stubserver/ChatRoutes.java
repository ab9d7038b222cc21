/*
 * Stand-in for the app's REST server: chat groups, their members, roles and announcements,
 * conversations, message history and face-to-face music groups (ChatAPI, MessageAPI, MusicAPI).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubserver.AppServer.fail;
import static stubserver.Db.arr;
import static stubserver.Db.blank;
import static stubserver.Db.dbl;
import static stubserver.Db.merge;
import static stubserver.Db.num;
import static stubserver.Db.obj;
import static stubserver.Db.split;
import static stubserver.Db.str;

final class ChatRoutes {

    private ChatRoutes() {
    }

    static JsonObject addMember(Db db, JsonObject g, String userId, String roleId, int memberType) {
        JsonObject m = db.first("member", "chatGroupId", str(g, "id"), "roleId", roleId);
        if (m != null || blank(roleId)) return m;
        JsonObject role = db.need("role", roleId, "用户");
        return db.add("member", obj("chatGroupId", str(g, "id"), "userId", blank(userId) ? str(role, "userId") : userId,
                "roleId", roleId, "memberType", memberType, "memberNickName", str(role, "userNickname"),
                "memberImageId", str(role, "userProfileImg"), "isUndisturbable", 0, "isAddable", 1, "isConfirmed", 0,
                "status", 1, "memberJoinTime", System.currentTimeMillis(), "sex", 0));
    }

    private static void addMembers(Db db, JsonObject g, JsonArray members) {
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            addMember(db, g, str(m, "userId"), str(m, "roleId"), 0);
        }
    }

    /** A member as GroupMemberInfoModel, with its user role and group role. */
    static JsonObject memberOut(Db db, JsonObject m, AppServer.Req r) {
        JsonObject o = m.deepCopy(), role = db.get("role", str(m, "roleId")), gr = db.get("groupRole", str(m, "chatGroupRoleId"));
        if (role != null) o.add("userRole", UserRoutes.roleOut(db, role, r, null));
        if (gr != null) o.add("chatGroupRole", gr.deepCopy());
        JsonObject user = role == null ? null : db.get("user", str(role, "userId"));
        if (user != null) merge(o, obj("isRealnameAuthed", num(user, "isRealnameAuthed"), "isCompanyAuthed", num(user, "isCompanyAuthed")));
        // Waiting for review: a note group of the member's submitted (notes "2") and not yet verified.
        boolean waitVerify = false;
        for (JsonObject g : db.where("noteGroup", "targetId", str(m, "id"), "verify", "0"))
            waitVerify |= !db.where("note", "groupId", str(g, "id"), "isVerify", "2").isEmpty();
        o.addProperty("waitVerify", waitVerify);
        return o;
    }

    private static List<JsonObject> members(Db db, String groupId, AppServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.where("member", "chatGroupId", groupId)) out.add(memberOut(db, m, r));
        return out;
    }

    /** A group as GroupInfoModel, as seen by roleId. */
    static JsonObject groupOut(Db db, JsonObject g, String roleId, boolean withMembers, AppServer.Req r) {
        JsonObject o = g.deepCopy();
        List<JsonObject> all = db.where("member", "chatGroupId", str(g, "id"));
        o.addProperty("groupMembersCount", all.size());
        JsonObject mine = blank(roleId) ? null : db.first("member", "chatGroupId", str(g, "id"), "roleId", roleId);
        o.addProperty("groupMember", mine != null);
        if (mine != null) o.add("chatGroupMembers", memberOut(db, mine, r));
        if (withMembers) o.add("chatGroupMembersList", arr(members(db, str(g, "id"), r)));
        return o;
    }

    private static JsonObject group(Db db, String id) {
        return db.need("group", id, "群组");
    }

    private static JsonObject newGroup(Db db, JsonObject fields, AppServer.Req r) {
        JsonObject g = fields.deepCopy();
        g.remove("id");
        if (str(g, "groupImageId") == null) g.addProperty("groupImageId", "");
        if (blank(str(g, "roleId"))) g.addProperty("roleId", str(UserRoutes.currentRole(db, r.me()), "id"));
        g.addProperty("userId", str(db.need("role", str(g, "roleId"), "用户"), "userId"));
        merge(g, obj("isIncomingAudit", "0", "isLocationSearchable", "1", "isExpirationPrompt", "0", "isInsertFriends", 0,
                "groupStatus", "1"));
        merge(g, fields);
        g.remove("id");
        g = db.add("group", g);
        JsonObject owner = db.add("groupRole", obj("groupId", str(g, "id"), "roleName", "群主", "haveDelegate", 1, "haveAnnc", 1,
                "haveViewDetail", 1, "haveEditDetail", 1, "haveChangeRole", 1, "bubbleColor", "red", "isGroupOwner", "1"));
        addMember(db, g, str(g, "userId"), str(g, "roleId"), 1).addProperty("chatGroupRoleId", str(owner, "id"));
        return g;
    }

    /** Hands the group to one of its members: memberType 1 and the owner's group role go with it. */
    private static void transfer(Db db, JsonObject g, String roleId, AppServer.Req r) {
        JsonObject from = db.first("member", "chatGroupId", str(g, "id"), "roleId", str(g, "roleId"));
        JsonObject to = db.first("member", "chatGroupId", str(g, "id"), "roleId", roleId);
        if (to == null) throw fail(404, "成员不存在");
        if (!r.uid.equals(str(g, "userId"))) throw fail(403, "只有群主可以转让群组");
        if (from != null) {
            from.addProperty("memberType", 0);
            if (from.has("chatGroupRoleId")) to.add("chatGroupRoleId", from.remove("chatGroupRoleId"));
        }
        to.addProperty("memberType", 1);
        merge(g, obj("roleId", roleId, "userId", str(to, "userId")));
    }

    private static void deleteGroup(Db db, String id) {
        db.del("group", id);
        db.delWhere("member", "chatGroupId", id);
        db.delWhere("groupRole", "groupId", id);
        db.delWhere("annc", "chatGroupId", id);
    }

    /** The member a body names by id, or by roleId and chatGroupId. */
    private static JsonObject memberOf(Db db, AppServer.Req r) {
        JsonObject m = db.get("member", r.s("id"));
        if (m == null) m = db.first("member", "chatGroupId", r.s("chatGroupId"), "roleId", r.s("roleId"));
        if (m == null) throw fail(404, "成员不存在");
        return m;
    }

    private static JsonObject convr(Db db, String fromRoleId, String targetId, String chatType) {
        if (blank(fromRoleId) || blank(targetId)) throw fail(400, "缺少会话参数");
        List<JsonObject> l = db.match("convr", "fromRoleId", fromRoleId, "targetId", targetId, "chatType", chatType);
        if (!l.isEmpty()) return l.get(0);
        return db.add("convr", obj("fromRoleId", fromRoleId, "targetId", targetId, "chatType", (int) dbl(chatType),
                "isMute", 0, "status", 1, "unreadCount", "0"));
    }

    /** The kept messages between roleId and targetId (of group targetId), newest first, with the keyword in their
     * text and their time within startTime and endTime where these are given (endTime's second included). */
    private static List<JsonObject> history(Db db, AppServer.Req r, boolean group) {
        String me = r.q("roleId"), other = r.q("targetId"), keyword = r.q("keyword");
        long from = time(r.q("startTime"), Long.MIN_VALUE), to = time(r.q("endTime"), Long.MAX_VALUE - 999) + 999;
        List<JsonObject> out = new ArrayList<>();
        if (me == null || other == null) return out;
        for (JsonObject m : db.all("msg")) {
            String sender = str(m, "fromRoleId"), target = str(m, "targetId");
            boolean between = group ? other.equals(target)
                    : me.equals(sender) && other.equals(target) || other.equals(sender) && me.equals(target);
            double at = dbl(str(m, "msgTimestamp"));
            if (between && group == "GROUP".equals(str(m, "channelTypeUs")) && at >= from && at <= to
                    && (keyword == null || String.valueOf(str(m, "msgContent")).contains(keyword))) out.add(m);
        }
        return Db.newestFirst(out);
    }

    private static long time(String s, long otherwise) {
        try {
            return s == null ? otherwise : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(s).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    private static boolean readBy(JsonObject annc, String roleId) {
        return split(str(annc, "readRoleIds")).contains(roleId);
    }

    // ---- music groups ------------------------------------------------------------------------

    private static JsonObject musicGroup(Db db, AppServer.Req r) {
        String vCode = r.s("vCode");
        if (blank(vCode)) throw fail(400, "请输入口令");
        JsonObject g = db.first("musicGroup", "vCode", vCode);
        if (g == null) {
            JsonObject data = r.sub("musicChatGroup").deepCopy();
            data.remove("id");
            data.addProperty("vCode", vCode);
            g = db.add("musicGroup", data);
        } else if (!blank(str(r.sub("musicChatGroup"), "musicId"))) {
            g.addProperty("musicId", str(r.sub("musicChatGroup"), "musicId"));  // the host's chosen song
        }
        for (JsonElement e : r.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (db.first("musicMember", "chatGroupId", str(g, "id"), "roleId", str(m, "roleId")) != null) continue;
            JsonObject role = db.need("role", str(m, "roleId"), "用户");
            db.add("musicMember", obj("chatGroupId", str(g, "id"), "userId", str(role, "userId"), "roleId", str(role, "id"),
                    "memberNickName", str(role, "userNickname"), "memberImageId", str(role, "userProfileImg"),
                    "userNickname", str(role, "userNickname"), "userProfileImg", str(role, "userProfileImg"),
                    "memberType", db.where("musicMember", "chatGroupId", str(g, "id")).isEmpty() ? "1" : "0",
                    "downloadProgress", "0", "progress", "0", "playStatus", 0));
        }
        return g;
    }

    private static JsonObject musicOut(Db db, JsonObject g) {
        JsonObject o = g.deepCopy(), music = db.get("music", str(g, "musicId"));
        o.add("members", arr(db.where("musicMember", "chatGroupId", str(g, "id"))));
        if (music != null) o.add("music", music.deepCopy());
        return o;
    }

    // ---- routes ------------------------------------------------------------------------------

    static void register(AppServer s) {
        Db db = s.db;

        s.post("/api/v1/chat/group/add", r -> {
            JsonObject g = newGroup(db, r.sub("chatGroup"), r);
            addMembers(db, g, r.list("members"));
            return groupOut(db, g, str(g, "roleId"), true, r);
        });
        s.post("/api/v1/chat/group/add-by-vcode", r -> {
            // Everyone who enters the same code joins the same face-to-face group.
            if (blank(r.s("vCode"))) throw fail(400, "请输入口令");
            JsonObject g = db.first("group", "vCode", r.s("vCode"));
            if (g == null) g = newGroup(db, merge(obj("groupName", "面对面群" + r.s("vCode")), r.sub("chatGroup")), r);
            g.addProperty("vCode", r.s("vCode"));
            addMembers(db, g, r.list("members"));
            String viewer = str(r.sub("chatGroup"), "roleId");
            return groupOut(db, g, blank(viewer) ? str(UserRoutes.currentRole(db, r.me()), "id") : viewer, true, r);
        });
        s.post("/api/v1/chat/group/invite", r -> {
            addMembers(db, group(db, str(r.sub("chatGroup"), "id")), r.list("members"));
            return null;
        });
        s.post("/api/v1/chat/group/quit", r -> {
            JsonObject g = group(db, str(r.sub("chatGroup"), "id"));
            for (JsonElement e : r.list("members")) {
                db.delWhere("member", "chatGroupId", str(g, "id"), "roleId", str(e.getAsJsonObject(), "roleId"));
            }
            if (db.where("member", "chatGroupId", str(g, "id")).isEmpty()) deleteGroup(db, str(g, "id"));
            return null;
        });
        s.post("/api/v1/chat/group/del-group", r -> {
            JsonObject g = group(db, r.s("id"));
            if (!r.uid.equals(str(g, "userId"))) throw fail(403, "只有群主可以解散群组");
            deleteGroup(db, str(g, "id"));
            return null;
        });
        s.post("/api/v1/chat/group/update", r -> {
            JsonObject body = r.o().deepCopy(), g = group(db, r.s("id"));
            body.remove("userId");
            body.remove("roleId");
            if (!blank(r.s("roleId")) && !r.s("roleId").equals(str(g, "roleId"))) transfer(db, g, r.s("roleId"), r);
            merge(g, body);
            return groupOut(db, g, str(UserRoutes.currentRole(db, r.me()), "id"), false, r);
        });
        s.post("/api/v1/chat/group/updateIsInsertFriends", r -> {
            JsonObject g = group(db, r.q("groupId"));
            g.addProperty("isInsertFriends", r.qi("status", 0));
            return groupOut(db, g, str(UserRoutes.currentRole(db, r.me()), "id"), false, r);
        });
        s.get("/api/v1/chat/group/get-chat-group", r -> groupOut(db, group(db, r.q("id")), r.q("roleId"), true, r));
        s.get("/api/v1/chat/group/get-chat-group-simple", r -> groupOut(db, group(db, r.q("id")), r.q("roleId"), false, r));
        s.get("/api/v1/chat/group/list-group", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.where("member", "roleId", r.q("roleId"))) {
                JsonObject g = db.get("group", str(m, "chatGroupId"));
                if (g != null) out.add(groupOut(db, g, r.q("roleId"), r.qi("withMembers", 0) == 1, r));
            }
            return Db.page(out, r);
        });
        s.get("/api/v1/chat/group/list-group-by-ids", r -> {
            JsonArray out = new JsonArray();
            String me = str(UserRoutes.currentRole(db, r.me()), "id");
            for (String id : split(r.q("groupIds"))) {
                JsonObject g = db.get("group", id);
                if (g != null) out.add(groupOut(db, g, me, false, r));
            }
            return out;
        });
        s.get("/api/v1/chat/group/find-nearby", r -> {
            double lat = dbl(r.q("latitude")), lon = dbl(r.q("longitude")), max = dbl(r.q("distance"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.where("group", "isLocationSearchable", "1")) {
                double d = Db.metres(lat, lon, dbl(str(g, "latitude")), dbl(str(g, "longitude")));
                if (!(d <= (Double.isNaN(max) ? 20000 : max))) continue;
                JsonObject o = groupOut(db, g, r.q("roleId"), false, r);
                o.addProperty("distance", String.valueOf(Math.round(d)));
                out.add(o);
            }
            out.sort(java.util.Comparator.comparingDouble(o -> dbl(str(o, "distance"))));
            return Db.page(out, r);
        });
        // Two interfaces read this path: GroupMemberResponse (membersWithPage) and ListData<UserGroupModel>.
        s.get("/api/v1/chat/group/list-members", r -> {
            JsonObject g = group(db, r.q("groupId"));
            JsonObject page = Db.page(members(db, str(g, "id"), r), r);
            JsonObject out = page.deepCopy();
            out.add("membersWithPage", page);
            return out;
        });
        s.get("/api/v1/chat/group/member-detail", r -> {
            JsonObject m = db.first("member", "chatGroupId", str(group(db, r.q("groupId")), "id"), "roleId", r.q("roleId"));
            if (m == null || blank(r.q("roleId"))) throw fail(404, "成员不存在");
            return memberOut(db, m, r);
        });
        s.get("/api/v1/chat/group/member-detail-light", r -> {
            JsonObject m = db.first("member", "chatGroupId", str(group(db, r.q("groupId")), "id"), "roleId", r.q("friendRoleId"));
            if (m == null || blank(r.q("friendRoleId"))) throw fail(404, "成员不存在");
            return memberOut(db, m, r);
        });
        s.get("/api/v1/chat/group/get-member-color", r -> arr(members(db, str(group(db, r.q("groupId")), "id"), r)));
        s.post("/api/v1/chat/group/member-edit-group-config", r -> {
            JsonObject m = memberOf(db, r);
            merge(m, obj("isUndisturbable", r.s("isUndisturbable"), "isAddable", r.s("isAddable")));
            return null;
        });
        s.post("/api/v1/chat/group/add-no-disturb-member", r -> {
            memberOf(db, r).addProperty("isUndisturbable", num(r.o(), "dontDisturb"));
            return null;
        });
        s.post("/api/v1/chat/group/confirm-member-info", r -> {
            memberOf(db, r).addProperty("isConfirmed", num(r.o(), "isConfirmed"));
            return null;
        });
        s.post("/api/v1/chat/group/update-member-nickname", r -> {
            memberOf(db, r).addProperty("customMemberNickName", r.s("customMemberNickName"));
            return null;
        });
        s.post("/api/v1/chat/group/update-member-info-in-group", r -> {
            JsonObject info = db.first("memberInfo", "chatGroupMemberId", r.s("chatGroupMemberId"));
            if (blank(r.s("chatGroupMemberId"))) throw fail(400, "缺少成员");
            merge(info != null ? info : db.add("memberInfo", obj("chatGroupMemberId", r.s("chatGroupMemberId"))), r.o());
            return null;
        });
        // The app reads this value as a JSON string holding a MemberInfoModel, or null when none was saved.
        s.get("/api/v1/chat/group/get-member-info-in-group", r -> {
            JsonObject info = db.first("memberInfo", "chatGroupMemberId", r.q("chatGroupMemberId"));
            return info == null || r.q("chatGroupMemberId") == null ? null : AppServer.GSON.toJson(info);
        });

        // group roles
        s.get("/api/v1/chat/group/role/list", r -> arr(db.where("groupRole", "groupId", str(group(db, r.q("groupId")), "id"))));
        s.post("/api/v1/chat/group/role/add", r -> {
            group(db, r.s("groupId"));
            return db.add("groupRole", r.o().deepCopy());
        });
        s.post("/api/v1/chat/group/role/edit", r -> merge(db.need("groupRole", r.s("id"), "角色"), r.o()));
        s.post("/api/v1/chat/group/role/delete", r -> {
            db.del("groupRole", r.s("id"));
            for (JsonObject m : db.where("member", "chatGroupRoleId", r.s("id"))) m.remove("chatGroupRoleId");
            return null;
        });
        s.post("/api/v1/chat/group/role/edit-member-role", r -> {
            db.need("member", r.s("id"), "成员").addProperty("chatGroupRoleId", r.s("chatGroupRoleId"));
            return null;
        });

        // announcements
        s.post("/api/v1/chat/group/annc/add", r -> {
            group(db, r.s("chatGroupId"));
            JsonObject a = r.o().deepCopy();
            merge(a, obj("replyCount", 0, "readRoleIds", r.s("roleId")));
            return db.add("annc", a);
        });
        s.get("/api/v1/chat/group/annc/list", r -> {
            List<JsonObject> l = Db.newestFirst(db.where("annc", "chatGroupId", str(group(db, r.q("groupId")), "id")));
            JsonObject page = Db.page(l, r);
            for (JsonObject a : l) {
                if (r.q("roleId") != null && !readBy(a, r.q("roleId"))) {
                    List<String> ids = split(str(a, "readRoleIds"));
                    ids.add(r.q("roleId"));
                    a.addProperty("readRoleIds", String.join(",", ids));
                }
            }
            return page;
        });
        s.post("/api/v1/chat/group/annc/del", r -> {
            db.del("annc", r.s("id"));
            db.delWhere("anncReply", "announcementId", r.s("id"));
            return null;
        });
        s.post("/api/v1/chat/group/annc/add-reply", r -> {
            JsonObject a = db.need("annc", r.s("announcementId"), "公告");
            a.addProperty("replyCount", num(a, "replyCount") + 1);
            return db.add("anncReply", r.o().deepCopy());
        });
        s.get("/api/v1/chat/group/annc/get-reply-list", r ->
                Db.page(db.where("anncReply", "announcementId", str(db.need("annc", r.q("anncId"), "公告"), "id")), r));
        s.get("/api/v1/chat/group/annc/get-not-read-count", r -> {
            int n = 0;
            for (JsonObject a : db.where("annc", "chatGroupId", str(group(db, r.q("groupId")), "id"))) {
                if (!readBy(a, r.q("roleId"))) n++;
            }
            return n;
        });
        s.get("/api/v1/chat/group/annc/get-read-list", r -> readers(db, r, true));
        s.get("/api/v1/chat/group/annc/get-unread-list", r -> readers(db, r, false));

        // conversations
        s.post("/api/v1/chat/add-conversation", r -> {
            JsonObject c = convr(db, r.s("fromRoleId"), r.s("targetId"), r.s("chatType"));
            JsonObject body = r.o().deepCopy();
            body.remove("chatType");
            body.entrySet().removeIf(e -> e.getValue().isJsonPrimitive() && blank(e.getValue().getAsString()));
            return merge(c, body);
        });
        s.get("/api/v1/chat/get-convr", r -> convr(db, r.q("roleId"), r.q("targetId"), r.q("type")));
        s.get("/api/v1/chat/get-convr-list", r -> {
            List<String> roles = UserRoutes.roleIdsOf(db, r.q("id"));
            return Db.page(Db.newestFirst(db.filter("convr", c -> roles.contains(str(c, "fromRoleId"))
                    && (r.q("groupId") == null || r.q("groupId").equals(str(c, "chatGroupId"))))), r);
        });
        s.post("/api/v1/chat/op-mute-msg", r -> {
            convr(db, r.s("fromRoleId"), r.s("targetId"), r.s("chatType")).addProperty("isMute", num(r.o(), "isMute"));
            return null;
        });
        s.post("/api/v1/chat/clear-msg-history", r -> {
            JsonObject c = db.get("convr", r.s("id"));
            if (c == null) c = db.first("convr", "fromRoleId", r.s("fromRoleId"), "targetId", r.s("id"));
            if (c == null) throw fail(404, "会话不存在");
            c.addProperty("clearTime", String.valueOf(System.currentTimeMillis()));
            return c;
        });

        // the IM service's message route: each sent message, kept for the history; answers the ids of its receivers
        s.post("/im/message-route", r -> {
            String from = r.s("fromUserId"), to = r.s("toUserId");
            boolean group = "GROUP".equals(r.s("channelType"));
            JsonObject role = db.get("role", from), content = new JsonParser().parse(r.s("content")).getAsJsonObject();
            long time = (long) dbl(r.s("msgTimestamp"));
            db.add("msg", obj("fromRoleId", from, "fromRoleNickname", str(role, "userNickname"), "targetId", to,
                    "msgTypeUs", r.s("objectName"), "channelType", group ? 3 : 1, "channelTypeUs", r.s("channelType"),
                    "msgTimestamp", time, "createTime", time, "msgContent", str(content, "content"), "msgRaw", r.s("content"),
                    "msgUID", r.s("msgUID")));
            JsonArray receivers = new JsonArray();
            if (!group) receivers.add(to);
            else for (JsonObject m : db.where("member", "chatGroupId", to)) {
                if (!from.equals(str(m, "roleId"))) receivers.add(str(m, "roleId"));
            }
            return receivers;
        });
        // message history: what the route kept, by keyword and dates ("yyyy-MM-dd HH:mm:ss")
        s.get("/api/v1/msg/get-person-history-by-role-id", r -> Db.page(history(db, r, false), r));
        s.get("/api/v1/msg/get-group-history-by-role-id", r -> Db.page(history(db, r, true), r));

        // face-to-face music sharing
        s.post("/api/v1/music/group/add-music", r -> db.add("music", r.o().deepCopy()));
        s.get("/api/v1/music/group/get-find-List", r -> Db.page(Db.newestFirst(db.filter("music",
                m -> r.q("name") == null || String.valueOf(str(m, "name")).contains(r.q("name")))), r));
        s.post("/api/v1/music/group/add-by-face-to-face", r -> {
            JsonObject g = musicGroup(db, r), music = db.get("music", str(g, "musicId"));
            return obj("id", str(g, "id"), "musicId", str(g, "musicId"), "music", music);
        });
        s.post("/api/v1/music/group/add-by-vcode", r -> musicOut(db, musicGroup(db, r)));
        s.post("/api/v1/music/group/del-group", r -> {
            JsonObject g = db.get("musicGroup", r.s("id"));
            if (g == null) g = db.first("musicGroup", "vCode", r.s("vCode"));
            if (g != null) {
                db.del("musicGroup", str(g, "id"));
                db.delWhere("musicMember", "chatGroupId", str(g, "id"));
            }
            return null;
        });
        s.get("/api/v1/music/group/get-chat-group", r -> musicOut(db, db.need("musicGroup", r.q("id"), "群组")));
        // Those who entered the code, as MusicerInfoModle (id is the role id), until the host has chosen a song.
        s.get("/api/v1/music/group/get-group-members-in-cache", r -> {
            JsonObject g = db.first("musicGroup", "vCode", r.q("vCode"));
            JsonArray out = new JsonArray();
            if (g == null || r.q("vCode") == null || !blank(str(g, "musicId"))) return out;
            for (JsonObject m : db.where("musicMember", "chatGroupId", str(g, "id"))) {
                out.add(obj("id", str(m, "roleId"), "userId", str(m, "userId"), "groupId", str(g, "id"), "progress", num(m, "progress"),
                        "userNickname", str(m, "userNickname"), "userProfileImg", str(m, "userProfileImg")));
            }
            return out;
        });
        // playStatus is the time (ms) the song starts; userId lists the members the host chose.
        s.post("/api/v1/music/group/push-music-msg", r -> {
            JsonObject g = db.need("musicGroup", r.q("groupId"), "群组");
            long at = (long) dbl(r.q("playStatus"));
            g.addProperty("playStatus", at);
            g.addProperty("pushUserId", r.q("pushUserId"));
            for (JsonObject m : db.where("musicMember", "chatGroupId", str(g, "id"))) {
                if (split(r.q("userId")).contains(str(m, "userId"))) m.addProperty("playStatus", at);
            }
            return null;
        });
        s.post("/api/v1/music/group/update-download_progress", r -> {
            JsonObject m = db.first("musicMember", "chatGroupId", r.q("groupId"), "roleId", r.q("roleId"));
            if (m == null || r.q("groupId") == null || r.q("roleId") == null) throw fail(404, "成员不存在");
            // Reports can arrive out of order: the highest a member has reported stays.
            if (dbl(r.q("downloadProgress")) >= num(m, "downloadProgress"))
                merge(m, obj("downloadProgress", r.q("downloadProgress"), "progress", r.q("downloadProgress")));
            return null;
        });
    }

    private static JsonObject readers(Db db, AppServer.Req r, boolean read) {
        JsonObject a = db.need("annc", r.q("anncId"), "公告");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members(db, str(a, "chatGroupId"), r)) if (readBy(a, str(m, "roleId")) == read) out.add(m);
        return Db.page(out, r);
    }
}
