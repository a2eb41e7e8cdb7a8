/*
 * Share outcomes: onError carries a message, and success carries no data.
 */
package com.garlator.sharelogin.base.share;

/**
 * 分享回调
 */
public interface ShareListener {
    void onCancel();

    void onError(String errorMessage);

    void onComplete();
}
