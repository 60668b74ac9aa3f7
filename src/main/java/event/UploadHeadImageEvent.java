/*
 * Carries nothing; HomeActivity takes it on the main thread and forwards it to Main.
 */
package event;

public class UploadHeadImageEvent {
}
