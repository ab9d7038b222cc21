/*
 * Stand-in for the app's REST server: the data the server itself keeps rather than its users post,
 * stored once at start in the same store as the rest: the agreement pages, the airlines, post types
 * and banners of the forum, and the system messages every user sees.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static stubserver.Db.obj;
import static stubserver.Db.str;

final class Catalog {

    private Catalog() {
    }

    static void fill(AppServer s) {
        Db db = s.db;
        db.add("staticPage", obj("code", "user_notice", "content",
                "<h3>用户协议</h3><p>使用本应用即表示您同意遵守法律法规，不发布违法或侵害他人权益的内容，并妥善保管自己的账号。</p>"));
        db.add("staticPage", obj("code", "privacy_agt", "content",
                "<h3>隐私政策</h3><p>我们只为提供服务收集必要的信息（手机号、资料与您发布的内容），不会向第三方出售您的个人信息。</p>"));

        String[][] airlines = {{"蓝天航空", "#1E5AA8"}, {"远航航空", "#C0392B"}, {"白云航空", "#2E8B57"}};
        for (String[] a : airlines) db.add("aviationAuth", obj("name", a[0], "file", image(s, a[0], a[1])));

        String[][] types = {{"航空资讯", "行业新闻", "航线动态"}, {"机务交流", "维修经验", "工具设备"}, {"生活圈"}};
        for (int i = 0; i < types.length; i++) {
            JsonArray channels = new JsonArray();
            for (int j = 1; j < types[i].length; j++) channels.add(obj("id", db.nextId(), "name", types[i][j]));
            db.add("postType", obj("name", types[i][0], "sprt", String.valueOf(i + 1), "list", channels));
        }

        db.add("banner", obj("img", image(s, "banner-1", "#2C7FB8")));
        db.add("banner", obj("img", image(s, "banner-2", "#E67E22")));

        db.add("systemMsg", obj("title", "欢迎使用", "content", "欢迎加入！完善资料、添加好友后即可开始聊天。"));
        db.add("systemMsg", obj("title", "安全提示", "content", "请勿向他人透露验证码和密码。"));
    }

    /** The ids of the channels a post type covers: its own and its sub-channels'. */
    static List<String> channels(Db db, String typeId) {
        List<String> ids = new ArrayList<>();
        ids.add(typeId);
        JsonObject type = db.get("postType", typeId);
        if (type != null) for (JsonElement c : type.getAsJsonArray("list")) ids.add(str(c.getAsJsonObject(), "id"));
        return ids;
    }

    /** A plain placeholder picture in one colour, kept as a server file; its URL. */
    private static String image(AppServer s, String name, String colour) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
            return s.saveFile(name + ".png", "image/png", out.toByteArray(), s.url());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
