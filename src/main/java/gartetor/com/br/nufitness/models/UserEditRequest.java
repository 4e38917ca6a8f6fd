/*
 * Builds an edit request by copying the profile fields from a UserResponse and taking the goal ids
 * as a separate list.
 */
package gartetor.com.br.nufitness.models;

import java.util.ArrayList;

public class UserEditRequest {

    public Integer id;
    public String name;
    public String email;
    public String password;
    public String gender;
    public String birth;
    public String photo;
    public String facebookid;
    public String type;
    public ArrayList<Trainer> trainers = new ArrayList<>();
    public ArrayList<Integer> goals = new ArrayList<>();
    public String weight;
    public String height;

    public UserEditRequest(UserResponse userResponse, ArrayList<Integer> selectedGoals) {

        // Each scalar field is copied by reference or value from the response, password included.
        id = userResponse.id;
        name = userResponse.name;
        email = userResponse.email;
        password = userResponse.password;
        gender = userResponse.gender;
        birth = userResponse.birth;
        facebookid = userResponse.facebookid;
        photo = userResponse.photo;
        type = userResponse.type;
        weight = userResponse.weight;
        height = userResponse.height;

        // Overrides the empty-list initializer, so trainers is always null in a request built by
        // this constructor.
        trainers = null;
        // Stores the caller's list itself, so later changes to selectedGoals also show up in this
        // request. A null argument makes goals null.
        goals = selectedGoals;
   }
}
