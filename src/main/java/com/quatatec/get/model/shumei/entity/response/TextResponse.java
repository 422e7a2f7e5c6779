/*
 * Reply to a text check; detail arrives as a raw JSON string, and getDetailEntity turns it into a
 * TextDetail only when asked.
 */
package com.quatatec.get.model.shumei.entity.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class TextResponse implements Serializable {
	public int code;
	public int score;
	public String requestId;
	public String message;
	public String riskLevel;
	public String detail;

	public TextDetail getDetailEntity() {
	  Gson gson = new Gson();
	  // A null or empty detail returns null. Otherwise a new Gson parses it on every call, so
	  // {"riskType":0} gives a TextDetail with riskType 0.
	  if (!TextUtils.isEmpty(detail)) {
		return gson.fromJson(detail, TextDetail.class);
	  }

	  return null;
	}

	public static class TextDetail implements Serializable {
	  public int riskType;
	  public String description;
	  public String matchedField;
	  public String model;
	  public String matchedItem;
	  public String isBlackToken;
	  public String matchedList;
	  public String filteredText;
	}
}
