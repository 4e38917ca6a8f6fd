/*
 * Three strings, url, weight and date, set in that order by the constructor.
 */
package gartetor.com.br.nufitness.models;

public class TagModel {
    public String url;
    public String weight;
    public String date;

    public TagModel(String url_, String weight_, String date_) {
        url = url_;
        weight = weight_;
        date = date_;
    }
}
