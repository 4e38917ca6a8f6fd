/*
 * Holds one training; Gson fills its public fields by name from finish replies and from the
 * training field of a user record.
 */
package gartetor.com.br.nufitness.models;

import java.util.ArrayList;

public class Workout {
    public int id;
    public String intro_name;
    public String video;
    public String duration;
    public String end;
    public String training_at;
    public ArrayList<ExerciseDetail> details;
    public int trainer_id;
}
