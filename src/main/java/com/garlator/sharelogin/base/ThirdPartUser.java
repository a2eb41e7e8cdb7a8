/*
 * Plain serializable holder for a user profile from a third-party login: open id, access token,
 * nickname, avatar URL, gender and location, each a String with a getter and setter and no checks.
 * Being Serializable, it can travel as an Intent or Bundle extra.
 */
package com.garlator.sharelogin.base;

import java.io.Serializable;

public class ThirdPartUser implements Serializable {

    /**
     * Every field starts null and keeps exactly the string last passed to its setter; nothing is
     * trimmed or normalised.
     */
    private String openId;
    private String accessToken;
    private String nickName;
    private String avatarUrl;
    private String gender;
    private String country;
    private String city;
    private String province;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }


    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
