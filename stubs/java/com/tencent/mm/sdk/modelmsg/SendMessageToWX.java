/*
 * toBundle puts scene, title, description and page URL under those plain names.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Replacement for the WeChat SDK: a message to share to a chat or to the timeline.
 */
public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("scene", scene);
			bundle.putString("title", message.title);
			bundle.putString("description", message.description);
			bundle.putString("webpageUrl", message.mediaObject.webpageUrl);
		}
	}
}
