package com.testin.agent.a;

/**
 * Replacement for the Testin crash SDK: the report thread that d.b(int, String, String) starts,
 * doing what e does while nobody waits for it.
 */
class f extends e {
	f(d handle, int type, String crash, String val) {
		super(handle, type, crash, val);
	}
}
