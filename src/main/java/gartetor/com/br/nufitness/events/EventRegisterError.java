/*
 * Holds a Retrofit Response in a public field, set by the constructor.
 */
package gartetor.com.br.nufitness.events;

import retrofit2.Response;

public class EventRegisterError {

    public Response response;

    public EventRegisterError(Response response){
        this.response = response;
    }

}
