/*
 * Holds one int count, named updated, which stays 0 when it is not set.
 */
package gartetor.com.br.nufitness.models;

public class MessageSeenResponse {

    public int updated;
}
