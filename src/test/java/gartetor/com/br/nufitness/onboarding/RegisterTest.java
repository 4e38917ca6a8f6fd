/*
 * Tests the register form on its own: the check on each field, the trainer-code branch with a
 * camera photo and a refusal for an email already taken, and a registration filled from Facebook
 * data. fill builds the form from an optional intent and types the fields that every variant
 * needs. Results are read back from the client stored on the stub server and from the app's local
 * prefs and user.
 */
package gartetor.com.br.nufitness.onboarding;

import static gartetor.com.br.nufitness.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;

import gartetor.com.br.nufitness.Drive;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.ui.activities.CameraActivity;
import gartetor.com.br.nufitness.ui.activities.CustomerActivity;
import gartetor.com.br.nufitness.ui.activities.HomeActivity;
import gartetor.com.br.nufitness.ui.activities.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.Store;

public class RegisterTest extends Base {

    /**
     * With a null intent the form starts empty, so the name and both passwords are typed as well.
     * With the Facebook intent those come from its extras. The form is returned without being
     * submitted.
     */
    static RegisterActivity fill(Intent from, String mail) {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, from).setup().get();
        if (from == null) {
            type(r, R.id.name, "Lia Prado");
            type(r, R.id.password, PASS);
            type(r, R.id.passwordCheck, PASS);
        }
        type(r, R.id.email, mail);
        type(r, R.id.phone, "21912345678");
        type(r, R.id.cpf, "98765432100");
        type(r, R.id.birthday, "01/02/1985");
        return r;
    }

    @Test
    public void everyFieldIsChecked() {
        // Submitting an empty form marks each of the seven input layouts with the required-field
        // error.
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(r, R.id.email_sign_in_button);
        for (int f : new int[]{R.id.nameInput, R.id.phoneInput, R.id.emailInput, R.id.cpfInput,
                R.id.passwordInput, R.id.passwordCheckInput, R.id.birthdayCheckInput}) {
            assertEquals(r.getString(R.string.error_field_required), error(r, f));
        }
        // The name passes its check, while every other value is chosen to fail its own: a short
        // phone and CPF, a 5-character password, a check that differs, and 31/02, which does not
        // exist.
        type(r, R.id.name, "Lia");
        type(r, R.id.phone, "2191234");
        type(r, R.id.email, "lia@x");
        type(r, R.id.cpf, "9876543");
        type(r, R.id.password, "12345");
        type(r, R.id.passwordCheck, "123456");
        type(r, R.id.birthday, "31021990");
        click(r, R.id.email_sign_in_button);
        assertNull(error(r, R.id.nameInput));
        assertEquals(r.getString(R.string.form_invalid_phone), error(r, R.id.phoneInput));
        assertEquals(r.getString(R.string.error_invalid_email), error(r, R.id.emailInput));
        assertEquals(r.getString(R.string.form_invalid_cpf), error(r, R.id.cpfInput));
        assertEquals(r.getString(R.string.error_invalid_password), error(r, R.id.passwordInput));
        assertEquals(r.getString(R.string.form_passwords_differ), error(r, R.id.passwordCheckInput));
        assertEquals(r.getString(R.string.form_invalid_date), error(r, R.id.birthdayCheckInput));
        // A real but future date, 01/01/2999, is refused with the same date error.
        type(r, R.id.birthday, "01012999");
        click(r, R.id.email_sign_in_button);
        assertEquals(r.getString(R.string.form_invalid_date), error(r, R.id.birthdayCheckInput));
        // While errors remain, the trainer alert never appears and the form stays shown.
        assertFalse(visible(r, R.id.trainerAlertFrame));
        assertTrue(visible(r, R.id.email_login_form));
        click(r, R.id.cpfHelp);
        assertTrue(shows(r, R.string.form_cpf_help));
    }

    @Test
    public void refusalShownThenCodeAndPhotoRegister() throws Exception {
        // This stored client already owns the email, so the first submit is refused by the server.
        JsonObject taken = client("Old", false);
        RegisterActivity r = fill(null, taken.get("email").getAsString());
        // Camera permission is granted first, so tapping the photo starts CameraActivity rather
        // than asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(r, R.id.photoImg);
        Intent cam = Drive.started(r, CameraActivity.class);
        // The camera's result goes to the EXTRA_OUTPUT file. The test writes four bytes there
        // itself and returns RESULT_OK, so the upload check below can expect that exact length.
        File shot = new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(shot.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        shadowOf(r).receiveResult(cam, Activity.RESULT_OK, null);
        Drive.until(() -> visible(r, R.id.email_login_form));

        click(r, R.id.email_sign_in_button);
        // btCancel closes the alert and moves focus to the trainer code field so a code can be
        // typed.
        click(r, R.id.btCancel);
        assertFalse(visible(r, R.id.trainerAlertFrame));
        assertTrue(r.findViewById(R.id.trainersCodeEdt).hasFocus());
        type(r, R.id.trainersCodeEdt, "CARLA10");
        click(r, R.id.email_sign_in_button);
        // The refusal shows the server's message somewhere in the window, and the form stays open
        // for another try.
        Drive.until(() -> shows(r.getWindow().getDecorView(), "E-mail já cadastrado."));
        assertTrue(visible(r, R.id.email_login_form));

        String mail = email();
        // With a trainer code already typed, submitting goes straight to the server with no alert,
        // so only the email needs to change.
        type(r, R.id.email, mail);
        click(r, R.id.email_sign_in_button);
        waitStart(r);
        Drive.started(r, HomeActivity.class);
        JsonObject c = server.store().client(mail);
        assertEquals("CARLA10", c.get("code").getAsString());
        String photo = c.get("photo").getAsString();
        // The stored photo URL starts with the image_url resource. The key after "files/" (6
        // characters, hence +6) names the uploaded file, which holds the 4 bytes written above.
        assertTrue(photo, photo.startsWith(r.getString(R.string.image_url)));
        assertEquals(4, server.store().file(photo.substring(photo.indexOf("files/") + 6)).length);
        assertEquals(c.get("id").getAsInt(), (int) user().id);
        // CustomerActivity reads the saved user and shows the CPF and phone in their masked forms.
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        assertEquals("987.654.321-00|(21) 91234-5678", text(customer, R.id.document) + "|" + text(customer, R.id.phone));
    }

    @Test
    public void facebookDataFillsTheFormAndRegisters() {
        String mail = email();
        // These extras stand for a Facebook login: an id, a name, a photo URL and an email.
        Intent fb = new Intent().putExtra("facebookID", "fb77").putExtra("name", "Téo Dias")
                .putExtra("photo", FacebookTest.PIC).putExtra("email", mail);
        RegisterActivity r = fill(fb, mail);
        assertEquals("Téo Dias", text(r, R.id.name));
        // A Facebook registration hides the password field.
        assertFalse(visible(r, R.id.passwordInput));
        Drive.until(() -> loaded(r.findViewById(R.id.photoImg)));
        click(r, R.id.email_sign_in_button);
        click(r, R.id.btOk);
        waitStart(r);
        JsonObject c = server.store().client(mail);
        assertEquals("fb77", c.get("facebookid").getAsString());
        assertEquals(FacebookTest.PIC, c.get("photo").getAsString());
        // With no typed password, the password becomes the md5 of the Facebook id, both on the
        // server and in the local prefs.
        assertEquals(Store.md5("fb77"), c.get("password").getAsString());
        assertEquals(Store.md5("fb77"), prefs().getStringValue("password"));
    }
}
