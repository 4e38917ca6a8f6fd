/*
 * Connects SignUpOptionsActivity's annotated fields to the views in a root view and routes clicks
 * on both sign-up buttons to onViewClicked through debounced listeners. The one-argument
 * constructor uses the activity window's decor view as the root. unbind reverses all of this and
 * can run only once.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

public class SignUpOptionsActivity_ViewBinding implements Unbinder {
    private SignUpOptionsActivity target;

    /**
     * References to the two clickable buttons are kept so unbind can detach their listeners.
     */
    private View view2131362367;
    private View view2131362368;

    public SignUpOptionsActivity_ViewBinding(SignUpOptionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignUpOptionsActivity_ViewBinding(final SignUpOptionsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong
        // type; the quoted string names the field in that message.
        target.loginProgress = Utils.findRequiredViewAsType(source, gartetor.com.br.nufitness.R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
        target.facebookLoginButton = Utils.findRequiredViewAsType(source, gartetor.com.br.nufitness.R.id.facebookLoginButton, "field 'facebookLoginButton'", LoginButton.class);
        target.emailLoginForm = Utils.findRequiredViewAsType(source, gartetor.com.br.nufitness.R.id.email_login_form, "field 'emailLoginForm'", LinearLayout.class);
        target.loginForm = Utils.findRequiredViewAsType(source, gartetor.com.br.nufitness.R.id.login_form, "field 'loginForm'", ScrollView.class);
        view = Utils.findRequiredView(source, gartetor.com.br.nufitness.R.id.signUpBtn, "method 'onViewClicked'");
        view2131362367 = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap cannot start two
        // flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, gartetor.com.br.nufitness.R.id.signUpFacebookBtn, "method 'onViewClicked'");
        view2131362368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SignUpOptionsActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginProgress = null;
        target.progressLayout = null;
        target.facebookLoginButton = null;
        target.emailLoginForm = null;
        target.loginForm = null;

        // Detaching the listeners stops the buttons from keeping the activity reachable after
        // unbind.
        view2131362367.setOnClickListener(null);
        view2131362367 = null;
        view2131362368.setOnClickListener(null);
        view2131362368 = null;
    }
}
