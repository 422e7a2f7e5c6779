/*
 * Request for a login event: the BaseParameter fields, an eventId and a data block describing the
 * login, with timestamp, phone, device, OS, IP and an int user-existence flag.
 */
package com.quatatec.get.model.shumei.entity.request;

import java.io.Serializable;

/**
 * login请求参数
 */

public class LoginParameter extends BaseParameter {
	public String eventId;
	public Logindata data;

	public static class Logindata implements Serializable {
	  public long timestamp;
	  public String phone;
	  public int valid;
	  public String tokenId;
	  public String deviceId;
	  public String os;
	  public String ip;
	  public String nickName;
	  public int userExist;
	}
}
