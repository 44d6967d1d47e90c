package stub.server;

/**
 * Stand-in paths of the dialogs area: the update check (the latest version is kept in the store
 * under {@link #LATEST}, an OtaInfo JSON; at first the app's own 1.3.8.0, so no update is offered),
 * the APK it names, the agreement/privacy/permission pages, the task list and the daily sign-in.
 */
final class DialogsRoutes {

    static final String LATEST = "update.latest";
    static final String APK = "/download/pig.apk";
    /** Size of the stand-in APK body, so that a download reports several progress steps. */
    static final int APK_SIZE = 64 * 1024;

    private DialogsRoutes() {
    }

    static void register(final StubServer server) {
        server.store.put(LATEST, "{\"update_type\":\"2\",\"update2v\":\"1.3.8.0\",\"des\":\"修复已知问题\",\"url\":\"" + APK + "\"}");
        server.route("/app/update/check", request -> {
            server.store.put("update.asked", request.param("version_name", ""));
            return "{\"code\":0,\"msg\":\"\",\"data\":" + server.store.get(LATEST) + "}";
        });
        server.route(APK, request -> {
            StringBuilder body = new StringBuilder("PK");
            while (body.length() < APK_SIZE) {
                body.append('a');
            }
            return body.toString();
        });
        tasksAndSignIn(server);
        page(server, "/h5/agreement", "服务协议");
        page(server, "/h5/privacy", "隐私政策");
        page(server, "/h5/permission", "权限说明");
    }

    /** Tasks (ids 1-3 today, 4-5 game; the store keeps "task.claimed" ids) and a 7-day sign-in ("sign.days" signed). */
    private static void tasksAndSignIn(final StubServer server) {
        server.route("/pig/task/list", request -> {
            String claimed = String.valueOf(server.store.getOrDefault("task.claimed", ","));
            StringBuilder today = new StringBuilder();
            StringBuilder game = new StringBuilder();
            for (int id = 1; id <= 5; id++) {
                int finished = id % 2 == 1 ? 3 : 1;
                int status = claimed.contains("," + id + ",") ? 2 : (finished >= 3 ? 1 : 0);
                String task = "{\"id\":" + id + ",\"name\":\"任务" + id + "\",\"finish_times\":" + finished
                        + ",\"total_times\":3,\"fortune\":" + (id * 1000) + ",\"status\":" + status + "}";
                StringBuilder list = id <= 3 ? today : game;
                list.append(list.length() == 0 ? "" : ",").append(task);
            }
            return "{\"code\":0,\"msg\":\"\",\"data\":{\"today\":[" + today + "],\"game\":[" + game + "]}}";
        });
        server.route("/pig/task/reward", request -> {
            String id = request.param("task_id", "");
            String claimed = String.valueOf(server.store.getOrDefault("task.claimed", ","));
            if (id.isEmpty() || claimed.contains("," + id + ",")) {
                return "{\"code\":1,\"msg\":\"奖励已领取\"}";
            }
            server.store.put("task.claimed", claimed + id + ",");
            return "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}";
        });
        server.route("/pig/sign/list", request -> {
            int signed = Integer.parseInt(String.valueOf(server.store.getOrDefault("sign.days", 0)));
            StringBuilder days = new StringBuilder();
            for (int day = 1; day <= 7; day++) {
                days.append(day == 1 ? "" : ",").append("{\"days\":").append(day).append(",\"bonus\":").append(day * 100)
                        .append(",\"is_sign\":").append(day <= signed ? 1 : 0).append(",\"is_double\":0}");
            }
            return "{\"code\":0,\"msg\":\"\",\"data\":{\"config\":[" + days + "]}}";
        });
        server.route("/pig/sign/sign", request -> {
            int signed = Integer.parseInt(String.valueOf(server.store.getOrDefault("sign.days", 0)));
            if (signed >= 7) {
                return "{\"code\":1,\"msg\":\"本轮已签满\"}";
            }
            server.store.put("sign.days", signed + 1);
            return "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}";
        });
    }

    private static void page(StubServer server, String path, final String title) {
        server.route(path, request -> "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }
}
