package gartetor.com.br.nufitness;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.gartetor.rqxpersonal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rqx_default";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "2.01";
  public static final String FLAVOR_client = "_default";
  public static final String FLAVOR_project = "rqx";
}
