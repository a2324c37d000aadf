/*
 * Test stand-in: profile and settings routes of the local replacement of the app's backend server
 * (NOT the real server): the mine tab's screens (profile, settings, feedback, collections, records,
 * uploads, status, recharge).
 */
package stubserver;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register() {
    }

    private static Store db() {
        return Store.get();
    }
}
