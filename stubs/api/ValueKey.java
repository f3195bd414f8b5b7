// Stand-in for Google Play services' Api.ApiOptions marker interface.
package api;

public interface ValueKey {
}
