// Stand-in for Google Play services' AuthorizationRequest.ResourceParameter keys.
package keys;

public final class BundleKeys {
    /** The bundle key of resource parameter 1 or 2; other values have none. */
    public static String keyOf(int parameter) {
        switch (parameter) {
            case 1:
                return "account_selection_token";
            case 2:
                return "account_selection_state";
            default:
                throw new IllegalArgumentException("resource parameter " + parameter);
        }
    }
}
