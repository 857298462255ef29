// Part of the stand-in for the app's backend (see StandInServer): the paths that many jobs share.
package server;

/** The user info, the object-storage credentials and the picture and text audits that many jobs call. */
final class SharedRoutes {
    private SharedRoutes() {
    }

    static void register(StandInServer server) {
    }
}
