package com.velrolin.animate;

/**
 * One FOLLOW_INFO row. Every field is boxed so a NULL column stays null instead of turning into 0
 * or false.
 */
public class FollowInfo {
    private Integer dramaId;
    private String dramaTitle;
    private Long id;
    private Boolean isUpdate;
    private Integer onlineEpisodes;
    private Integer userId;

    /**
     * The arguments follow the column order: id, user id, drama id, title, online episodes, update
     * flag. readEntity depends on this order.
     */
    public FollowInfo(Long l, Integer num, Integer num2, String str, Integer num3, Boolean bool) {
        this.id = l;
        this.userId = num;
        this.dramaId = num2;
        this.dramaTitle = str;
        this.onlineEpisodes = num3;
        this.isUpdate = bool;
    }

    /**
     * Only the key is set. Every other field stays null.
     */
    public FollowInfo(Long l) {
        this.id = l;
    }

    public FollowInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long l) {
        this.id = l;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public void setUserId(Integer num) {
        this.userId = num;
    }

    public Integer getDramaId() {
        return this.dramaId;
    }

    public void setDramaId(Integer num) {
        this.dramaId = num;
    }

    public String getDramaTitle() {
        return this.dramaTitle;
    }

    public void setDramaTitle(String str) {
        this.dramaTitle = str;
    }

    public Integer getOnlineEpisodes() {
        return this.onlineEpisodes;
    }

    public void setOnlineEpisodes(Integer num) {
        this.onlineEpisodes = num;
    }

    public Boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(Boolean bool) {
        this.isUpdate = bool;
    }
}
