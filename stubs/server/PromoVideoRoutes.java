// Part of the stand-in for the app's backend (see StandInServer): the paths of digital human, trailers, goods videos and greeting video (J35-J39).
package server;

/** The routes of digital human, trailers, goods videos and greeting video (J35-J39). */
final class PromoVideoRoutes {
    private PromoVideoRoutes() {
    }

    static void register(StandInServer server) {
    }
}
