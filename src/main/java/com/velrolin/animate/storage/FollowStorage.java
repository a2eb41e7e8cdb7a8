/*
 * Keeps the latest FollowFanData in a public field and answers lookups over its week lists. Both
 * methods return a not-found result when fanData is null, when wklst is null or empty, or when no
 * entry matches.
 */
package com.velrolin.animate.storage;

import com.velrolin.animate.storage.beans.FollowFan;
import com.velrolin.animate.storage.beans.FollowFanData;
import com.velrolin.animate.storage.beans.FollowWeek;

import java.util.List;

public class FollowStorage {

    public FollowFanData fanData;

    public boolean hasFanData() {
        return (null != fanData);
    }

    /**
     * Linear scan that returns the first FollowWeek whose week equals the argument. For weeks 1,
     * 3, 1, asking for 1 returns the first of them; asking for 2 returns null.
     */
    public FollowWeek findWeek(int week) {
        if (this.hasFanData()) {
            List<FollowWeek> list = fanData.wklst;
            if (null != list && list.size() > 0) {
                for (FollowWeek fw : list) {
                    if (fw.week == week) {
                        return fw;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scans every week's zflst, skipping null or empty lists, and returns true at the first
     * FollowFan with a matching dramaid, wherever it appears.
     */
    public boolean containsDrama(int dramaId) {
        if (this.hasFanData()) {
            List<FollowWeek> list = fanData.wklst;
            if (null != list && list.size() > 0) {
                for (FollowWeek fw : list) {
                    if (null != fw.zflst && fw.zflst.size() != 0) {
                        for (FollowFan fan : fw.zflst) {
                            if (fan.dramaid == dramaId) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
