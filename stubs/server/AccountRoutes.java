// Part of the stand-in for the app's backend (see StandInServer): the paths of points, renewals, VIP transfer, account centre, messages, service, reports, rating and history (J5-J17, J43-J45).
package server;

/** The routes of points, renewals, VIP transfer, account centre, messages, service, reports, rating and history (J5-J17, J43-J45). */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StandInServer server) {
    }
}
