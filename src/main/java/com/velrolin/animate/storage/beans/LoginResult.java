/*
 * Wrapper of a state string and a UserInfo payload.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * 登录服务json数据
 */
public class LoginResult extends Jsonable  {

    public String state;
    public UserInfo data;
}
