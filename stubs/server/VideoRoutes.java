// Part of the stand-in for the app's backend (see StandInServer): the paths of image to video, same-idea, one-click video, storyboard, montage and video redraw (J25-J30).
package server;

/** The routes of image to video, same-idea, one-click video, storyboard, montage and video redraw (J25-J30). */
final class VideoRoutes {
    private VideoRoutes() {
    }

    static void register(StandInServer server) {
    }
}
