/*
 * Hands every WeChat SDK response straight to WXEntryActivityBase without extra handling.
 */
package com.elrira.ddz.dazhong.wxapi;

import com.elrira.ddz.lib.weixin.WXEntryActivityBase;

public class WXEntryActivity extends WXEntryActivityBase{
	@Override
    public void onResp(Object resp) {
        super.onResp(resp);
    }	
}
