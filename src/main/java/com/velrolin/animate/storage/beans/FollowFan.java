/*
 * Follow entry that extends Drama with saw, istip and isUndecided.
 */
package com.velrolin.animate.storage.beans;

/**
 * 追番一集数据
 */
public class FollowFan extends Drama {
    public int saw;
    public boolean istip;

    public boolean isUndecided;

    /**
     * Copies every field Drama declares from the argument into this object, leaving saw, istip and
     * isUndecided untouched. taglst and sendDateTime are shared by reference, so later changes to
     * that list or Date show in both objects. A null argument throws NullPointerException.
     */
    public void setDrama(Drama drama){
        super.dramaid = drama.dramaid;
        super.cnTitle = drama.cnTitle;
        super.jpTitle = drama.jpTitle;
        super.enTitle = drama.enTitle;
        super.tags = drama.tags;
        super.score = drama.score;
        super.totalEpisodes = drama.totalEpisodes;
        super.onlineEpisodes = drama.onlineEpisodes;
        super.totalZfCount = drama.totalZfCount;
        super.smallCoverUrl = drama.smallCoverUrl;
        super.coverUrl = drama.coverUrl;
        super.taglst = drama.taglst;
        super.zfstate = drama.zfstate;
        super.sendWeek = drama.sendWeek;
        super.sendDateTime = drama.sendDateTime;
    }
}
