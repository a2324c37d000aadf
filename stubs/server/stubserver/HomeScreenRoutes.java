/*
 * Test stand-in: home-screen routes of the local replacement of the app's backend server (NOT the
 * real server): what the home screens of every role, the city choice, the ads and the notices read
 * and write beyond the main screen's first requests (HomeRoutes).
 */
package stubserver;

final class HomeScreenRoutes {

    private HomeScreenRoutes() {
    }

    static void register() {
    }

    private static Store db() {
        return Store.get();
    }
}
