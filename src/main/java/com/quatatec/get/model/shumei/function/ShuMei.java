package com.quatatec.get.model.shumei.function;

import com.quatatec.get.model.shumei.http.Network;

import app.chat.ShuMeiCheckCallback;
import app.chat.ShuMeiSender;

/**
 * 有关数美 http请求的接口封装，对外的是接口
 */
public class ShuMei {

  private static volatile ShuMei instance;
  private ShuMeiSender sender;
  public static boolean enabled = true;

  public static ShuMei getInstance() {
	if (instance == null) {
	  synchronized (ShuMei.class) {
		if (instance == null) {
		  instance = new ShuMei();
		}
	  }
	}
	return instance;
  }

  private ShuMei() {
	sender = new ShuMeiSender();
  }

  /**
   * 检测文本是否合法
   *
   * @param text             待检测文本
   * @param id               检测的userId
   * @param shuMeiCheckCallback 检测结果的回调
   * @param channel          检测渠道
   */
  public void checkText(String text, String id, String channel, ShuMeiCheckCallback shuMeiCheckCallback) {
	if (enabled) {
	  sender.checkText(text, id, shuMeiCheckCallback, channel);
	} else {
	  shuMeiCheckCallback.succeed();
	}
  }

  /**
   * 检测图片是否合法
   *
   * @param image            待检测图片地址
   * @param id               用户tokenId
   * @param shuMeiCheckCallback 检测结果的回调
   * @param channel          检测渠道
   */
  public void checkImage(String image, String id, String channel, ShuMeiCheckCallback shuMeiCheckCallback) {
	if (enabled) {
	  sender.checkText(image, id, shuMeiCheckCallback, channel);
	} else {
	  shuMeiCheckCallback.succeed();
	}
  }

  /**
   * 使用枚举类检测文本是否合法
   *
   * @param text             待检测文本
   * @param id               检测的userId
   * @param shuMeiCheckCallback 检测结果的回调
   * @param channel          检测渠道
   */
  public void checkTextByChannel(String text, String id, ShuMeiCheckCallback shuMeiCheckCallback,
		  Channel channel) {
	if (enabled) {
	  sender.checkText(text, id, shuMeiCheckCallback, channel.getValue());
	} else {
	  shuMeiCheckCallback.succeed();
	}
  }

  /**
   * 检测图片是否合法
   *
   * @param image            待检测图片地址
   * @param id               用户tokenId
   * @param shuMeiCheckCallback 检测结果的回调
   * @param channel          检测渠道
   */
  public void checkImageByChannel(String image, String id, ShuMeiCheckCallback shuMeiCheckCallback,
		  Channel channel) {
	if (enabled) {
	  sender.checkImage(image, id, shuMeiCheckCallback, channel.getValue());
	} else {
	  shuMeiCheckCallback.succeed();
	}
  }

  /**
   * 检测头像是否合法
   *
   * @param image            待检测图片地址
   * @param id               用户tokenId
   * @param shuMeiCheckCallback 检测结果的回调
   * @param channel          检测渠道
   */
  public void checkWithChannelName(String image, String id, ShuMeiCheckCallback shuMeiCheckCallback,
		  String channel) {
	if (enabled) {
	  sender.checkImage(image, id, shuMeiCheckCallback, channel);
	} else {
	  shuMeiCheckCallback.succeed();
	}
  }

  public void cancelPending() {
	Network.cancelAll();
  }

  public enum Channel {
	WISH("WISH"),
	POST("POST"),
	MESSAGE("MESSAGE"),
	HEAD_IMG("HEAD_IMG"),
	IMAGE("IMAGE"),
	MATCH("MATCH");

	private String channel;

	private Channel(String channel) {
	  this.channel = channel;
	}

	public String getValue() {
	  return channel;
	}
  }
}
