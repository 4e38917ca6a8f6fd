/*
 * Collects the fixed networking strings: a development flag, the server base address read from the
 * app's string resources, and path segments for the server's resources. BASE_URL is filled in when
 * the class first loads, so the application context must already be available by then.
 */
package gartetor.com.br.nufitness.networking;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;

public class NetworkingConstants {

    // Sobre essa classe:
    // Qualquer string fixa quando falamos sobre o assunto será colocada aqui!
    public static final boolean IS_DEV = false;

    /**
     * Read once, during class initialization, through GartetorApp.getAppContext(); later changes
     * to the resource do not reach this field.
     */
    public static final String BASE_URL = GartetorApp.getAppContext().getResources().getString(R.string.base_url);

    // Essas são possíveis sub urls:
    public static final String CLIENTS = "clients";
    public static final String TRAINERS = "trainers";
    public static final String GOALS = "goals";
    public static final String TERMS = "terms";
    public static final String TRAININGS = "trainings";
    public static final String SEND_VIDEO = "send-video";
    public static final String SKIP = "skip";

    public static final String PAYMENT = "payment";
    public static final String PAGARME = "pagarme";
    public static final String FINISH = "finish";

    public static final String PROGRESSES = "progresses";
    public static final String HOME = "home";

    public static final String MESSAGES = "messages";

    public static final String PHOTO_REQUEST = "photo-requests";
}
