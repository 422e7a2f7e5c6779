// Stand-in for QQ's com.tencent.tauth.IUiListener: how a Tencent call answers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
