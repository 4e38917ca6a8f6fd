/*
 * A chat message model that implements ChatKit's IMessage and Image content interfaces. The
 * constructor does not set id, attach or attach_type, so those must be assigned separately.
 */
package gartetor.com.br.nufitness.models;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

public class Message implements IMessage, MessageContentType.Image {

    public Integer id;
    public String message;
    public String trainer_id;
    public String attach;
    public String attach_type;
    public Integer author_id;
    public String channel;
    public long created_at;

    public Message(String message, String channel, long created_at, String trainer_id, Integer author_id) {
        this.message = message;
        this.channel = channel;
        this.created_at = created_at;
        this.trainer_id = trainer_id;
        this.author_id = author_id;
    }

    @Override
    public String getId() {
        // id is an Integer that the constructor never sets, so calling this before id is assigned
        // throws a NullPointerException.
        return id.toString();
    }

    @Override
    public String getText() {
        return message;
    }

    @Override
    public IUser getUser() {
        // String concatenation turns a null author_id into the text "null" rather than failing.
        return new Author(author_id + "");
    }

    @Override
    public Date getCreatedAt() {
        // created_at is handed to Date as milliseconds since the epoch, so a value of 1000 means
        // one second past it.
        return new Date(created_at);
    }

    @Override
    public String getImageUrl() {
        // An empty attach string is reported the same way as a missing one: as null.
        if (attach != null && !attach.isEmpty())
            return attach;
        else return null;
    }
}
