/*
 * Carries one int rating, set by the constructor.
 */
package gartetor.com.br.nufitness.models;

public class FinishRequest {

    public int rating;

    public FinishRequest(int rating){
        this.rating = rating;
    }

}
