// Stands in for the host's module: a name and a content folder.
package com.intellij.openapi.module;

import com.intellij.openapi.vfs.VirtualFile;

public record Module(String name, VirtualFile contentRoot) {
}
