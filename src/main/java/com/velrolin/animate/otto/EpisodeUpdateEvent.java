package com.velrolin.animate.otto;

public class EpisodeUpdateEvent {
    public int episodeNumber;
    public int episodeCount;

    public EpisodeUpdateEvent(int episodeNumber, int episodeCount ) {

        this.episodeNumber = episodeNumber;
        this.episodeCount = episodeCount;
    }
}
