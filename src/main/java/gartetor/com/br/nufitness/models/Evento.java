/*
 * A Gson-mapped record whose fields take their values from the JSON keys named in @SerializedName.
 * @Expose only has an effect when Gson is built to exclude fields without it. findWords joins five
 * of the text fields into one string.
 */
package gartetor.com.br.nufitness.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Evento {
    /**
     * The JSON key exercise_id, not id, fills this field.
     */
    @SerializedName("exercise_id")
    @Expose
    public Integer id;
    @SerializedName("eventTitle")
    @Expose
    public String eventTitle;
    @SerializedName("speakerName")
    @Expose
    public String speakerName;
    @SerializedName("speakerAbout")
    @Expose
    public String speakerAbout;
    @SerializedName("speakerDescription")
    @Expose
    public String speakerDescription;
    @SerializedName("eventAbout")
    @Expose
    public String eventAbout;
    @SerializedName("eventDate")
    @Expose
    public String eventDate;
    @SerializedName("horario")
    @Expose
    public String horario;
    @SerializedName("speakerLinkedin")
    @Expose
    public String speakerLinkedin;
    @SerializedName("speakerFacebook")
    @Expose
    public String speakerFacebook;
    @SerializedName("speakerTwitter")
    @Expose
    public String speakerTwitter;
    @SerializedName("speakerLinkedinPP")
    @Expose
    public String speakerLinkedinPP;
    @SerializedName("speakerPhoto")
    @Expose
    public String speakerPhoto;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

    /**
     * Joins title, event about, speaker name, speaker about and description with single spaces.
     * Java string concatenation turns a null field into the text "null": title "Run" with a null
     * eventAbout gives "Run null …".
     */
    public String findWords(){
        return eventTitle + " " + eventAbout + " "
                + speakerName + " " + speakerAbout + " "
                + speakerDescription;
    }

}
