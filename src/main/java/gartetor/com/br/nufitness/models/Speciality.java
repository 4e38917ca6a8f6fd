/*
 * Holds one text string; Trainer nests one of these.
 */
package gartetor.com.br.nufitness.models;

public class Speciality {

    public String text;
}
