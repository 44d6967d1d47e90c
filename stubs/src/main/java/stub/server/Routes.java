package stub.server;

/** The paths each area of the app and the SDK calls, registered on the stand-in server. */
final class Routes {

    private Routes() {
    }

    static void registerAll(StubServer server) {
        AdRoutes.register(server);
        SdkRoutes.register(server);
        LoginPartsRoutes.register(server);
        WalkRoutes.register(server);
        DialogsRoutes.register(server);
        RecruitRoutes.register(server);
        ScreensRoutes.register(server);
        PigRoutes.register(server);
        LaunchRoutes.register(server);
        UserCenterRoutes.register(server);
        HubRoutes.register(server);
        HubScreensRoutes.register(server);
        BridgeRoutes.register(server);
    }
}
