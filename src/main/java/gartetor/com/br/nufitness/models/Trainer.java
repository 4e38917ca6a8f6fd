/*
 * A plain public-field trainer record. Its numeric-looking values (avg_score, price, plan_id) are
 * kept as strings, and speciality is a nested object that may be null.
 */
package gartetor.com.br.nufitness.models;

public class Trainer {

    public Integer id;
    public String name;
    public String email;
    public String gender;
    public String birth;
    public Speciality speciality;
    public String about;
    public String photo;
    public String facebookid;
    public String avg_score;
    public String plan_id;
    public String price;
    public String price_str;
}
