/*
 * Test stand-in: question-and-answer and app-update routes of the local replacement of the app's
 * backend server (NOT the real server): factors' questions, their answers and follow-ups, and the
 * app's newest version.
 */
package stubserver;

final class QuestionRoutes {

    private QuestionRoutes() {
    }

    static void register() {
    }
}
