// Stand-in for Google Play services' TaskExecutors.
package listeners;

import executors.TaskExecutor;

public final class DefaultExecutors {
    public static final TaskExecutor MAIN = new TaskExecutor();
}
