/*
 * Holds one message string, which the empty constructor leaves null.
 */
package gartetor.com.br.nufitness.models;

public class ErrorMessage {

    public String message;

    public ErrorMessage(){}
}
