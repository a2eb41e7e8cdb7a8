/*
 * User record that carries a code and desc result pair alongside uid, account, nickname, avatar,
 * phone number and an int gender.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * 用户信息
 */
public class UserInfo extends Jsonable {

    public int code;
    public String desc;

    public int uid;
    public String account;
    public String nickname;
    public String avatar;
    public String phoneNo;
    public int gender;
}
