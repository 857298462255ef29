// Part of the stand-in for the app's backend (see StandInServer): the paths of AI pictures, inspiration, repaint, enhancement and custom gameplay (J20-J24, J40-J42).
package server;

/** The routes of AI pictures, inspiration, repaint, enhancement and custom gameplay (J20-J24, J40-J42). */
final class PictureRoutes {
    private PictureRoutes() {
    }

    static void register(StandInServer server) {
    }
}
