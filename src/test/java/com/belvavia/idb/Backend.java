/*
 * Starts the test server once per test class and stops it afterwards.
 */
package com.belvavia.idb;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/** Runs the backend stand-in for a test class: {@code @ClassRule public static final Backend backend = new Backend();} */
public class Backend extends ExternalResource {
    public final BackendServer server = new BackendServer();

    @Override
    protected void before() throws Exception {
        // Used as a @ClassRule, before runs once ahead of the class's tests and after runs once
        // when they are done.
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
