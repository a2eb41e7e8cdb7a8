/*
 * Reminder entry that repeats many Drama field names but extends Jsonable, not Drama. So it cannot
 * be passed where a Drama is expected, and its week field is spelled sendweek.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * 追番一集数据
 */
public class RemindFan extends Jsonable {
    public int dramaid;
    public String cnTitle;
    public String jpTitle;
    public String enTitle;
    public int totalEpisodes;
    public int onlineEpisodes;
    public int totalZfCount;
    public int sendweek;
    public int saw;
    public boolean istip;
    public boolean isUndecided;
}
