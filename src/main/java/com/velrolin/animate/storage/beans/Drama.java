/*
 * Serializable record of one drama. It holds an id and three title strings, and tags both as one
 * string and as a DramaTag list. It also has a Float score, which being boxed can be null, plus
 * cover urls, episode and follow counters, a zfstate code, and send week and date.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 番剧执行数据
 */
public class Drama extends Jsonable implements Serializable {
    public int dramaid;
    public String cnTitle;
    public String jpTitle;
    public String enTitle;
    public String tags;
    public Float score;
    public String smallCoverUrl;
    public String coverUrl;
    public int totalEpisodes;
    public int onlineEpisodes;
    public int totalZfCount;
    public int zfstate;
    public List<DramaTag> taglst;

    public int sendWeek;
    public Date sendDateTime;


}
