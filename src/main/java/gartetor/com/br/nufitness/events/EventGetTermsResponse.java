/*
 * Carries one terms string, set by the constructor in a public field.
 */
package gartetor.com.br.nufitness.events;

public class EventGetTermsResponse {

    public String terms;

    public EventGetTermsResponse(String terms){
        this.terms = terms;
    }
}
