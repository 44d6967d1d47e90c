package stub.server;

/** Stand-in pages the settings screen links to (FAQ, about, customer service, cancel account). */
final class HubScreensRoutes {

    private HubScreensRoutes() {
    }

    static void register(StubServer server) {
        String[][] pages = {{"/h5/faq", "常见问题"}, {"/h5/about", "关于我们"},
                {"/h5/customer_service", "客服信息"}, {"/h5/cancel_account", "注销账号"}};
        for (String[] page : pages) {
            final String title = page[1];
            server.route(page[0], request -> "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
        }
    }
}
