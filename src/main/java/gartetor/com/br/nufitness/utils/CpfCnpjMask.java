/*
 * Builds a watcher that formats a field's digits with MaskEditUtil, choosing the mask by digit
 * count.
 */
package gartetor.com.br.nufitness.utils;

import android.text.TextWatcher;
import android.widget.EditText;

/** Masks a document field as CPF (000.000.000-00) up to 11 digits, as CNPJ (00.000.000/0000-00) beyond. */
public class CpfCnpjMask {

    private static final String CPF = "###.###.###-##";
    private static final String CNPJ = "##.###.###/####-##";

    public static TextWatcher insert(final EditText editText) {
        return new MaskEditUtil.Watcher(editText) {
            @Override
            String format(String digits) {
                // "12345678901" gives "123.456.789-01"; "123456789012" gives "12.345.678/9012";
                // digits past 14 are dropped.
                return MaskEditUtil.apply(digits, digits.length() > 11 ? CNPJ : CPF);
            }
        };
    }

    public static String unmask(String s) {
        return MaskEditUtil.unmask(s);
    }
}
