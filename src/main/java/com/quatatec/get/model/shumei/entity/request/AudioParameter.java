/*
 * Request body for an audio check: the shared BaseParameter fields plus an audio url, a user
 * tokenId and a btId.
 */
package com.quatatec.get.model.shumei.entity.request;

import java.io.Serializable;

/**
 * audio请求参数
 */

public class AudioParameter extends BaseParameter {
	public AudioData data;
	public String btId;

	public static class AudioData implements Serializable {

		/**
		 * 音频的地址
		 */
		public String url;
		/**
		 * 用户唯一id
		 */
		public String tokenId;
	}
}
