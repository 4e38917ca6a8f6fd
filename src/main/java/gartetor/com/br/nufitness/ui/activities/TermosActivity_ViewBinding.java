/*
 * Connects TermosActivity's annotated fields to the views in a root view. It also sends clicks on
 * the accept and try-again buttons to onViewClicked and onRetryViewClicked through debounced
 * listeners. The one-argument constructor uses the decor view as the root, and unbind clears the
 * fields and listeners once.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TermosActivity_ViewBinding implements Unbinder {
    private TermosActivity target;

    /**
     * The two button references are kept only so unbind can remove their click listeners.
     */
    private View view2131361802;
    private View view2131362466;

    public TermosActivity_ViewBinding(TermosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TermosActivity_ViewBinding(final TermosActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, naming the
        // field in the message.
        target.constraint = Utils.findRequiredViewAsType(source, gartetor.com.br.nufitness.R.id.constraint, "field 'constraint'", ConstraintLayout.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
        target.termsText = Utils.findRequiredViewAsType(source, gartetor.com.br.nufitness.R.id.termsText, "field 'termsText'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, gartetor.com.br.nufitness.R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, gartetor.com.br.nufitness.R.id.acceptBtn, "method 'onViewClicked'");
        view2131361802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is not passed on because onViewClicked takes no arguments.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, gartetor.com.br.nufitness.R.id.tryAgain, "method 'onRetryViewClicked'");
        view2131362466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRetryViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TermosActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraint = null;
        target.progressLayout = null;
        target.termsText = null;
        target.errorLayout = null;

        view2131361802.setOnClickListener(null);
        view2131361802 = null;
        view2131362466.setOnClickListener(null);
        view2131362466 = null;
    }
}
