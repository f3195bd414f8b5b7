// Stand-in for Google Play services' identity API feature constants.
package identity;

import gms.ApiFeature;

public final class ApiConstants {
    public static final ApiFeature API = new ApiFeature("auth_api_credentials_authorize", 1);
}
