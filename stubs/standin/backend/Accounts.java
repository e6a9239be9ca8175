// Stand-in for the app's backend server (see Backend): the accounts — users, verify codes, tokens.
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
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
            if (u == null || !call.require("password").equals(u.password)) throw new Backend.Failure(400, "Wrong account or password");
            return login(u);
        });
        Backend.route("GET", API + "getAppDetail", call -> info(user(call), call.token));
        // Checks a code without using it up: the step after it (new password) sends it again.
        Backend.route("POST", API + "checkCode", call -> {
            String account = call.require("email");
            if (!call.require("inputCode").equals(codes.get(account))) throw new Backend.Failure(400, "Wrong verification code");
            return "ok";
        });
        Backend.route("POST", API + "changePassword", call -> {
            String name = call.require("username");
            User u = users.get(name);
            if (u == null) throw new Backend.Failure(400, "This account does not exist");
            checkCode(name, call.require("verifyCode"));
            u.password = call.require("password");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("username", u.username);
            return m;
        });
        Backend.route("POST", API + "loginByCodeV2", call -> {
            String mobile = call.require("mobile");
            User u = users.get(mobile);
            if (u == null) throw new Backend.Failure(400, "This account does not exist");
            checkCode(mobile, call.require("verifyCode"));
            return login(u);
        });
        Backend.route("POST", API + "password", call -> {
            user(call).password = call.require("upassword");
            return "ok";
        });
        // Google sign-in: the id token is the sign-in service's; its signature can't be checked
        // here, so its claims (email, name) are read as the service issued them.
        Backend.route("POST", "api.example/user/thirdlogin", call -> {
            JsonObject claims = claims(call.require("idtoken"));
            if (!claims.has("email")) throw new Backend.Failure(400, "The sign-in token has no email");
            String email = claims.get("email").getAsString();
            User u = users.get(email);
            if (u == null) {
                u = new User();
                u.id = ids.incrementAndGet();
                u.username = email;
                u.email = email;
                u.nickname = claims.has("name") ? claims.get("name").getAsString() : email.split("@")[0];
                u.countryCode = call.param("uphone");
                users.put(email, u);
            }
            return login(u);
        });
    }

    static void checkCode(String account, String code) throws Backend.Failure {
        if (!code.equals(codes.get(account))) throw new Backend.Failure(400, "Wrong verification code");
        codes.remove(account);
    }

    /** The claims (payload) of a JWT id token: header.payload.signature, each part base64url. */
    static JsonObject claims(String idToken) throws Backend.Failure {
        String[] parts = idToken.split("\\.");
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Backend.Failure(400, "Invalid sign-in token");
        }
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
