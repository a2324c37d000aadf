/*
 * Test stand-in: leave and attendance routes of the local replacement of the app's backend server
 * (NOT the real server): students' and teachers' leave requests, their approvals, and teachers'
 * check-ins with their statistics.
 */
package stubserver;

final class LeaveRoutes {

    private LeaveRoutes() {
    }

    static void register() {
    }

    private static Store db() {
        return Store.get();
    }
}
