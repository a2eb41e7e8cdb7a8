package com.velrolin.animate.storage.beans;

import java.util.List;

public class DramaDetail extends Drama {
    public String pv;
    public int saw;
    public String description;
    public String cast;
    public String staff;
    public String shareUrl;
    public String strSendWeek;
    public String sendTime;
    public String copyrights;
    public List<Copyright> copyrightlst;
    public String groomIds;
    /**
     * Holds full Drama objects, not DramaDetail ones.
     */
    public List<Drama> groomlst;
    public boolean playOK;
    public String downMsg;
    public boolean isUndecided;

}
