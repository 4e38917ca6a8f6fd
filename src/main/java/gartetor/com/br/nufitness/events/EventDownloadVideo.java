/*
 * Pairs an Exercise with a path string; both are set by the constructor and are public.
 */
package gartetor.com.br.nufitness.events;

import gartetor.com.br.nufitness.models.Exercise;

public class EventDownloadVideo {
    public Exercise exercise;
    public String path;

    public EventDownloadVideo(Exercise exercise, String path) {
        this.exercise = exercise;
        this.path = path;
    }
}
