/*
 * Turns a float score into an integer rating level through a chain of bounds. It holds no state
 * and is built by injection.
 */
package com.velrolin.animate.base;

import javax.inject.Inject;

public class StringHelper {

    @Inject
    public StringHelper() {
    }

    // Maps a score to a level from 0 to 5
    public int ratingLevel(float score) {
        // Each bound is inclusive, so 5.5 gives 2, 5.6 gives 3 and 9 gives 5.
        return (score <= 0) ? 0 :
                        (score <= 2) ? 1 :
                                (score <= 5.5) ? 2 :
                                        (score <= 7) ? 3 :
                                                (score <= 8.5) ? 4 : 5;
    }
}
