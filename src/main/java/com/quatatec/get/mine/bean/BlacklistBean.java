/*
 * Holds a blacklist page, a total and its blocked people, where each BlacklistPersonBean can also
 * remove itself from the list. getRidOfBlacklist sends a JSON request with the person's userCode
 * and opeType "2"; on a positive answer it shows a toast, asks the IM message manager to drop the
 * user from its own blacklist, and reports the row position to the listener set through
 * setMOptionInterface. isGetingRidOf is true while that request is pending.
 */
package com.quatatec.get.mine.bean;

import android.util.Pair;

import com.common.im.IMManager;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;

import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;
import app.chat.ToastUtils;
import app.chat.OnIndexSelectListener;

public class BlacklistBean implements Serializable {
	private int total;
	private List<BlacklistPersonBean> list;
	
	public void setTotal(int total) {
		this.total = total;
	}
	
	public void setList(List<BlacklistPersonBean> list) {
		this.list = list;
	}
	
	public int getTotal() {
		return total;
	}
	
	public List<BlacklistPersonBean> getList() {
		return list;
	}

	public class BlacklistPersonBean implements Serializable {
		private String  userCode; //	用户ID
		private String nickname; //	用户昵称
		private String userAvatar; //	用户头像
		private String birthday; //	用户生日
		private int gender; //	用户性别
		private String createTime; //	用户创建时间
		/**
		 * Set true when a removal request starts and false in either callback; getRidOfBlacklist
		 * does not read it, so guarding against a repeated tap is up to callers of
		 * isGetingRidOf().
		 */
		private boolean isGetingRidOf = false;
		/**
		 * Optional; when null the removal still runs but no position is reported back.
		 */
		private OnIndexSelectListener mOptionInterface;

		public String userCode() {
			return userCode;
		}
		public String nickname() {
			return nickname;
		}
		public String userAvatar() {
			return userAvatar;
		}
		public String birthday() {
			return birthday;
		}
		public int gender() {
			return gender;
		}
		public String createTime() {
			return createTime;
		}
		public boolean isGetingRidOf(){
			return isGetingRidOf;
		}

		public void setUserCode(String userCode) {
			this.userCode = userCode;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setUserAvatar(String userAvatar) {
			this.userAvatar = userAvatar;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setMOptionInterface(OnIndexSelectListener mOptionInterface) {
			this.mOptionInterface = mOptionInterface;
		}

		/**
		 * position plays no part in the request; it is only handed back to
		 * mOptionInterface.onSelected so the caller can update that row.
		 */
		public void getRidOfBlacklist(int position){
			isGetingRidOf = true;
			// Request fields are the target's userCode and the fixed opeType "2", sent below as a
			// UTF-8 JSON body.
			String params = ParamsBuilder.build(Pair.create("reportedUserCode", userCode), Pair.create("opeType", "2"));
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
			HttpHelper.execute(null, EHttp.create(HttpApi.class).putOrGetGridOfBlacklist(body), new ApiCallback<Boolean>() {
				@Override
				public void onFailure(ApiException e, String errorCode, String error) {
					if(e instanceof ApiException) {
						// An error code of "0" is handled exactly like a true result in onSuccess:
						// toast, IM-side removal and listener call.
						if(errorCode.equals("0")){
							ToastUtils.show("已移除拉黑");
							// Both IM callbacks are empty, so the IM removal's outcome never
							// changes the toast or the listener call.
							IMManager.getInstance().getMessageManager().removeFromBlacklist(userCode, new RongIMClient.OperationCallback() {
								@Override
								public void onSuccess() {

								}

								@Override
								public void onError(RongIMClient.ErrorCode errorCode) {

								}
							});
							if(mOptionInterface!=null)mOptionInterface.onSelected(position);

						}else{
							ToastUtils.show(nickname +"解除黑名单失败");
						}
					}
					// Cleared after either branch, so the flag resets whatever the error code was.
					isGetingRidOf = false;
				}

				@Override
				public void onSuccess(Boolean data) {
					// A false result shows the failure toast prefixed with the person's nickname
					// and skips the listener.
					if(data){
						ToastUtils.show("已移除拉黑");
						IMManager.getInstance().getMessageManager().removeFromBlacklist(userCode, new RongIMClient.OperationCallback() {
							@Override
							public void onSuccess() {

							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {

							}
						});
						if(mOptionInterface!=null)mOptionInterface.onSelected(position);
					}else{
						ToastUtils.show(nickname +"解除黑名单失败");
					}
					isGetingRidOf = false;
				}
			});
		}
		
	}


}
