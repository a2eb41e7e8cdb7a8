/*
 * Season span as begin and end year and month ints, plus a season int.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class SeasonData extends Jsonable {
    public int beginYear;
    public int beginMonth;
    public int endYear;
    public int endMonth;
    public int season;

}
