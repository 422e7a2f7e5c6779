/*
 * Common fields that each request class here inherits before adding its own data payload.
 */
package com.quatatec.get.model.shumei.entity.request;

import java.io.Serializable;

public class BaseParameter implements Serializable {
	/**
	 * 应用标识
	 */
	public String accessKey;
	/**
	 * 应用子标识
	 */
	public String appId;
	/**
	 * 检测类型
	 */
	public String type;
}
