/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

/** A scene in the camera's own coordinates, shown over another as its child scene. */
public class CameraScene extends Scene {
    public CameraScene(final Camera pCamera) {
    }
}
