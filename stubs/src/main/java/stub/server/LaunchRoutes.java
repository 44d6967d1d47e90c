package stub.server;


/**
 * Stand-in paths of the launch and login area: visitor judgement, SMS code, phone login, phone
 * bind, bind check, one-tap token login, third-party login, the login page's config, recruit
 * energy and the main pig page. The code sent for a phone is kept in the store under
 * "sms.<phone>"; accounts under "account.<id>"; "visitor" (1/0) answers the judgement;
 * "login.captcha" true asks for the captcha (code 20) until one is sent.
 */
final class LaunchRoutes {

    static final String SMS_CODE = "246810";

    private LaunchRoutes() {
    }

    static void register(final StubServer server) {
        server.route("/user/visitor/judge", r -> ok("{\"is_visitor\":" + server.store.getOrDefault("visitor", 0) + "}"));
        server.route("/pig/user/sms/code", r -> {
            String mobile = r.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return fail(1, "手机号格式不正确");
            }
            server.store.put("sms." + mobile, SMS_CODE);
            server.store.put("sms.type." + mobile, r.param("type", ""));
            return ok("\"\"");
        });
        server.route("/pig/user/login/phone", r -> {
            String mobile = r.param("mobile", "");
            if (!SMS_CODE.equals(server.store.get("sms." + mobile)) || !SMS_CODE.equals(r.param("code", ""))) {
                return fail(30, "验证码错误");
            }
            if (Boolean.TRUE.equals(server.store.get("login.captcha")) && r.param("captcha", "").isEmpty()) {
                return fail(20, "请完成验证");
            }
            return ok(account(server, "acc-" + mobile, mobile, "1"));
        });
        server.route("/pig/user/bind/phone", r -> {
            String mobile = r.param("mobile", "");
            String user = r.param("user_id", "");
            if (user.isEmpty() || !SMS_CODE.equals(server.store.get("sms." + mobile)) || !SMS_CODE.equals(r.param("code", ""))) {
                return fail(30, "验证码错误");
            }
            return ok(account(server, user, mobile, "1"));
        });
        server.route("/pig/user/bind/check", r -> {
            boolean known = server.store.containsKey("account.acc-" + r.param("mobile", ""));
            return ok("{\"need_bind\":" + !known + "}");
        });
        server.route("/pig/user/login/token", r -> {
            if (r.param("token", "").isEmpty()) {
                return fail(1002, "token无效");
            }
            String mobile = r.param("mobile", "");
            return ok(account(server, "acc-" + mobile, mobile, "1"));
        });
        server.route("/pig/user/login/third", r -> {
            String openid = r.param("openid", "");
            if (openid.isEmpty()) {
                return fail(1, "授权失败");
            }
            return ok(account(server, "acc-" + openid, "", r.param("type", "2")));
        });
        server.route("/pig/user/login/config", r -> ok(String.valueOf(server.store.getOrDefault("login.config", "{}"))));
        server.route("/pig/recruit/energy", r -> ok("{\"energy\":" + server.store.getOrDefault("recruit.energy", 10) + "}"));
        server.route("/h5/pig/index.html", r -> "<html><head><title>pig</title></head><body><h1>pig</h1></body></html>");
    }

    /** The login answer (LoginResponseInfo) of an account, kept under "account.<id>". */
    private static String account(StubServer server, String id, String mobile, String type) {
        boolean first = !server.store.containsKey("account." + id);
        String nick = "用户" + (id.length() > 4 ? id.substring(id.length() - 4) : id);
        String json = "{\"code\":\"0\",\"message\":\"\",\"data\":{\"login_token\":\"tok-" + id + "\",\"tsid\":\"ts-" + id
                + "\",\"invite_code\":\"IV" + Math.abs(id.hashCode() % 100000) + "\",\"have_invited\":\"0\",\"is_first_login\":"
                + (first ? 0 : 1) + ",\"userinfo\":{\"accid\":\"" + id + "\",\"mid\":\"m-" + id + "\",\"mobile\":\"" + mobile
                + "\",\"info\":[{\"usertype\":\"" + type + "\",\"sex\":\"0\",\"nickname\":\"" + nick + "\",\"figureurl\":\"\"}]}}}";
        server.store.put("account." + id, json);
        return json;
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
    }

    private static String fail(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

}
