/*
 * Wraps one Message reference, set once by the constructor and left public.
 */
package gartetor.com.br.nufitness.events;

import gartetor.com.br.nufitness.models.Message;

public class EventAddNewMessage {

    public Message message;

    public EventAddNewMessage(Message message){
        this.message = message;
    }
}
