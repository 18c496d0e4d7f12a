/*
 * Declares the two results PermissionHelper delivers at the end of a request.
 */
package permission;

/**
 * Result of a {@link PermissionHelper} request: all permissions granted, or the first one the
 * user denied.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
