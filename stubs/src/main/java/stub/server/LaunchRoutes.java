package stub.server;


/**
 * Stand-in paths of the launch and login area: visitor judgement, SMS code, phone login, phone
 * bind, bind check, one-tap token login, third-party login, the login page's config, recruit
 * energy and the main pig page. The code made for a phone is kept in the store under
 * "sms.<phone>" and checked as the other login's (LoginPartsRoutes: captcha 20 after wrong codes,
 * 96 for an account signed in on another device unless mode is "1"); accounts under
 * "account.<id>", the device each last signed in on under "device.<id>". A device no account
 * signed in on is judged a visitor.
 */
final class LaunchRoutes {

    private LaunchRoutes() {
    }

    static void register(final StubServer server) {
        server.route("/user/visitor/judge", r -> {
            String device = r.param("device_id", "");
            boolean seen = server.store.entrySet().stream().anyMatch(e -> e.getKey().startsWith("device.") && device.equals(e.getValue()))
                    || LoginPartsRoutes.accounts(server).values().stream().anyMatch(a -> device.equals(a.device));
            return ok("{\"is_visitor\":" + (seen ? 0 : 1) + "}");
        });
        server.route("/pig/user/sms/code", r -> LoginPartsRoutes.sendCode(server, r.param("mobile", ""), r.param("type", ""))
                ? ok("\"\"") : fail(1, "手机号格式不正确"));
        server.route("/pig/user/login/phone", r -> {
            String mobile = r.param("mobile", "");
            String refused = LoginPartsRoutes.refusePhoneLogin(server, mobile, r.param("code", ""), !r.param("captcha", "").isEmpty(),
                    String.valueOf(server.store.getOrDefault("device.acc-" + mobile, "")), r.param("device_id", ""),
                    "1".equals(r.param("mode", "")));
            if (refused != null) {
                return refused;
            }
            return ok(account(server, r, "acc-" + mobile, mobile, "1"));
        });
        server.route("/pig/user/bind/phone", r -> {
            String mobile = r.param("mobile", "");
            String user = r.param("user_id", "");
            if (user.isEmpty() || !LoginPartsRoutes.codeMatches(server, mobile, r.param("code", ""))) {
                return fail(30, "验证码错误");
            }
            server.store.remove("sms." + mobile);
            return ok(account(server, r, user, mobile, "1"));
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
            return ok(account(server, r, "acc-" + mobile, mobile, "1"));
        });
        server.route("/pig/user/login/third", r -> {
            String openid = r.param("openid", "");
            if (openid.isEmpty()) {
                return fail(1, "授权失败");
            }
            return ok(account(server, r, "acc-" + openid, "", r.param("type", "2")));
        });
        server.route("/pig/user/login/config", r -> ok(String.valueOf(server.store.getOrDefault("login.config", "{}"))));
        server.route("/pig/recruit/energy", r -> ok("{\"energy\":" + server.store.getOrDefault("recruit.energy", 10) + "}"));
        server.route("/h5/pig/index.html", r -> "<html><head><title>pig</title></head><body><h1>pig</h1></body></html>");
    }

    /** The login answer (LoginResponseInfo) of an account, kept under "account.<id>"; the request's device under "device.<id>". */
    private static String account(StubServer server, StubServer.Request r, String id, String mobile, String type) {
        boolean first = !server.store.containsKey("account." + id);
        String nick = "用户" + (id.length() > 4 ? id.substring(id.length() - 4) : id);
        String json = "{\"code\":\"0\",\"message\":\"\",\"data\":{\"login_token\":\"tok-" + id + "\",\"tsid\":\"ts-" + id
                + "\",\"invite_code\":\"IV" + Math.abs(id.hashCode() % 100000) + "\",\"have_invited\":\"0\",\"is_first_login\":"
                + (first ? 0 : 1) + ",\"userinfo\":{\"accid\":\"" + id + "\",\"mid\":\"m-" + id + "\",\"mobile\":\"" + mobile
                + "\",\"info\":[{\"usertype\":\"" + type + "\",\"sex\":\"0\",\"nickname\":\"" + nick + "\",\"figureurl\":\"\"}]}}}";
        server.store.put("account." + id, json);
        server.store.put("device." + id, r.param("device_id", ""));
        return json;
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
    }

    private static String fail(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

}
