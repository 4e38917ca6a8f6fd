/*
 * Holds a default timeout of 12000 in a mutable instance field, so each instance starts with its
 * own copy.
 */
package gartetor.com.br.nufitness.config;

public class NetworkConfig {

    public int defaultTimeout = 12000;

}
