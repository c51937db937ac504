/*
 * Passes each WeChat SDK response unchanged to the shared WXEntryActivityBase handling.
 */
package com.elrira.ddz.daren.wxapi;

import com.elrira.ddz.lib.weixin.WXEntryActivityBase;

public class WXEntryActivity extends WXEntryActivityBase{
	@Override
    public void onResp(Object resp) {
        super.onResp(resp);
    }	
}
