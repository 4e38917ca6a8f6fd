package gartetor.com.br.nufitness.models;

import com.stfalcon.chatkit.commons.models.IUser;

/** A chat message's author; only the id is known, which tells the client's messages from the trainer's. */
public class Author implements IUser {

    private final String id;

    public Author(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
