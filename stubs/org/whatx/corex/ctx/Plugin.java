// Stand-in for the org.whatx.corex plugin runtime: one plugin file the runtime found and accepted.
package org.whatx.corex.ctx;

import java.io.File;

public class Plugin {
    public final File file;

    public Plugin(File file) {
        this.file = file;
    }
}
