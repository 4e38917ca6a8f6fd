/*
 * Holds one msg string, which the empty constructor leaves null.
 */
package gartetor.com.br.nufitness.models;

public class Error {

	public String msg;

    public Error() {

    }

}
