package gartetor.com.br.nufitness.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Masks a document field as CPF (000.000.000-00) up to 11 digits, as CNPJ (00.000.000/0000-00) beyond. */
public class CpfCnpjMask {

    private static final String CPF = "###.###.###-##";
    private static final String CNPJ = "##.###.###/####-##";

    public static TextWatcher insert(final EditText editText) {
        return new TextWatcher() {
            private boolean updating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) {
                    return;
                }
                String digits = unmask(s.toString());
                String masked = MaskEditUtil.apply(digits, digits.length() > 11 ? CNPJ : CPF);
                if (!masked.equals(s.toString())) {
                    updating = true;
                    editText.setText(masked);
                    editText.setSelection(masked.length());
                    updating = false;
                }
            }
        };
    }

    public static String unmask(String s) {
        return MaskEditUtil.unmask(s);
    }
}
