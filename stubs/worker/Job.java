// Stand-in for a unit of work run by a task runner (library code).
package worker;

public interface Job {
    void run() throws Exception;
}
