/*
 * Wraps a list of Evento. The getter returns the live list, which starts empty and never null.
 */
package gartetor.com.br.nufitness.models;

import java.util.ArrayList;
import java.util.List;

public class Starter {
    private List<Evento> eventos = new ArrayList<>();

    public List<Evento> getEventos() {
        return eventos;
    }
}
