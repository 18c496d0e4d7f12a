/*
 * Callback interface with four notifications, each passed the Spring concerned: start, stop,
 * change and rest.
 */
package spring;

public interface SpringListener {

  public void notifyStart(Spring spring);

  public void notifyStop(Spring spring);

  public void notifyChange(Spring spring);

  public void notifyRest(Spring spring);
}
