/*
 * Overrides the WeChat response callback only to call WXEntryActivityBase's version.
 */
package com.elrira.mlhddz.mi.wxapi;

import com.elrira.ddz.lib.weixin.WXEntryActivityBase;

public class WXEntryActivity extends WXEntryActivityBase{
	@Override
    public void onResp(Object resp) {
        super.onResp(resp);	
    }
}
