package com.testin.agent;

/**
 * Replacement for the Testin crash SDK (not served): the app's own handler, called after a crash
 * was reported.
 */
public interface TestinUncaughtExceptionHandler {
	void testinUncaughtException();
}
