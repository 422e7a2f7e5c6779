package com.quatatec.get.model.shumei.entity.response;

import java.io.Serializable;

/** The moderation service's verdict on an image. */
public class ImgResponse implements Serializable {
	public int code;
	public String message;
	public String riskLevel;
}
