/*
 * One week number with its list of FollowFan entries.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.util.List;

/**
 * 周追番
 */
public class FollowWeek extends Jsonable {

    public int week;
    public List<FollowFan> zflst;

}
