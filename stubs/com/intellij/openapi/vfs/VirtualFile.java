// Stands in for the host's virtual file: a local file.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

public record VirtualFile(Path path) {
}
