/*
 * Request for a text check: the BaseParameter fields plus a TextData block holding the text and
 * title to check, with context about sender, receiver, device identifiers, channel and room.
 */
package com.quatatec.get.model.shumei.entity.request;

import java.io.Serializable;

/**
 * 文本请求参数
 */

public class TextParameter extends BaseParameter {
	public TextData data;

	public static class TextData implements Serializable {
		public String tokenId;
		public String deviceId;
		public String btId;
		public String receiveTokenId;
		public String role;
		public String nickname;
		public String title;
		public String text;
		public String phone;
		public String ip;
		/**
		 * Separate from the inherited BaseParameter.type, since this one sits inside data.
		 */
		public String type;
		public String imei;
		public String mac;
		public String idfv;
		public String idfa;
		public String channel;
		public String nickocr;
		public String level;
		public String room;
		public String relationship;
		public String topic;
	}
}
