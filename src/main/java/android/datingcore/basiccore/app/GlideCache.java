package android.datingcore.basiccore.app;

import w2.a_2;

/**
 * Declares no members; all behaviour comes from the superclass.
 */
public class GlideCache extends a_2 {
}
