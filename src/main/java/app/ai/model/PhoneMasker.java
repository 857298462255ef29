package app.ai.model;

/**
 * Masks phone numbers for display.
 */
public final class PhoneMasker {

    private PhoneMasker() {
    }

    /**
     * Hides the middle four digits, so "13812345678" shows as "138****5678". A number too short to
     * have them is returned as it is.
     */
    public static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
