/*
 * Carries an int code; the no-argument constructor leaves it at 0.
 */
package gartetor.com.br.nufitness.events;

public class EventLoginError {

    public int code;

    public EventLoginError(){}

    public EventLoginError(int code){
        this.code = code;
    }
}
