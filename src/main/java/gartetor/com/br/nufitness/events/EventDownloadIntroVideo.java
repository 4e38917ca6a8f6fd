/*
 * Carries two strings, path and intro, set together by the constructor.
 */
package gartetor.com.br.nufitness.events;

public class EventDownloadIntroVideo {

    public String path;
    public String intro;

    public EventDownloadIntroVideo(String path, String intro){
        this.path = path;
        this.intro = intro;
    }
}
