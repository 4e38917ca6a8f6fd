/*
 * Wraps one Message in a public field.
 */
package gartetor.com.br.nufitness.models;

public class NewMessage {

    public Message message;
}
