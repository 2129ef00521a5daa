/* Stand-in for the video editor engine's export settings (not served; the engine is not rebuilt). The app reads none of them. */
package com.zenvelor.editor;

public class ExportConfig {
}
