package com.testin.agent.a;

/**
 * Replacement for the Testin crash SDK: the report thread that d.a(int, String, String) starts. It
 * builds the crash data and hands it to d.
 */
class e extends Thread {
	private final d handle;
	private final int type;
	private final String crash;
	private final String val;

	e(d handle, int type, String crash, String val) {
		this.handle = handle;
		this.type = type;
		this.crash = crash;
		this.val = val;
	}

	@Override
	public void run() {
		d.access$1200(handle, new com.testin.agent.b.a(type, crash, val));
	}
}
