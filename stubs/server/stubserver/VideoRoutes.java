/*
 * Test stand-in: video routes of the local replacement of the app's backend server (NOT the real
 * server): video categories and lists, video details, watch records, air-class playbacks and
 * teaching videos.
 */
package stubserver;

final class VideoRoutes {

    private VideoRoutes() {
    }

    static void register() {
    }
}
