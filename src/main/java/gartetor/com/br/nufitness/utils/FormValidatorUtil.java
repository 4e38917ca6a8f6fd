/*
 * Form checks: emails are trimmed before matching, so surrounding spaces don't fail an otherwise
 * valid address; passwords need only six characters of any kind.
 */
package gartetor.com.br.nufitness.utils;

import android.util.Patterns;

public class FormValidatorUtil {

    private static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }
}
