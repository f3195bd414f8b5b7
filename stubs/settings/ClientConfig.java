// Stand-in for Google Play services' authorization client options.
package settings;

public final class ClientConfig {
    public final String accountName;

    public ClientConfig(String accountName) {
        this.accountName = accountName;
    }
}
