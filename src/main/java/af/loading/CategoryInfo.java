/*
 * A single constant; no other charge type is declared here.
 */
package af.loading;

/** The charge type a category list is filtered by; Default takes every book. */
public enum CategoryInfo {
    Default;
}
