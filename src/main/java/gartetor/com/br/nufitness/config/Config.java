/*
 * Compile-time switches for which login providers are on, whether login and the help screen exist,
 * plus three fixed lower-case string constants.
 */
package gartetor.com.br.nufitness.config;

public class Config {

    /*
    Stuff related to login/session
     */
    public static final boolean facebookEnabled = true;
    public static final boolean googlePlusEnabled = false;
    public static final boolean hasLogin = true;

    /*
    Stuff related to helper activity
     */
    public static final boolean hasHelpActivity = true;

    public static final String NUFITNESS = "nufitness";
    public static final String WEBURN = "weburn";
    public static final String RQX = "rqx";

}
