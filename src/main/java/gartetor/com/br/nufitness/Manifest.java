/*
 * Holds the package-scoped push-messaging permission name as a string constant.
 */
package gartetor.com.br.nufitness;

public final class Manifest {
  public static final class permission {
    /**
     * Permissões Push
     */
    public static final String C2D_MESSAGE = "br.com.gartetor.rqxpersonal.permission.C2D_MESSAGE";
  }
}
