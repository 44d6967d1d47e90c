package stub.server;

/**
 * Stand-in paths of the dialogs area: the update check (the latest version is kept in the store
 * under {@link #LATEST}, an OtaInfo JSON), the APK it names, and the agreement/privacy/permission
 * pages.
 */
final class DialogsRoutes {

    static final String LATEST = "update.latest";
    static final String APK = "/download/pig.apk";
    /** Size of the stand-in APK body, so that a download reports several progress steps. */
    static final int APK_SIZE = 64 * 1024;

    private DialogsRoutes() {
    }

    static void register(final StubServer server) {
        server.store.put(LATEST, "{\"update_type\":\"2\",\"update2v\":\"1.3.9.0\",\"des\":\"修复已知问题\",\"url\":\"" + APK + "\"}");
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
        page(server, "/h5/agreement", "服务协议");
        page(server, "/h5/privacy", "隐私政策");
        page(server, "/h5/permission", "权限说明");
    }

    private static void page(StubServer server, String path, final String title) {
        server.route(path, request -> "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }
}
