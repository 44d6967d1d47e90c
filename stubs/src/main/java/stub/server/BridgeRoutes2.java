package stub.server;

/**
 * Stand-in paths of the page bridge's second half: the files a page asks the app to download
 * (downloadFile), answered with the file's text, and kept in the store as the last one served;
 * and a picture a page asks to have as base64 (getBase64Img).
 */
final class BridgeRoutes2 {

    static final String LAST_FILE = "bridge.lastFile";
    // a picture the page hands to getBase64Img: a 1x1 GIF without colour table, plain ASCII bytes
    static final StubServer.Handler IMAGE = request -> "GIF89a\u0001\u0000\u0001\u0000\u0000\u0000\u0000,\u0000\u0000\u0000\u0000\u0001\u0000\u0001\u0000\u0000\u0002\u0002D\u0001\u0000;";

    private BridgeRoutes2() {
    }

    static void register(StubServer server) {
        server.route("/h5/download/invite.txt", request -> {
            server.store.put(LAST_FILE, request.path);
            return "invite code: " + request.param("code", "8Q2K7") + "\n";
        });
        server.route("/h5/img/pig.gif", IMAGE);
    }
}
