/*
 * Wrapper of a state string and a nested ServerDateData holding one Date.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.util.Date;

/**
 * 服务器时间json数据
 */
public class ServerDateResult extends Jsonable  {

    public String state;
    public ServerDateData data;

    /**
     * Inner, non-static class, so each instance belongs to an enclosing ServerDateResult.
     */
    public class ServerDateData extends Jsonable {
        public Date now;
    }
}
