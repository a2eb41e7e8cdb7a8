/*
 * Holds one FOLLOW_INFO row: a drama followed by one user, with its title, the episode count last
 * stored and a flag for newer episodes. Every field is a boxed type, so a NULL column comes back
 * as null.
 */
package com.velrolin.animate;

public class FollowInfo {
    private Integer dramaId;
    private String dramaTitle;
    /**
     * The id is null until the row is inserted; FollowInfoDao.updateKeyAfterInsert then sets it to
     * the row id.
     */
    private Long id;
    private Boolean isUpdate;
    private Integer onlineEpisodes;
    private Integer userId;

    /**
     * The argument order matches the column offsets 0 to 5 that FollowInfoDao.readEntity reads.
     */
    public FollowInfo(Long id, Integer userId, Integer dramaId, String dramaTitle, Integer onlineEpisodes, Boolean isUpdate) {
        this.id = id;
        this.userId = userId;
        this.dramaId = dramaId;
        this.dramaTitle = dramaTitle;
        this.onlineEpisodes = onlineEpisodes;
        this.isUpdate = isUpdate;
    }

    public FollowInfo(Long id) {
        this.id = id;
    }

    public FollowInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getDramaId() {
        return this.dramaId;
    }

    public void setDramaId(Integer dramaId) {
        this.dramaId = dramaId;
    }

    public String getDramaTitle() {
        return this.dramaTitle;
    }

    public void setDramaTitle(String dramaTitle) {
        this.dramaTitle = dramaTitle;
    }

    public Integer getOnlineEpisodes() {
        return this.onlineEpisodes;
    }

    public void setOnlineEpisodes(Integer onlineEpisodes) {
        this.onlineEpisodes = onlineEpisodes;
    }

    public Boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(Boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
