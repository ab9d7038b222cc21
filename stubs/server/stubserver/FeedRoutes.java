/*
 * Stand-in for the app's REST server: the friends' circle, the wish tree, SOS posts, collections
 * and the forum (CircleAPI, TreeAPI, SosAPI, the collection part of UserAPI, GaeAPI).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AppServer.fail;
import static stubserver.Db.arr;
import static stubserver.Db.blank;
import static stubserver.Db.dbl;
import static stubserver.Db.merge;
import static stubserver.Db.num;
import static stubserver.Db.obj;
import static stubserver.Db.split;
import static stubserver.Db.str;
import static stubserver.Db.strings;

final class FeedRoutes {

    private FeedRoutes() {
    }

    /**
     * Whether viewer may see a post by its author: their own, or a friend's unless the viewer hides
     * the author (unfollowKey), the author bars the viewer (banKey), or limitedLevel rules it out
     * (1 only me, 2 only the listed friend groups or roles, 3 all but those).
     */
    private static boolean visible(Db db, JsonObject post, String viewer, String unfollowKey, String banKey) {
        String author = str(post, "roleId");
        if (author == null || viewer == null) return false;
        if (author.equals(viewer)) return true;
        JsonObject rec = SocialRoutes.friendRec(db, author, viewer), a = db.get("role", author), v = db.get("role", viewer);
        if (rec == null || a == null || v == null) return false;
        if (split(str(v, unfollowKey)).contains(author) || split(str(a, banKey)).contains(viewer)) return false;
        int level = num(post, "limitedLevel");
        List<String> groupIds = split(str(post, "groupIds"));
        boolean listed = groupIds.contains(str(rec, "userGroupId")) || groupIds.contains(viewer);
        return level != 1 && (level != 2 || listed) && (level != 3 || !listed);
    }

    /** The feed a role asks for: its own and its friends' posts when the role is the caller's, else that role's posts. */
    private static List<JsonObject> feed(Db db, String kind, AppServer.Req r, String unfollowKey, String banKey) {
        String role = r.q("roleId"), me = str(UserRoutes.currentRole(db, r.me()), "id");
        boolean mine = UserRoutes.roleIdsOf(db, r.uid).contains(role);
        String viewer = mine ? role : me;
        return Db.newestFirst(db.filter(kind, p -> (mine || String.valueOf(role).equals(str(p, "roleId")))
                && visible(db, p, viewer, unfollowKey, banKey)));
    }

    private static JsonObject circleOut(Db db, JsonObject c) {
        JsonObject o = c.deepCopy();
        List<JsonObject> replies = db.where("cofReply", "cofMsgId", str(c, "id")), stars = db.where("cofStar", "cofMsgId", str(c, "id"));
        o.add("replies", arr(replies));
        o.add("stars", arr(stars));
        o.addProperty("replyCount", replies.size());
        o.addProperty("starCount", stars.size());
        o.addProperty("collectCount", split(str(c, "collectUserIds")).size());
        return o;
    }

    private static JsonObject wishOut(Db db, JsonObject w) {
        JsonObject o = w.deepCopy();
        o.add("replies", arr(db.where("cowReply", "cowMsgId", str(w, "id"))));
        return o;
    }

    private static int xp(Db db, String roleId) {
        int sum = 0;
        for (JsonObject x : db.where("cowReply", "roleId", roleId, "state", "1")) sum += num(x, "xpValue");
        return sum;
    }

    /** WishUserModels for a role and its friends, most experience first. */
    private static List<JsonObject> ranking(Db db, String roleId) {
        List<String> ids = SocialRoutes.friendRoleIds(db, roleId);
        ids.add(0, roleId);
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject role = db.get("role", id), rec = SocialRoutes.friendRec(db, roleId, id);
            if (role == null) continue;
            out.add(obj("id", id, "userId", str(role, "userId"), "roleId", id, "nickname", str(role, "userNickname"),
                    "profileImg", str(role, "userProfileImg"), "xpValue", xp(db, id),
                    "friendNotename", rec == null ? null : str(rec, "friendNotename")));
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "xpValue")).reversed());
        return out;
    }

    private static JsonObject ownPost(Db db, String kind, String id, AppServer.Req r) {
        JsonObject p = db.need(kind, id, "内容");
        if (!r.uid.equals(str(p, "userId"))) throw fail(403, "无权删除");
        return p;
    }

    // ---- forum -------------------------------------------------------------------------------

    private static JsonObject forumUser(Db db, String userId) {
        JsonObject u = db.get("user", userId), role = u == null ? null : UserRoutes.currentRole(db, u);
        return obj("userId", userId, "userNickname", role == null ? null : str(role, "userNickname"),
                "userProfileImg", role == null ? null : str(role, "userProfileImg"),
                "currentRoleId", u == null ? null : str(u, "currentRoleId"), "sex", u == null ? null : str(u, "sex"));
    }

    private static String flag(JsonObject o) {
        return o == null ? "0" : "1";
    }

    private static JsonObject postOut(Db db, JsonObject p, String viewer) {
        JsonObject o = p.deepCopy(), like = db.first("praise", "commentId", str(p, "id"), "userId", viewer, "type", "1");
        JsonObject collect = db.first("postCollect", "postId", str(p, "id"), "userId", viewer);
        JsonObject follow = db.first("follow", "userId", viewer, "noticedUserId", str(p, "userId"));
        merge(o, forumUser(db, str(p, "userId")));
        merge(o, obj("dzCount", db.where("praise", "commentId", str(p, "id"), "type", "1").size(),
                "plCount", db.where("gaeComment", "postId", str(p, "id")).size(),
                "collectionCount", db.where("postCollect", "postId", str(p, "id")).size(),
                "islike", flag(like), "dzId", like == null ? null : str(like, "id"),
                "isCollection", flag(collect), "scId", collect == null ? null : str(collect, "id"),
                "isFollow", flag(follow), "gzId", follow == null ? null : str(follow, "id")));
        return o;
    }

    /** A forum notice; commonType is the post it is about (none for a follow). */
    private static void forumNotice(Db db, String fromUserId, String toUserId, String content, String postId) {
        JsonObject from = db.get("user", fromUserId), to = db.get("user", toUserId);
        if (from == null || to == null || fromUserId.equals(toUserId)) return;
        SocialRoutes.addNotify(db, obj("fromUserId", fromUserId, "fromRoleId", str(UserRoutes.currentRole(db, from), "id"),
                "toRoleId", str(UserRoutes.currentRole(db, to), "id"), "notifyType", 4, "category", 4, "notifyContent", content,
                "commonType", postId));
    }

    private static JsonObject commentOut(Db db, JsonObject c) {
        JsonObject o = c.deepCopy();
        merge(o, forumUser(db, str(c, "userId")));
        List<JsonObject> child = new ArrayList<>();
        for (JsonObject k : db.where("gaeComment", "parentId", str(c, "id"))) child.add(merge(k.deepCopy(), forumUser(db, str(k, "userId"))));
        merge(o, obj("child", arr(child), "count", child.size(), "more", false,
                "dzCount", db.where("praise", "commentId", str(c, "id")).size()));
        return o;
    }

    /** A post as a collection or trend row (GaeUserCollecttemBean, GaeUserTrendsBean). */
    private static JsonObject postRow(Db db, JsonObject p, String id) {
        JsonObject o = obj("id", id, "eiId", str(p, "id"), "postUserId", str(p, "userId"), "title", str(p, "title"),
                "content", str(p, "content"), "file", str(p, "file"), "type", str(p, "type"), "createTime", p.get("createTime"));
        return merge(o, forumUser(db, str(p, "userId")));
    }

    // ---- routes ------------------------------------------------------------------------------

    static void register(AppServer s) {
        Db db = s.db;

        // friends' circle
        s.post("/api/v1/cof/add", r -> {
            JsonObject c = r.o().deepCopy();
            UserRoutes.myRole(r, str(c, "roleId"));
            c.addProperty("userId", r.uid);
            return db.add("cof", c);
        });
        s.get("/api/v1/cof/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : feed(db, "cof", r, "cofUnfollow", "cofBan")) out.add(circleOut(db, c));
            return Db.page(out, r);
        });
        s.get("/api/v1/cof/detail", r -> circleOut(db, db.need("cof", r.q("id"), "动态")));
        s.get("/api/v1/cof/reply-list", r -> arr(db.where("cofReply", "cofMsgId", str(db.need("cof", r.q("msgId"), "动态"), "id"))));
        s.post("/api/v1/cof/add-reply", r -> {
            db.need("cof", r.s("cofMsgId"), "动态");
            return db.add("cofReply", r.o().deepCopy());
        });
        s.post("/api/v1/cof/add-star", r -> {
            db.need("cof", r.s("cofMsgId"), "动态");
            JsonObject star = db.first("cofStar", "cofMsgId", r.s("cofMsgId"), "roleId", r.s("roleId"));
            return star != null ? star : db.add("cofStar", r.o().deepCopy());
        });
        s.post("/api/v1/cof/del-star", r -> {
            JsonObject star = db.need("cofStar", r.s("id"), "点赞");
            db.del("cofStar", r.s("id"));
            return star;
        });
        // A tap on a post the role has collected takes the collection back.
        s.post("/api/v1/cof/collect", r -> {
            JsonObject c = db.need("cof", r.s("id"), "动态");
            List<String> ids = split(str(c, "collectUserIds"));
            boolean had = ids.remove(r.s("roleId"));
            if (!had) ids.add(r.s("roleId"));
            c.addProperty("collectUserIds", String.join(",", ids));
            if (had) {
                db.delWhere("collect", "cofMsgId", str(c, "id"), "roleId", r.s("roleId"));
                return circleOut(db, c);
            }
            return db.add("collect", obj("userId", r.uid, "roleId", r.s("roleId"), "type", 8, "collectFrom", str(c, "roleId"),
                    "cofMsgId", str(c, "id"),
                    "groupId", blank(r.s("groupId")) ? "0" : r.s("groupId"), "title", str(c, "content"),
                    "content", AppServer.GSON.toJson(circleOut(db, c))));
        });
        s.post("/api/v1/cof/del", r -> {
            db.del("cof", str(ownPost(db, "cof", r.s("id"), r), "id"));
            db.delWhere("cofReply", "cofMsgId", r.s("id"));
            db.delWhere("cofStar", "cofMsgId", r.s("id"));
            return null;
        });

        // wish tree: friends reply to a wish, and each reply is fertiliser the owner picks up as experience
        s.post("/api/v1/cow/wish", r -> {
            JsonObject w = r.o().deepCopy();
            UserRoutes.myRole(r, str(w, "roleId"));
            w.addProperty("userId", r.uid);
            JsonObject old = db.get("wish", str(w, "id"));
            if (old != null && !r.uid.equals(str(old, "userId"))) throw fail(403, "无权修改");
            return db.save("wish", w);
        });
        s.get("/api/v1/cow/del-wish", r -> {
            db.del("wish", str(ownPost(db, "wish", r.q("id"), r), "id"));
            db.delWhere("cowReply", "cowMsgId", r.q("id"));
            return null;
        });
        s.get("/api/v1/cow/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : feed(db, "wish", r, "cowUnfollow", "cowBan")) out.add(wishOut(db, w));
            return Db.page(out, r);
        });
        s.get("/api/v1/cow/get-tree-cards", r -> {
            JsonObject role = db.need("role", r.q("roleId"), "用户");
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject w : db.where("wish", "roleId", str(role, "id"))) cards.add(wishOut(db, w));
            // a card a level unlocks (at 0, 2000 and 10000 experience) and no wish fills yet is sent empty
            int xp = xp(db, str(role, "id")), unlocked = xp >= 10000 ? 3 : xp >= 2000 ? 2 : 1;
            while (cards.size() < unlocked) cards.add(obj("id", "", "content", "", "createTime", System.currentTimeMillis()));
            for (int i = 0; i < cards.size(); i++) cards.get(i).addProperty("rank", i);
            return obj("id", str(role, "id"), "userId", str(role, "userId"), "roleId", str(role, "id"),
                    "nickname", str(role, "userNickname"), "profileImg", str(role, "userProfileImg"),
                    "xpValue", xp, "cards", arr(cards));
        });
        s.get("/api/v1/cow/get-tree-topn", r -> Db.page(ranking(db, r.q("roleId")), r));
        s.get("/api/v1/cow/get-role-rank", r -> {
            List<JsonObject> l = ranking(db, str(db.need("role", r.q("roleId"), "用户"), "id"));
            for (int i = 0; i < l.size(); i++) if (r.q("roleId").equals(str(l.get(i), "roleId"))) return i + 1;
            return 0;
        });
        s.get("/api/v1/cow/get-xp-list", r ->
                Db.page(Db.newestFirst(db.where("cowReply", "roleId", r.q("roleId"), "state", String.valueOf(r.qi("taked", 0)))), r));
        s.get("/api/v1/cow/get-not-read", r -> r.q("roleId") == null ? 0 : db.where("cowReply", "roleId", r.q("roleId"), "state", "0").size());
        s.get("/api/v1/cow/reply-state-list", r -> {
            int type = r.qi("type", -1);
            return arr(Db.newestFirst(r.q("roleId") == null ? new ArrayList<>()
                    : db.match("cowReply", "roleId", r.q("roleId"), "state", type < 0 ? null : String.valueOf(type))));
        });
        s.post("/api/v1/cow/add-reply", r -> {
            JsonObject w = db.need("wish", r.s("cowMsgId"), "愿望"), x = r.o().deepCopy();
            merge(x, obj("userId", str(w, "userId"), "roleId", str(w, "roleId"), "wishContent", str(w, "content"),
                    "state", 0, "xpValue", 1));
            return db.add("cowReply", x);
        });
        s.post("/api/v1/cow/take-xp", r -> {
            List<String> mine = UserRoutes.roleIdsOf(db, r.uid);
            for (String id : strings(r.list("ids"))) {
                JsonObject x = db.get("cowReply", id);
                if (x != null && mine.contains(str(x, "roleId"))) x.addProperty("state", 1);
            }
            return null;
        });

        // SOS
        s.post("/api/v1/sos/publish", r -> {
            JsonObject p = r.o().deepCopy();
            UserRoutes.myRole(r, str(p, "roleId"));
            p.addProperty("userId", r.uid);
            p.addProperty("status", 1);
            if (blank(str(p, "age"))) p.remove("age"); // the form sends its empty age text; age is a number
            return db.add("sos", p);
        });
        s.post("/api/v1/sos/add-pre-sos", r -> {
            JsonObject p = r.o().deepCopy(), old = db.get("preSos", str(p, "id"));
            if (blank(str(p, "age"))) p.remove("age"); // as for a published SOS
            UserRoutes.myRole(r, str(p, "roleId"));
            if (old == null) old = db.first("preSos", "roleId", str(p, "roleId"), "type", str(p, "type"));
            return old != null ? merge(old, p) : db.add("preSos", p);
        });
        s.get("/api/v1/sos/get-pre-sos", r -> r.q("roleId") == null ? null
                : db.first("preSos", "roleId", r.q("roleId"), "type", String.valueOf(r.qi("type", 0))));
        s.post("/api/v1/sos/delete", r -> {
            db.del("sos", str(ownPost(db, "sos", r.s("id"), r), "id"));
            return null;
        });
        s.get("/api/v1/sos/self-publish-list", r ->
                Db.page(Db.newestFirst(db.where("sos", "userId", r.q("userId"), "roleId", r.q("roleId"))), r));
        s.get("/api/v1/sos/detail", r -> db.need("sos", r.q("id"), "求助"));
        s.get("/api/v1/sos/sos-nearby-list", r -> {
            double lat = dbl(r.q("latitude")), lon = dbl(r.q("longitude")), max = r.qi("distance", 20000);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Db.newestFirst(db.all("sos"))) {
                double d = Db.metres(lat, lon, dbl(str(p, "latitude")), dbl(str(p, "longitude")));
                if (d <= max) out.add(merge(p.deepCopy(), obj("distance", String.valueOf(Math.round(d)))));
            }
            return arr(out);
        });

        // collections (the app's plain OkHttp calls post here without a token, naming the user in the body)
        s.post("/api/v1/user/collection/add", r -> {
            JsonObject c = r.o().deepCopy();
            if (r.uid != null) c.addProperty("userId", r.uid);
            if (blank(str(c, "userId")) || db.get("user", str(c, "userId")) == null) throw fail(401, "请先登录");
            if (blank(str(c, "groupId"))) c.addProperty("groupId", "0");
            c.remove("id");
            return db.add("collect", c);
        });
        s.get("/api/v1/user/collection/list", r -> Db.page(Db.newestFirst(db.filter("collect",
                c -> (r.q("roleId") != null ? r.q("roleId").equals(str(c, "roleId")) : String.valueOf(r.q("userId")).equals(str(c, "userId")))
                        && (r.q("groupId") == null || r.q("groupId").equals(str(c, "groupId"))))), r));
        s.post("/api/v1/user/collection/del", r -> {
            db.delWhere("collect", "id", r.s("id"), "userId", r.uid);
            return null;
        });
        s.post("/api/v1/user/collection/edit-collection", r -> {
            db.need("collect", r.s("id"), "收藏").addProperty("groupId", r.s("groupId"));
            return null;
        });
        s.post("/api/v1/user/collection/add-collection-group", r -> {
            JsonObject g = r.o().deepCopy();
            g.addProperty("userId", r.uid);
            g.remove("id");
            return db.add("collectGroup", g);
        });
        s.get("/api/v1/user/collection/collection-group-list", r ->
                Db.page(db.where("collectGroup", "userId", r.q("userId"), "roleId", r.q("roleId")), r));
        s.post("/api/v1/user/collection/edit-collection-group", r -> {
            db.need("collectGroup", r.s("id"), "收藏夹").addProperty("groupName", r.s("groupName"));
            return null;
        });
        s.post("/api/v1/user/collection/del-collection-group", r -> {
            db.delWhere("collectGroup", "id", r.s("id"), "userId", r.uid);
            for (JsonObject c : db.where("collect", "groupId", r.s("id"))) c.addProperty("groupId", "0");
            return null;
        });
        s.post("/api/v1/user/collection/addCollectionsToGroup", r -> {
            String g = str(db.need("collectGroup", r.s("groupId"), "收藏夹"), "id");
            for (String id : strings(r.list("collectionIds"))) {
                JsonObject c = db.get("collect", id);
                if (c != null) c.addProperty("groupId", g);
            }
            return null;
        });

        // forum
        s.post("/api/v1/invitation/insert", r -> {
            JsonObject p = r.o().deepCopy();
            p.addProperty("userId", r.uid);
            return db.add("post", p);
        });
        s.get("/api/v1/invitation/get-list", r -> {
            String kw = r.q("keyValue");
            List<String> channels = r.q("parentId") == null ? null : Catalog.channels(db, r.q("parentId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Db.newestFirst(db.match("post", "channelId", r.q("channelId"), "type", r.q("type")))) {
                if (channels != null && !channels.contains(str(p, "channelId"))) continue;
                if (kw == null || String.valueOf(str(p, "title")).contains(kw) || String.valueOf(str(p, "content")).contains(kw)) {
                    out.add(postOut(db, p, r.q("userId")));
                }
            }
            return Db.page(out, r);
        });
        s.get("/api/v1/invitation/get-user-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Db.newestFirst(db.match("post", "userId", r.q("userId"), "type", r.q("type")))) {
                if (r.q("userId") != null) out.add(postOut(db, p, r.uid));
            }
            return Db.page(out, r);
        });
        s.get("/api/v1/invitation/detail", r -> {
            JsonObject o = postOut(db, db.need("post", r.q("id"), "帖子"), r.q("userId"));
            o.add("user", forumUser(db, str(o, "userId")));
            return o;
        });
        s.post("/api/v1/invitation/delete", r -> {
            for (String id : split(r.q("ids"))) {
                ownPost(db, "post", id, r);
                db.del("post", id);
                db.delWhere("gaeComment", "postId", id);
            }
            return null;
        });
        s.get("/api/v1/invitation/user_detail", r -> {
            String u = r.q("noticedUserId");
            db.need("user", u, "用户");
            JsonObject o = forumUser(db, u), follow = db.first("follow", "userId", r.q("userId"), "noticedUserId", u);
            return merge(o, obj("isFollow", flag(follow), "gzId", follow == null ? null : str(follow, "id"),
                    "invitationCount", db.where("post", "userId", u).size(),
                    "collectionCount", db.where("postCollect", "userId", u).size(),
                    "followCount", db.where("follow", "userId", u).size(),
                    "fsCount", db.where("follow", "noticedUserId", u).size(),
                    "count", db.where("praise", "coverUserId", u).size()));
        });
        s.get("/api/v1/invitation/get-user-dtlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Db.newestFirst(db.where("post", "userId", r.q("userId")))) {
                if (r.q("userId") != null) out.add(postRow(db, p, str(p, "id")));
            }
            return Db.page(out, r);
        });
        s.get("/api/v1/comment/detail", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("gaeComment", "postId", str(db.need("post", r.q("id"), "帖子"), "id"))) {
                if (blank(str(c, "parentId"))) out.add(commentOut(db, c));
            }
            return arr(out);
        });
        s.post("/api/v1/comment/insert", r -> {
            JsonObject p = db.need("post", r.s("postId"), "帖子"), c = r.o().deepCopy();
            c.addProperty("userId", r.uid);
            forumNotice(db, r.uid, str(p, "userId"), "评论了你的帖子：" + r.s("content"), str(p, "id"));
            return db.add("gaeComment", c);
        });
        s.post("/api/v1/pointpraise/insert", r -> {
            JsonObject old = db.first("praise", "commentId", r.s("commentId"), "userId", r.uid, "type", r.s("type"));
            if (old != null) return old;
            JsonObject p = db.get("post", r.s("commentId"));
            if (p != null) forumNotice(db, r.uid, str(p, "userId"), "赞了你的帖子", str(p, "id"));
            JsonObject x = r.o().deepCopy();
            x.addProperty("userId", r.uid);
            if (p != null && blank(str(x, "coverUserId"))) x.addProperty("coverUserId", str(p, "userId"));
            return db.add("praise", x);
        });
        s.post("/api/v1/pointpraise/del", r -> {
            db.delWhere("praise", "id", r.q("id"), "userId", r.uid);
            return null;
        });
        s.post("/api/v1/userfollow/insert", r -> {
            db.need("user", r.s("noticedUserId"), "用户");
            JsonObject old = db.first("follow", "userId", r.uid, "noticedUserId", r.s("noticedUserId"));
            if (old != null) return old;
            forumNotice(db, r.uid, r.s("noticedUserId"), "关注了你", null);
            return db.add("follow", obj("userId", r.uid, "noticedUserId", r.s("noticedUserId")));
        });
        s.post("/api/v1/userfollow/del", r -> {
            db.delWhere("follow", "id", r.q("id"), "userId", r.uid);
            return null;
        });
        // Rows as GaeUserFansBean, as the viewer (userId) sees the listed user: noticedUserId and id are set
        // when the viewer follows them (id is that follow, to cancel it); state "1" is the viewer's own row.
        s.get("/api/v1/userfollow/get-list", r -> {
            boolean following = "1".equals(r.q("type"));
            String u = r.q("noticedUserId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : db.where("follow", following ? "userId" : "noticedUserId", u)) {
                String other = str(f, following ? "noticedUserId" : "userId");
                JsonObject o = forumUser(db, other), mine = db.first("follow", "userId", r.q("userId"), "noticedUserId", other);
                o.addProperty("id", str(mine != null ? mine : f, "id"));
                merge(o, obj("noticedUserId", mine == null ? null : other, "userNickName", str(o, "userNickname"),
                        "type", r.q("type"), "state", other.equals(r.q("userId")) ? "1" : "0"));
                out.add(o);
            }
            return Db.page(out, r);
        });
        s.post("/api/v1/usercollection/insert", r -> {
            db.need("post", r.s("postId"), "帖子");
            JsonObject old = db.first("postCollect", "postId", r.s("postId"), "userId", r.uid);
            return old != null ? old : db.add("postCollect", obj("postId", r.s("postId"), "userId", r.uid));
        });
        s.post("/api/v1/usercollection/del", r -> {
            for (String id : split(r.q("ids"))) db.delWhere("postCollect", "id", id, "userId", r.uid);
            return null;
        });
        s.get("/api/v1/usercollection/get-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Db.newestFirst(db.where("postCollect", "userId", r.q("userId")))) {
                JsonObject p = db.get("post", str(c, "postId"));
                if (p != null && r.q("userId") != null && (r.q("type") == null || r.q("type").equals(str(p, "type")))) {
                    out.add(postRow(db, p, str(c, "id")));
                }
            }
            return Db.page(out, r);
        });
        s.post("/api/v1/userfootprint/insert", r -> {
            if (blank(r.s("seachContent"))) throw fail(400, "请输入搜索内容");
            return db.add("footprint", obj("userId", r.uid, "seachContent", r.s("seachContent")));
        });
        s.get("/api/v1/userfootprint/get-list", r -> Db.page(Db.newestFirst(db.where("footprint", "userId", r.q("userId"))), r));
        s.post("/api/v1/userfootprint/del", r -> {
            if (r.q("id") != null) db.delWhere("footprint", "id", r.q("id"), "userId", r.uid);
            else db.delWhere("footprint", "userId", r.uid);
            return null;
        });
        s.get("/api/v1/search/get-list", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject f : Db.newestFirst(db.all("footprint"))) counts.merge(str(f, "seachContent"), 1, Integer::sum);
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) out.add(obj("name", e.getKey(), "count", e.getValue()));
            out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "count")).reversed());
            return arr(out.subList(0, Math.min(10, out.size())));
        });
        s.post("/api/v1/report/insert", r -> db.add("report", r.o().deepCopy()));
        // catalogues the stand-in holds none of: the lists answer what is stored (nothing yet)
        s.get("/api/v1/posttype/get-list", r -> arr(db.all("postType")));
        s.get("/api/v1/aviation/get-find-List", r -> arr(db.all("aviationAuth")));
        s.get("/api/v1/banner/get-find-List", r -> Db.page(db.all("banner"), r));
        s.get("/api/v1/staticParam/get-info", r -> {
            JsonObject page = r.q("code") == null ? null : db.first("staticPage", "code", r.q("code"));
            if (page == null) throw fail(404, "内容不存在");
            return page;
        });
    }
}
