/*
 * Declares a second empty final class with no fields or methods.
 */
package android.datingcore.basiccore.view;

public final class EmptyViewHolderB {
}
