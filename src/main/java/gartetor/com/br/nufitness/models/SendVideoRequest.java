/*
 * Holds a training_detail_id and a video, both as strings set by the constructor.
 */
package gartetor.com.br.nufitness.models;

public class SendVideoRequest {

    public String training_detail_id;
    public String video;

    public SendVideoRequest(String training_detail_id, String video) {
        this.training_detail_id = training_detail_id;
        this.video = video;
    }
}
