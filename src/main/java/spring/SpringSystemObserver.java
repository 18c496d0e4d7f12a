/*
 * Observer that SpringBase systems are attached to and detached from.
 */
package spring;

public interface SpringSystemObserver {

    public void attachSystem(SpringBase system);

     public void detachSystem(SpringBase system);
}
