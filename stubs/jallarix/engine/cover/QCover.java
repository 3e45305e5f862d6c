package jallarix.engine.cover;

import jallarix.engine.clip.QClip;

/** Stand-in for the absent video engine SDK class QCover (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QCover extends QClip {
}
