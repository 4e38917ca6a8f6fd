package gartetor.com.br.nufitness.models;

/**
 * The no-argument constructor leaves both fields null until they are filled.
 */
public class CEPResponse {
    public String logradouro;
    public String bairro;

    public CEPResponse(){}
}
