/*
 * Test stand-in: homework, timetable and course routes of the local replacement of the app's
 * backend server (NOT the real server): class homework and its submissions and marks, and the
 * lessons of the timetable.
 */
package stubserver;

final class HomeworkRoutes {

    private HomeworkRoutes() {
    }

    static void register() {
        // ---- student homework
        // ---- teacher homework
        // ---- timetable
    }

    // ---- student homework

    // ---- teacher homework

    // ---- timetable
}
