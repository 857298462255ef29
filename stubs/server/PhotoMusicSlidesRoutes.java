// Part of the stand-in for the app's backend (see StandInServer): the paths of photo dance, singing photo, AI music and AI slides (J31-J34).
package server;

/** The routes of photo dance, singing photo, AI music and AI slides (J31-J34). */
final class PhotoMusicSlidesRoutes {
    private PhotoMusicSlidesRoutes() {
    }

    static void register(StandInServer server) {
    }
}
