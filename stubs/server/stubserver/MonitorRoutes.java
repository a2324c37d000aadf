/*
 * Test stand-in: classroom monitor routes of the local replacement of the app's backend server
 * (NOT the real server): grades, classes and class rooms, their live monitors and playbacks, and
 * paying to watch them.
 */
package stubserver;

final class MonitorRoutes {

    private MonitorRoutes() {
    }

    static void register() {
    }
}
