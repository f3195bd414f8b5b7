// Stand-in for Google Play services' TaskApiCall builder.
package requests;

import calls.RequestCallback;
import gms.ApiFeature;

public final class RequestBuilder {
    public ApiFeature[] apis;
    public RequestCallback callback;
    public boolean isSet = true;
    public int featureId;

    public RequestBuilder() {
    }

    /** The built call: the builder's callback with the given features and method key. */
    public RequestBuilder(RequestBuilder builder, ApiFeature[] apis, boolean isSet, int featureId) {
        if (builder.callback == null) throw new IllegalArgumentException("execute parameter required");
        this.callback = builder.callback;
        this.apis = apis;
        this.isSet = isSet;
        this.featureId = featureId;
    }
}
