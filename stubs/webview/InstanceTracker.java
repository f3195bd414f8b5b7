// Stand-in for a web-view plugin's instance-manager view: is an object registered?
package webview;

public interface InstanceTracker {
    boolean contains(Object instance);
}
