// Stand-in for the org.whatx.corex plugin runtime: one plugin file the runtime found and accepted.
package org.whatx.corex.ctx;

import java.io.File;

public class Plugin {
    private final String name;
    private final File file;

    public Plugin(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
