// Stand-in for the chat SDK's task type (the SDK class is not in the project; the SDK is not
// served by any registry): a unit of work that is run with execute().
package app.core;

public interface Task2 {
    void execute();
}
