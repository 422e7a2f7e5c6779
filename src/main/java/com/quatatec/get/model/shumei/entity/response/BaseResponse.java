/*
 * Generic check reply whose detail payload type the caller chooses through T.
 */
package com.quatatec.get.model.shumei.entity.response;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
	public int code;
	public int score;
	public String requestId;
	public String message;
	public String riskLevel;
	public T detail;
}
