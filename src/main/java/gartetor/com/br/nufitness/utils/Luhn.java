/*
 * Holds a single static Luhn checksum test.
 */
package gartetor.com.br.nufitness.utils;

public class Luhn {

    /** True when the digit string passes the Luhn check (card numbers). */
    public static boolean luhnTest(String number) {
        if (number == null || number.isEmpty()) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // Walks from the rightmost digit, doubling every second one; a doubled value above 9 loses
        // 9, so 7 becomes 14 then 5, and "79927398713" sums to 70 and passes.
        for (int i = number.length() - 1; i >= 0; i--) {
            char c = number.charAt(i);
            // Any non-digit, such as a space or dash, fails the whole check.
            if (c < '0' || c > '9') {
                return false;
            }
            int d = c - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
