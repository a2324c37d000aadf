package com.prirolix.ischool;

import com.prirolix.ischool.authority.AuthorityContext;

import org.junit.After;
import org.junit.Before;

/**
 * What each test through the screens starts and ends with: a fresh stub server and nobody logged
 * in; afterwards every screen closed and the server's log ended. A class's own {@code @Before}
 * runs after this one.
 */
public abstract class ScreenTestBase {

    @Before
    public void startServerLoggedOut() {
        // Starting the server also forgets screens kept from an earlier test and installs a fresh
        // event bus and working clicks.
        Screens.startServer();
        AuthorityContext.get().loggedOut();
    }

    @After
    public void closeAll() {
        Screens.closeAll();
    }
}
