/*
 * Collects a card holder name, card number, expiry and CVV, checks them, and returns them to the
 * calling activity as a CreditCardData extra. onCreate binds the views, sets up the toolbar with
 * an accent-tinted back arrow, records the screen in Firebase Analytics, colours the status bar on
 * Lollipop and later, and attaches input masks to the expiry and number fields. A tap on the
 * submit button hides the keyboard and runs validateCC, which stops at the first failing field and
 * shows an error snackbar. Only when every check passes does the activity set RESULT_OK with the
 * card under the "creditCard" key and finish.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.models.CreditCardData;
import gartetor.com.br.nufitness.utils.KeyboardUtil;
import gartetor.com.br.nufitness.utils.Luhn;
import gartetor.com.br.nufitness.utils.MaskEditUtil;
import gartetor.com.br.nufitness.utils.SnackbarUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CreditCardActivity extends GartetorBaseActivity {
    @BindView(R.id.photoImg)
    ImageView photoImg;
    @BindView(R.id.nomeCartao)
    TextInputEditText nomeCartao;
    @BindView(R.id.inputNomeCartao)
    TextInputLayout inputNomeCartao;
    @BindView(R.id.cc)
    TextInputEditText cc;
    @BindView(R.id.inputCC)
    TextInputLayout inputCC;
    @BindView(R.id.validade)
    TextInputEditText validade;
    @BindView(R.id.inputValidade)
    TextInputLayout inputValidade;
    @BindView(R.id.cvv)
    TextInputEditText cvv;
    @BindView(R.id.inputCvv)
    TextInputLayout inputCvv;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    @BindView(R.id.login_form)
    NestedScrollView loginForm;
    @BindView(R.id.email_sign_in_button)
    TextView emailSignInButton;
    @BindView(R.id.btnLL)
    LinearLayout btnLL;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.shadowLL)
    LinearLayout shadowLL;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(br.com.gartetor.rqxpersonal.R.id.progressLayout)
    LinearLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Credit card data", null);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back);
        // SRC_ATOP repaints the arrow's opaque pixels in the accent colour while keeping its
        // transparent areas.
        drawable.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // setStatusBarColor exists only from API 21, and the system-bar flag is needed for that
        // colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // validateCC and onViewClicked read the expiry as two month characters, a slash at index 2
        // and the year after it, which matches this mask.
        validade.addTextChangedListener(MaskEditUtil.mask(validade, "##/##"));
        // The spaces this mask adds are stripped again before the Luhn check and before the number
        // is stored.
        cc.addTextChangedListener(MaskEditUtil.mask(cc, "#### #### #### ####"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, so the activity closes without setting
        // a result and the caller receives Android's default RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The Handler created here posts to the calling thread's looper, which is the main thread when
     * called from the click handler; the error snackbar appears 300 ms later, anchored on
     * photoImg.
     */
    public void showSnackWithDelay(String texto) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SnackbarUtil.showSnackbar(photoImg, texto, Snackbar.LENGTH_SHORT, R.color.error);
            }
        }, 300);
    }

    /**
     * Checks name, number, expiry and CVV in that order and returns false at the first failure, so
     * only one error snackbar is shown per attempt.
     */
    public boolean validateCC() {
        // Because && binds tighter than ||, a name fails if it has no space, or if nothing follows
        // its first space: "Ana" fails, "Ana " fails (length 4, first space at index 3, 4 <= 3 +
        // 1), and "Ana B" passes.
        if (nomeCartao.getText().toString().length() == 0) {
            showSnackWithDelay(getString(R.string.digite_nome));
            return false;
        } else if (nomeCartao.getText().toString().length() > 0 && !nomeCartao.getText().toString().contains(" ")
                || nomeCartao.getText().toString().length() <= nomeCartao.getText().toString().indexOf(" ") + 1) {
            showSnackWithDelay(getString(R.string.digite_nome));
            return false;
        }

        if (cc.getText().toString().length() == 0) {
            showSnackWithDelay(getString(R.string.digite_num));
            return false;
        } else if (!Luhn.luhnTest(cc.getText().toString().replaceAll("[^0-9]", ""))) {
            showSnackWithDelay(getString(R.string.digite_num_valido));
            return false;
        }

        if (validade.getText().toString().length() == 0) {
            showSnackWithDelay(getString(R.string.informe_validade));
            return false;
        } else if (validade.getText().toString().length() < 5) {
            showSnackWithDelay(getString(R.string.informe_validade));
            return false;
        } else if (validade.getText().toString().length() == 5 &&
                Integer.valueOf(validade.getText().toString().substring(0, 2)) > 12) {
            showSnackWithDelay(getString(R.string.validade_incorreta));
            return false;
        }

        if (cvv.getText().toString().length() == 0) {
            showSnackWithDelay(getString(R.string.informe_cvv));
            return false;
        } else if (cvv.getText().toString().length() < 3) {
            showSnackWithDelay(getString(R.string.cvv_invalido));
            return false;
        }
        return true;
    }

    /**
     * Finishes with RESULT_OK but an empty intent, so unlike onViewClicked no card data reaches
     * the caller.
     */
    public void goToNext() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * This annotation is what the binding class uses to attach the debounced listener to the
     * submit button.
     */
    @OnClick(R.id.email_sign_in_button)
    public void onViewClicked() {
        KeyboardUtil.hideKeyboard(this, nomeCartao);
        if (validateCC()) {
            // This runs only after validateCC, which guarantees at least five expiry characters.
            // "08/27" splits into month "08" and year "27", the number loses its spaces, and the
            // name and CVV are passed as typed.
            CreditCardData creditCardData = new CreditCardData(cc.getText().toString().replaceAll(" ", ""),
                    nomeCartao.getText().toString(), validade.getText().toString().substring(0, 2),
                    validade.getText().toString().substring(3), cvv.getText().toString());

            Intent i = new Intent();
            // The caller must read the card under the same "creditCard" key.
            i.putExtra("creditCard", creditCardData);
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }

}
