/*
 * Fields read from an audio check reply, including the echoed btId.
 */
package com.quatatec.get.model.shumei.entity.response;

public class AudioResponse {
	public int code;
	public String requestId;
	public String message;
	public String btId;
}
