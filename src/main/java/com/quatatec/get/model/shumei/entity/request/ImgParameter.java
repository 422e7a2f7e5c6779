/*
 * Request for an image check: the BaseParameter fields plus a nested data object carrying the
 * image url, the channel and the user tokenId.
 */
package com.quatatec.get.model.shumei.entity.request;

import java.io.Serializable;

/**
 * 图片请求参数
 */

public class ImgParameter extends BaseParameter {
	public ImgData data;

	public static class ImgData implements Serializable {

		/**
		 * 图片url
		 */
		public String img;
		/**
		 * 渠道
		 */
		public String channel;
		/**
		 * 用户唯一id
		 */
		public String tokenId;
	}
}
