// Part of the stand-in for the app's backend (see StandInServer): the paths of AI chat and the writing tools (J18, J19).
package server;

/** The routes of AI chat and the writing tools (J18, J19). */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StandInServer server) {
    }
}
