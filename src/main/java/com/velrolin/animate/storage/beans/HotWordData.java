/*
 * Holds a list of HotWord entries.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.util.List;

public class HotWordData extends Jsonable {
    public List<HotWord> wordlst;
}
