// Stand-in for the QQ SDK's com.tencent.tauth.IUiListener (receives QQ's answer to a sign-in or share).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
