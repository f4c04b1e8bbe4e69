package stubs.server;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts, verification codes, guest login and user info.
 * Stands in for the backend's account service: a code is sent nowhere; it is printed in the
 * server's log and readable with code(account), where account is the email or callingCode + phone.
 */
public class Accounts {
    /** One account, in the shape the app's UserInfo reads. */
    public static class User {
        public String userKey = "";
        public String userNo = "";
        public String userName = "";
        public String userEmail = "";
        public String userTel = "";
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextNo = new AtomicLong(10000001);
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> byAccount = new ConcurrentHashMap<>();
    private final Map<String, User> byNo = new ConcurrentHashMap<>();
    private final Map<String, User> byKey = new ConcurrentHashMap<>();

    void register(StandInServer server) {
        server.route("/api/user/code/email", call -> sendCode(call.text("email").trim().toLowerCase(), call.text("email").contains("@")));
        server.route("/api/user/code/phone", call -> sendCode(call.text("callingCode") + call.text("phone"),
                call.text("callingCode").startsWith("+") && call.text("phone").matches("[0-9]{4,15}")));
        server.route("/api/user/login/email", call -> login(call.text("email").trim().toLowerCase(), call.text("code"), true));
        server.route("/api/user/login/phone", call -> login(call.text("callingCode") + call.text("phone"), call.text("code"), false));
        server.route("/api/user/login/guest", call -> StandInServer.ok(create("Guest", "", "")));
        server.route("/api/user/info", call -> {
            User user = byNo.get(call.text("userNo"));
            return user == null ? StandInServer.code(4004, "user does not exist") : StandInServer.ok(user);
        });
    }

    /** The verification code waiting for this account (email, or callingCode + phone), or null. */
    public String code(String account) {
        return codes.get(account);
    }

    /** The user with this key (the Authorization header), or null. */
    public User user(String userKey) {
        return byKey.get(userKey);
    }

    public User userByNo(String userNo) {
        return byNo.get(userNo);
    }

    private Object sendCode(String account, boolean valid) {
        if (!valid) return StandInServer.code(4001, "invalid account");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("[stand-in server] verification code for " + account + ": " + code);
        return StandInServer.ok(null);
    }

    private Object login(String account, String code, boolean email) {
        String expected = codes.get(account);
        if (expected == null || !expected.equals(code)) return StandInServer.code(4002, "wrong verification code");
        codes.remove(account);
        User user = byAccount.get(account);
        if (user == null) {
            String name = email ? account.substring(0, account.indexOf('@')) : account;
            user = create(name, email ? account : "", email ? "" : account);
            byAccount.put(account, user);
        }
        return StandInServer.ok(user);
    }

    private User create(String name, String email, String tel) {
        User user = new User();
        user.userKey = "u_" + UUID.randomUUID().toString().replace("-", "");
        user.userNo = String.valueOf(nextNo.getAndIncrement());
        user.userName = name;
        user.userEmail = email;
        user.userTel = tel;
        byNo.put(user.userNo, user);
        byKey.put(user.userKey, user);
        return user;
    }
}
