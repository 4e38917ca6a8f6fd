/*
 * Empty marker class: it carries no data, so only its type matters.
 */
package gartetor.com.br.nufitness.events;

public class EventPlayPauseVideo {
}
