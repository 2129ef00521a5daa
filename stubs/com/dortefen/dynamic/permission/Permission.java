// Stand-in for the in-house runtime-permission SDK (com.dortefen.dynamic.permission, not served):
// one Android permission by its manifest name.
package com.dortefen.dynamic.permission;

public class Permission {
    public static final Companion Companion = new Companion();

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static final class Companion {
        public Permission from(String name) {
            return new Permission(name);
        }
    }
}
