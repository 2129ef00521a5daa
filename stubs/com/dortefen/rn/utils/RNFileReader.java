/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  reads a bundle file as UTF-8 text. */
package com.dortefen.rn.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RNFileReader {
    /** The file's text, or "" when it can't be read. */
    public String readContent(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
