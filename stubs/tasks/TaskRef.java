// Stand-in for Play services' Task (type only).
package tasks;

public class TaskRef {
}
