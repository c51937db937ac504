package com.elrira.ddz.testinlib;

import android.content.Context;

import com.testin.agent.a.d;
import com.testin.agent.a.h;

/**
 * Gives the crash SDK the context and registers its handler for uncaught exceptions.
 */
public class TestInManager {
	public void TestInInit(Context mContext)
	{
		h.b = mContext;
		Thread.setDefaultUncaughtExceptionHandler(d.a(mContext));
	}
}
