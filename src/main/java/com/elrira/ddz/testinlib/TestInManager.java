package com.elrira.ddz.testinlib;

import android.content.Context;

/**
 * TestInInit has no effect; it neither stores nor uses the context.
 */
public class TestInManager {
	@SuppressWarnings("unused")
	public void TestInInit(Context mContext)
	{
	}
}
