/* Stand-in (stubs/) for SVGAPlayer's SVGAParser: only the shared parser's init, which keeps the app's context; nothing here plays animations. */
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    /** Kotlin's companion object, as Java sees it. */
    public static final Companion Companion = new Companion();

    private static final SVGAParser SHARE_PARSER = new SVGAParser();

    private Context context;

    private SVGAParser() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static final class Companion {

        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARE_PARSER;
        }
    }
}
