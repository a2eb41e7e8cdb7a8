/*
 * Event pairing a drama id with an episode count, both in public mutable fields.
 */
package com.velrolin.animate.otto;

public class EpisodeUpdateEvent {
    public int dramaId;
    public int episodeCount;

    public EpisodeUpdateEvent(int dramaId, int episodeCount ) {

        this.dramaId = dramaId;
        this.episodeCount = episodeCount;
    }
}
