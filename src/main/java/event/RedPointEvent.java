/*
 * Carries nothing; HomeActivity receives it on the main thread and hands it to Main.
 */
package event;

public class RedPointEvent {
}
