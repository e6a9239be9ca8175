// Stand-in for the app's backend server (see Backend): the accounts — users, verify codes, tokens.
package standin.backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A code that it "sends" goes to the log (and codeFor), where a test or a person reads it.
 */
public final class Accounts {
    static final String API = "api.example/api/user/app/user/";

    /** One account; userType 1 is a plain user. */
    public static final class User {
        public long id;
        public String username;
        public String password;
        public String nickname;
        public String mobile;
        public String email;
        public String countryCode;
        public String avatar = "";
        public int userType = 1;
        public String cid;
    }

    public static final Map<String, User> users = new ConcurrentHashMap<>();
    static final Map<String, User> tokens = new ConcurrentHashMap<>();
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);
    private static final SecureRandom random = new SecureRandom();

    private Accounts() {}

    /** The last code sent to this account (also printed to the log). */
    public static String codeFor(String account) {
        return codes.get(account);
    }

    /** The user whose token the request carries; refused with 4001 otherwise. */
    public static User user(Backend.Call call) throws Backend.Failure {
        User u = call.token == null ? null : tokens.get(call.token);
        if (u == null) throw new Backend.Failure(4001, "Login expired, please log in again");
        return u;
    }

    static void register() {
        Backend.route("POST", API + "sendCode", call -> {
            String account = call.require("email");
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(account, code);
            Backend.log("verify code for " + account + ": " + code);
            return "sent";
        });
        Backend.route("POST", API + "register", call -> {
            String name = call.require("username");
            checkCode(name, call.require("verifyCode"));
            if (users.containsKey(name)) throw new Backend.Failure(400, "This account already exists");
            User u = new User();
            u.id = ids.incrementAndGet();
            u.username = name;
            u.email = call.param("email");
            u.nickname = call.param("nickname");
            u.password = call.require("password");
            u.countryCode = call.param("countryCode");
            if (name.matches("\\d+")) u.mobile = name;
            users.put(name, u);
            return login(u);
        });
        Backend.route("POST", API + "login", call -> {
            User u = users.get(call.require("username"));
            if (u == null || !u.password.equals(call.require("password"))) throw new Backend.Failure(400, "Wrong account or password");
            return login(u);
        });
        Backend.route("GET", API + "getAppDetail", call -> info(user(call), call.token));
    }

    static void checkCode(String account, String code) throws Backend.Failure {
        if (!code.equals(codes.get(account))) throw new Backend.Failure(400, "Wrong verification code");
        codes.remove(account);
    }

    /** Issues a token and answers the login fields the app reads. */
    static Map<String, Object> login(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u);
        return info(u, token);
    }

    static Map<String, Object> info(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appToken", token);
        m.put("id", u.id);
        m.put("nickname", u.nickname);
        m.put("username", u.username);
        m.put("mobile", u.mobile);
        m.put("email", u.email);
        m.put("avatar", u.avatar);
        m.put("userType", u.userType);
        return m;
    }
}
