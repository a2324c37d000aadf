/*
 * Test stand-in: school routes of the local replacement of the app's backend server (NOT the real
 * server): schools and their search, applications and transfers, tuition, admissions and the
 * education bureau's school lists.
 */
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class SchoolRoutes {

    private SchoolRoutes() {
    }

    static void register() {
    }

    private static Store db() {
        return Store.get();
    }
}
