/*
 * Wrapper of state and msg strings with one FollowFanData.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * 追番json数据
 */
public class FollowFanResult extends Jsonable  {

    public String state;
    public String msg;
    public FollowFanData data;

}
