/*
 * Carries one nonce string, set by the constructor.
 */
package gartetor.com.br.nufitness.models;

public class PurchaseRequest {

    public String nonce;

    public PurchaseRequest(String nonce) {
        this.nonce = nonce;
    }
}
