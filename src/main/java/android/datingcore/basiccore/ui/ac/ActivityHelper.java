/*
 * An empty final class in this package that declares no members.
 */
package android.datingcore.basiccore.ui.ac;

public final class ActivityHelper {}
