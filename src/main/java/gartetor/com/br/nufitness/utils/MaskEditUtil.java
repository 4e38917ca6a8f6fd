package gartetor.com.br.nufitness.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Masks typed digits: each '#' in the mask takes the next digit, other characters are copied in
 * until the digits run out; digits beyond the mask are dropped. "##/##" turns "1225" into "12/25".
 */
public class MaskEditUtil {

    public static TextWatcher mask(final EditText editText, final String mask) {
        return new Watcher(editText) {
            @Override
            String format(String digits) {
                return apply(digits, mask);
            }
        };
    }

    /** A phone number: 10 digits as (##) ####-####, 11 as (##) #####-####. */
    public static TextWatcher phone(final EditText editText) {
        return new Watcher(editText) {
            @Override
            String format(String digits) {
                return apply(digits, digits.length() > 10 ? "(##) #####-####" : "(##) ####-####");
            }
        };
    }

    public static String unmask(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static String apply(String digits, String mask) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (int m = 0; m < mask.length() && i < digits.length(); m++) {
            char c = mask.charAt(m);
            out.append(c == '#' ? digits.charAt(i++) : c);
        }
        return out.toString();
    }

    /** Rewrites the field with its digits formatted, without reacting to its own change. */
    abstract static class Watcher implements TextWatcher {
        private final EditText editText;
        private boolean updating;

        Watcher(EditText editText) {
            this.editText = editText;
        }

        abstract String format(String digits);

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
            String masked = format(unmask(s.toString()));
            if (!masked.equals(s.toString())) {
                updating = true;
                editText.setText(masked);
                editText.setSelection(masked.length());
                updating = false;
            }
        }
    }
}
