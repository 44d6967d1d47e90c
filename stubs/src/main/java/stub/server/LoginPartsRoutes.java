package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app server's account paths used by the login parts: third-party sign-in, bind
 * and unbind, SMS code, phone sign-in and phone bind. Accounts live in the store under
 * {@link #ACCOUNTS} (account id -> Account); the last SMS code of each phone under "sms.<phone>".
 * Sign-in answers carry the app's LoginResponseInfo as data: {code:"0", message, data:{login_token,
 * userinfo:{accid, mobile, info:[{usertype, sex, nickname, figureurl}]}}}.
 */
final class LoginPartsRoutes {

    static final String ACCOUNTS = "login.accounts";
    /** Wrong codes in a row after which a phone sign-in needs the captcha (answer code 20). */
    static final int CAPTCHA_AFTER = 3;

    static final class Account {
        final String accid;
        String token = "";
        String mobile = "";
        String device = "";
        /** usertype -> identity {openid, sex, nickname, figureurl} */
        final Map<String, JSONObject> identities = new ConcurrentHashMap<>();

        Account(String accid) {
            this.accid = accid;
        }
    }

    private static final AtomicInteger ids = new AtomicInteger(10000);
    private static final Random random = new Random();

    private LoginPartsRoutes() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Account> accounts(StubServer server) {
        return (Map<String, Account>) server.store.computeIfAbsent(ACCOUNTS, k -> new ConcurrentHashMap<String, Account>());
    }

    static void register(final StubServer server) {
        server.route("/user/login/third", r -> {
            String openid = r.param("openid", "");
            String type = r.param("usertype", "");
            if (openid.isEmpty() || type.isEmpty()) {
                return ok(result("1", "缺少授权信息", null));
            }
            Account account = byIdentity(server, type, openid);
            if (account == null) {
                account = newAccount(server);
                account.identities.put(type, identity(r.params));
            }
            account.token = UUID.randomUUID().toString();
            account.device = r.param("device_id", "");
            return ok(result("0", "", account));
        });
        server.route("/user/bind/third", r -> {
            Account account = byToken(server, r.param("lt", ""));
            if (account == null) {
                return ok(result("401", "请先登录", null));
            }
            String type = r.param("usertype", "");
            Account other = byIdentity(server, type, r.param("openid", ""));
            if (other != null && other != account) {
                return ok(result("1002", "该账号已绑定其他用户", null));
            }
            account.identities.put(type, identity(r.params));
            return ok(result("0", "", account));
        });
        server.route("/user/unbind/third", r -> {
            Account account = byToken(server, r.param("lt", ""));
            if (account == null) {
                return ok(result("401", "请先登录", null));
            }
            String type = r.param("usertype", "");
            if (!account.identities.containsKey(type)) {
                return ok(result("1004", "未绑定该账号", null));
            }
            if (account.identities.size() == 1) {
                return ok(result("1003", "至少保留一种登录方式", null));
            }
            account.identities.remove(type);
            return ok(result("0", "", account));
        });
        server.route("/user/sms/code", r -> sendCode(server, r.param("phone", ""), r.param("type", "login"))
                ? "{\"code\":0,\"msg\":\"\",\"data\":\"\"}" : fail(1, "请输入正确的手机号"));
        server.route("/user/login/phone", r -> {
            String phone = r.param("phone", "");
            Account account = byMobile(server, phone);
            String device = r.param("device_id", "");
            String refused = refusePhoneLogin(server, phone, r.param("code", ""), !r.param("rid", "").isEmpty(),
                    account == null ? "" : account.device, device, "1".equals(r.param("verify", "0")));
            if (refused != null) {
                return refused;
            }
            if (account == null) {
                account = newAccount(server);
                account.mobile = phone;
                account.identities.put("1", new JSONObject().put("openid", phone).put("sex", "0")
                        .put("nickname", phone.substring(0, 3) + "****" + phone.substring(7)).put("figureurl", ""));
            }
            account.token = UUID.randomUUID().toString();
            account.device = device;
            return ok(result("0", "", account));
        });
        server.route("/user/bind/phone", r -> {
            Account account = byToken(server, r.param("lt", ""));
            if (account == null) {
                return fail(401, "请先登录");
            }
            String phone = r.param("phone", "");
            if (!codeMatches(server, phone, r.param("code", ""))) {
                return fail(3, "验证码错误");
            }
            if (byMobile(server, phone) != null) {
                return fail(1002, "该手机号已绑定其他用户");
            }
            server.store.remove("sms." + phone);
            account.mobile = phone;
            account.identities.put("1", new JSONObject().put("openid", phone).put("sex", "0")
                    .put("nickname", phone.substring(0, 3) + "****" + phone.substring(7)).put("figureurl", ""));
            return ok(result("0", "", account));
        });
        server.route("/user/bind/check", r ->
                "{\"code\":0,\"msg\":\"\",\"data\":{\"need_bind\":" + (byMobile(server, r.param("phone", "")) == null) + "}}");
    }

    /** Makes a code for the phone and keeps it with its type; false when the phone is no phone number. */
    static boolean sendCode(StubServer server, String phone, String type) {
        if (!phone.matches("1\\d{10}")) {
            return false;
        }
        // The code is only kept in the store, where the phone sign-in and bind checks compare
        // against it; this stub sends no text message, whereas an SMS code service delivers the
        // code to the phone.
        server.store.put("sms." + phone, String.format("%04d", random.nextInt(10000)));
        server.store.put("sms.type." + phone, type);
        return true;
    }

    /**
     * The checks of a phone sign-in, in order: the captcha once {@link #CAPTCHA_AFTER} wrong codes
     * came in a row for the phone (20), the code kept for the phone (3, counted as wrong), and an
     * account signed in on another device that the request has not confirmed (96). Null when the
     * sign-in may go on; its code is then used up.
     */
    static String refusePhoneLogin(StubServer server, String phone, String code, boolean captchaDone,
            String signedInOn, String device, boolean confirmed) throws Exception {
        String wrongKey = "sms.wrong." + phone;
        int wrong = (Integer) server.store.getOrDefault(wrongKey, 0);
        if (wrong >= CAPTCHA_AFTER && !captchaDone) {
            return fail(20, "请完成安全验证");
        }
        if (!codeMatches(server, phone, code)) {
            server.store.put(wrongKey, wrong + 1);
            return fail(3, "验证码错误");
        }
        server.store.remove(wrongKey);
        if (!signedInOn.isEmpty() && !signedInOn.equals(device) && !confirmed) {
            return fail(96, "该账号已在其他设备登录，确认继续登录吗？");
        }
        server.store.remove("sms." + phone);
        return null;
    }

    static boolean codeMatches(StubServer server, String phone, String code) {
        Object sent = server.store.get("sms." + phone);
        return sent != null && sent.equals(code);
    }

    private static Account newAccount(StubServer server) {
        Account account = new Account(String.valueOf(ids.incrementAndGet()));
        accounts(server).put(account.accid, account);
        return account;
    }

    private static Account byToken(StubServer server, String token) {
        for (Account a : accounts(server).values()) {
            if (!token.isEmpty() && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    private static Account byMobile(StubServer server, String phone) {
        for (Account a : accounts(server).values()) {
            if (!phone.isEmpty() && phone.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    private static Account byIdentity(StubServer server, String type, String openid) {
        for (Account a : accounts(server).values()) {
            JSONObject id = a.identities.get(type);
            if (id != null && openid.equals(id.optString("openid"))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject identity(Map<String, String> p) throws Exception {
        return new JSONObject().put("openid", p.getOrDefault("openid", "")).put("sex", p.getOrDefault("sex", "0"))
                .put("nickname", p.getOrDefault("nickname", "")).put("figureurl", p.getOrDefault("figureurl", ""));
    }

    private static JSONObject result(String code, String message, Account account) throws Exception {
        JSONObject answer = new JSONObject().put("code", code).put("message", message);
        if (account != null) {
            JSONArray info = new JSONArray();
            for (Map.Entry<String, JSONObject> e : account.identities.entrySet()) {
                JSONObject id = e.getValue();
                info.put(new JSONObject().put("usertype", e.getKey()).put("sex", id.optString("sex"))
                        .put("nickname", id.optString("nickname")).put("figureurl", id.optString("figureurl")));
            }
            answer.put("data", new JSONObject().put("login_token", account.token)
                    .put("userinfo", new JSONObject().put("accid", account.accid).put("mobile", account.mobile).put("info", info)));
        }
        return answer;
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data).toString();
    }

    private static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
