/*
 * Abstract base with no members of its own that declares MediaCallback and leaves its methods to
 * subclasses.
 */
package f.media;

public abstract class MediaSource implements MediaCallback {

}
