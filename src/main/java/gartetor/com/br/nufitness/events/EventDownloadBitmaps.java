/*
 * Wraps a single Progress reference passed to the constructor, kept in a public field.
 */
package gartetor.com.br.nufitness.events;

import gartetor.com.br.nufitness.models.Progress;

public class EventDownloadBitmaps {

    public Progress progress;

    public EventDownloadBitmaps(Progress progress){
        this.progress = progress;
    }

}
