/*
 * A plain holder with boxed fields, so each one, selected included, can be null as well as set.
 */
package gartetor.com.br.nufitness.models;

public class Goal {

    public Integer id;
    public String text;
    public String icon;
    public String desc;
    public Integer goal_id;
    public Boolean selected;

}
