/*
 * Follow data: counters, a shareUrl, a list of FollowWeek groups and a flat FollowFan list.
 * FollowStorage searches the week groups.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.util.List;

public class FollowFanData extends Jsonable  {

    /**
     * Inner, non-static class, so each FollowCount instance is tied to an enclosing FollowFanData.
     */
    public class FollowCount extends Jsonable {
        public int kgtotal;
        public int xktotal;
        public int zftotal;
    }

    public FollowCount count;
    public String shareUrl;
    public List<FollowWeek> wklst;
    public List<FollowFan> uzlst;


}
