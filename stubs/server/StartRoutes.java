// Part of the stand-in for the app's backend (see StandInServer): the paths of the start, the first-run guide, login, VIP purchase, object storage and audits (J1-J4).
package server;

/** The routes of the start, the first-run guide, login, VIP purchase, object storage and audits (J1-J4). */
final class StartRoutes {
    private StartRoutes() {
    }

    static void register(StandInServer server) {
    }
}
