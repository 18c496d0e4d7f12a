/*
 * Declares the three ways of loading bought chapter ids.
 */
package af.loading;

/** Where the bought chapter ids come from: the server, the saved file, or whichever is fresher. */
public enum LoadType {
    load_by_auto, load_by_file, load_by_server;
}
