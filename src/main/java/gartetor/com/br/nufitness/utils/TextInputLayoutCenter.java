/*
 * Centres the typed text of a TextInputLayout by changing the EditText as it is attached. Every
 * other child is added unchanged.
 */
package gartetor.com.br.nufitness.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** A TextInputLayout whose field text is centred. */
public class TextInputLayoutCenter extends TextInputLayout {

    public TextInputLayoutCenter(Context context) {
        super(context);
    }

    public TextInputLayoutCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Gravity is set before super.addView runs, so the field is already centred when the
        // parent takes it in. Views that are not EditText skip this step.
        if (child instanceof EditText) {
            ((EditText) child).setGravity(Gravity.CENTER);
        }
        super.addView(child, index, params);
    }
}
