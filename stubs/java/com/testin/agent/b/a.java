package com.testin.agent.b;

/**
 * Replacement for the Testin crash SDK: the data of one crash or submitted report.
 */
public class a {
	public final int type;
	public final String crash;
	public final String val;
	public final long time;

	public a(int type, String crash, String val) {
		this.type = type;
		this.crash = crash;
		this.val = val;
		time = com.testin.agent.e.g.time;
	}

	/** 11 for a crash (type 0), sent as "exception"; 10 for any other type, sent as "submit". */
	public int c() {
		return type == 0 ? 11 : 10;
	}
}
