/*
 * Request for a registration event: the BaseParameter fields, an eventId and an EventData block
 * with account, device, invitation and platform details plus a nested LocationData holding GPS
 * readings.
 */
package com.quatatec.get.model.shumei.entity.request;

import java.io.Serializable;

/**
 * register请求参数
 */

public class RegisterParameter extends BaseParameter {
	public String eventId;
	public EventData data;

	public static class EventData implements Serializable {
	  public String os;
	  public String eventName;
	  public String ip;
	  public String inviteTokenId;
	  public String signupPlatform;
	  public String tokenId;
	  public String deviceId;
	  public String tokenId3rdParty;
	  /**
	   * Held as an int, not a boolean.
	   */
	  public int getCoupon;
	  public LocationData location;
	  public long timestamp;
	  public String phone;
	  public String nickName;
	  public String guestId;
	  public String email;
	}

	/**
	 * Numeric GPS readings are doubles, while the place names are strings.
	 */
	public static class LocationData implements Serializable {
	  public double gpsLongitude;
	  public String gpsProvince;
	  public String gpsDistrict;
	  public double gpsBearing;
	  public double gpsAccuracy;
	  public double gpsAltitude;
	  public double gpsLatitude;
	  public String gpsCity;
	  public String gpsCountry;
	  public double gpsSpeed;
	}
}
