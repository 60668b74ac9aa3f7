/*
 * Carries nothing; HomeActivity takes it on the main thread and passes it to Main.
 */
package event;

public class UpdateVersionEvent {
}
