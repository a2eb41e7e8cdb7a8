/*
 * Wrapper of a state string and one RemindActionData.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class RemindActionResult extends Jsonable  {

    public String state;
    public RemindActionData data;
}
