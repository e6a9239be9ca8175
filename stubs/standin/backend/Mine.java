// Stand-in for the app's backend server (see Backend): the Mine tab's areas — the user's messages,
// profile (nickname, avatar, phone), account deletion, push client id, dealer/agent applications,
// and the documents of the fixed hosts (app version, product list, manuals).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Messages are kept per user: addMessage is what the backend does when a device alarms or it sends
 * a notice. An application waits in review (isPass 2) until review() decides it, as the
 * operator would; approval gives the user the applied type.
 */
public final class Mine {
    static final String USER = "api.example/api/user/app/";
    static final String FILES = "files.example/avatar/";

    /** One message row, in the fields the app's MessageBean reads. */
    public static final class Message {
        public int id;
        public long userId;
        public boolean alarm;
        public int msgType;
        public String title;
        public String deviceName;
        public String content;
        public int isRead;
        public String createTime;
        public int level;
    }

    /** The user's dealer (2) or agent (3) application; isPass 1 approved, 0 refused, 2 in review. */
    public static final class Application {
        public int userType;
        public int isPass = 2;
        public String parentMobile;
        public String corporation;
        public String area;
        public String name;
        public String mobile;
        public String businessLicense;
        public String location;
    }

    static final List<Message> messages = new CopyOnWriteArrayList<>();
    static final Map<Long, Application> applications = new ConcurrentHashMap<>();
    static final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    /** The JSON documents of the fixed hosts, by path ("updates.example/apk_version.json" ...). */
    static final Map<String, String> documents = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(1);

    private Mine() {}

    /** Adds a message for the user, as the backend does on a device alarm (alarm) or a notice. */
    public static Message addMessage(String username, boolean alarm, int msgType, String deviceName, String title, String content) {
        Message m = new Message();
        m.id = ids.getAndIncrement();
        m.userId = Accounts.users.get(username).id;
        m.alarm = alarm;
        m.msgType = msgType;
        m.deviceName = deviceName;
        m.title = title;
        m.content = content;
        m.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        messages.add(0, m);
        return m;
    }

    /** The operator's decision on the user's application. */
    public static void review(String username, boolean pass) {
        Accounts.User u = Accounts.users.get(username);
        Application a = applications.get(u.id);
        a.isPass = pass ? 1 : 0;
        if (pass) u.userType = a.userType;
    }

    /** Puts a JSON document on one of the fixed hosts (a new app release, a product list...). */
    public static void publish(String path, String json) {
        documents.put(path, json);
    }

    public static Application applicationOf(String username) {
        return applications.get(Accounts.users.get(username).id);
    }

    public static List<Message> messagesOf(String username) {
        long id = Accounts.users.get(username).id;
        List<Message> r = new ArrayList<>();
        for (Message m : messages) if (m.userId == id) r.add(m);
        return r;
    }

    static void register() {
        Backend.route("POST", USER + "msg/alarmPage", call -> page(call, true));
        Backend.route("POST", USER + "msg/noticePage", call -> page(call, false));
        Backend.route("GET", USER + "msg/detail/{id}", call -> own(call, call.pathVars.get("id")));
        Backend.route("POST", USER + "msg/read/{id}", call -> {
            own(call, call.pathVars.get("id")).isRead = 1;
            return null;
        });
        Backend.route("POST", USER + "msg/batchRead", call -> {
            for (Message m : owned(call)) m.isRead = 1;
            return null;
        });
        Backend.route("POST", USER + "msg/batchDelete", call -> {
            messages.removeAll(owned(call));
            return null;
        });
        Backend.route("POST", USER + "user/saveCid", call -> {
            Accounts.user(call).cid = call.require("cid");
            return null;
        });
        Backend.route("POST", USER + "user/updateProfile", call -> {
            Accounts.User u = Accounts.user(call);
            byte[] image = call.parts.get("avatar");
            if (image != null) {
                if (image.length == 0) throw new Backend.Failure(400, "avatar is empty");
                String name = u.id + "-" + ids.getAndIncrement() + ".jpg";
                avatars.put(name, image);
                u.avatar = System.getProperty("dbs.server") + FILES + name;
                return u.avatar;
            }
            u.nickname = call.require("nickname");
            return u.nickname;
        });
        Backend.route("GET", FILES + "{name}", call -> {
            byte[] image = avatars.get(call.pathVars.get("name"));
            if (image == null) throw new Backend.Failure(404, "no such file");
            return new Backend.Raw("image/jpeg", image);
        });
        Backend.route("POST", USER + "user/changePhone", call -> {
            Accounts.User u = Accounts.user(call);
            String mobile = call.require("mobile");
            Accounts.checkCode(mobile, call.require("verifyCode"));
            for (Accounts.User o : Accounts.users.values())
                if (o != u && mobile.equals(o.mobile)) throw new Backend.Failure(400, "This phone number is already bound");
            u.mobile = mobile;
            return null;
        });
        Backend.route("DELETE", USER + "user/delete", call -> {
            Accounts.User u = Accounts.user(call);
            Accounts.users.remove(u.username);
            Accounts.tokens.values().removeIf(t -> t == u);
            messages.removeIf(m -> m.userId == u.id);
            applications.remove(u.id);
            return null;
        });
        Backend.route("GET", USER + "operation/checkParentMobile", call -> {
            Accounts.user(call);
            return agent(call.require("mobile")) != null;
        });
        Backend.route("POST", USER + "operation/applyV2", Mine::apply);
        Backend.route("POST", USER + "operation/apply", Mine::apply);
        Backend.route("GET", USER + "operation/info", call -> applications.get(Accounts.user(call).id));
        for (String path : new String[]{"updates.example/apk_version.json", "updates.example/apk_version_cn.json",
                "manuals.example/usermanual.json", "manuals.example/fittings/product.json"}) {
            Backend.route("GET", path, call -> {
                String doc = documents.get(path);
                if (doc == null) throw new Backend.Failure(404, "not published: " + path);
                return new Backend.Raw("application/json; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
            });
        }
    }

    private static Map<String, Object> page(Backend.Call call, boolean alarm) throws Backend.Failure {
        long uid = Accounts.user(call).id;
        String device = call.param("deviceName");
        int size = Math.max(1, Integer.parseInt(call.require("pageSize")));
        int index = Math.max(1, Integer.parseInt(call.require("pageIndex")));
        List<Message> all = new ArrayList<>();
        for (Message m : messages) {
            if (m.userId == uid && m.alarm == alarm && (device == null || device.isEmpty() || device.equals(m.deviceName))) all.add(m);
        }
        int from = Math.min(all.size(), (index - 1) * size);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("lists", all.subList(from, Math.min(all.size(), from + size)));
        r.put("pageNo", index);
        r.put("pages", (all.size() + size - 1) / size);
        return r;
    }

    private static Message own(Backend.Call call, String id) throws Backend.Failure {
        long uid = Accounts.user(call).id;
        for (Message m : messages) if (String.valueOf(m.id).equals(id) && m.userId == uid) return m;
        throw new Backend.Failure(400, "No such message");
    }

    private static List<Message> owned(Backend.Call call) throws Backend.Failure {
        List<Message> r = new ArrayList<>();
        for (JsonElement e : call.json().getAsJsonArray()) r.add(own(call, e.getAsString()));
        return r;
    }

    private static Accounts.User agent(String mobile) {
        for (Accounts.User u : Accounts.users.values()) if (mobile.equals(u.mobile) && u.userType == 3) return u;
        return null;
    }

    private static Object apply(Backend.Call call) throws Backend.Failure {
        Accounts.User u = Accounts.user(call);
        JsonObject body = call.json().getAsJsonObject();
        Application a = Backend.GSON.fromJson(body, Application.class);
        a.isPass = 2;
        if (a.userType != 2 && a.userType != 3) throw new Backend.Failure(400, "userType must be 2 or 3");
        if (a.userType == 2 && (a.parentMobile == null || agent(a.parentMobile) == null))
            throw new Backend.Failure(400, "The referrer is not an agent");
        Application old = applications.get(u.id);
        if (old != null && old.isPass == 2) throw new Backend.Failure(400, "An application is already in review");
        applications.put(u.id, a);
        return null;
    }
}
