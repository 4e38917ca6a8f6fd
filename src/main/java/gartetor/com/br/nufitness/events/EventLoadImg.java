/*
 * Carries one tag string, set by the constructor in a public field.
 */
package gartetor.com.br.nufitness.events;

public class EventLoadImg {
    public String tag;
    public EventLoadImg(String t) {
        tag = t;
    }
}
