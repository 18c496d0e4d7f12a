/*
 * Contract for objects that report an integer position through getIndex.
 */
package af.loading;

public interface Indexed {
	int getIndex();
}
