/*
 * Follow-state codes 0 through 4, kept as plain int constants rather than an enum. Nothing here
 * stops other int values from being used.
 */
package com.velrolin.animate.storage.beans;

/**
 * 追番的状态类型
 */
public class FollowState {

    public static final int ZF_STATE_UNKNOWN = 0;// 未知
    public static final int ZF_STATE_WANT = 1;// 想看
    public static final int ZF_STATE_FOLLOW = 2;// 追番
    public static final int ZF_STATE_SEEN = 3;// 看完
    public static final int ZF_STATE_DEPRECATED = 4;// 搁置


}
