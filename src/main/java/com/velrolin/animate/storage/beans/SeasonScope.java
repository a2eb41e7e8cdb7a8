package com.velrolin.animate.storage.beans;

import java.util.List;

/**
 * Keeps the given lists as they are. Callers share the same list objects, so changes show through.
 */
public class SeasonScope {

    private List<Integer> seasonIds;
    private List<String> seasonNames;

    public SeasonScope(List<Integer> seasonIds, List<String> seasonNames) {
        this.seasonIds = seasonIds;
        this.seasonNames = seasonNames;
    }


    public List<Integer> getSeasonIds() {
        return seasonIds;
    }

    public List<String> getSeasonNames() {
        return seasonNames;
    }
}
