/*
 * Carries one int code, set by the constructor in a public field.
 */
package gartetor.com.br.nufitness.events;

public class EventSkipResponse {
    public int code;

    public EventSkipResponse(int code){
        this.code = code;
    }
}
