package stub.server;

/**
 * Stand-in paths of the page bridge's second half: the files a page asks the app to download
 * (downloadFile), answered with the file's text, and kept in the store as the last one served.
 */
final class BridgeRoutes2 {

    static final String LAST_FILE = "bridge.lastFile";

    private BridgeRoutes2() {
    }

    static void register(StubServer server) {
        server.route("/h5/download/invite.txt", request -> {
            server.store.put(LAST_FILE, request.path);
            return "invite code: " + request.param("code", "8Q2K7") + "\n";
        });
    }
}
