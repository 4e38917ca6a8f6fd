/*
 * Holds a Retrofit Response in a package-private field, so only this package can read it.
 */
package gartetor.com.br.nufitness.events;

import retrofit2.Response;

public class EventPurchasePagarmeError {
    Response response;

    public EventPurchasePagarmeError(Response response){
        this.response = response;
    }
}
