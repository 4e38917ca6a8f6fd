/*
 * Has no fields; only its empty constructor exists.
 */
package gartetor.com.br.nufitness.models;

public class TermsResponse {

    public TermsResponse(){}
}
