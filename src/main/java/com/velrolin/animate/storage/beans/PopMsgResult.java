/*
 * Result with an int Code, a Message and a PopData payload.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * 基础服务json数据
 */
public class PopMsgResult extends Jsonable  {

    public int Code;
    public String Message;
    public PopData Data;

}
