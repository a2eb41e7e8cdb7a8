/*
 * Sends one ShareContent to a platform and reports the outcome to the listener.
 */
package com.garlator.sharelogin.base.share;

/**
 * 分享
 */
public interface IShareManager {
    void share(ShareContent content, ShareListener listener);
}
