/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.engine;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Holds the camera, the scene, the managers and the update handlers, and runs them each frame. */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final EngineLock mEngineLock = new EngineLock();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public EngineLock getEngineLock() {
		return this.mEngineLock;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** One frame, under the engine lock: the update handlers, then the scene, then the camera and its HUD. */
	public void onUpdate(final float pSecondsElapsed) {
		this.mEngineLock.lock();
		try {
			for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
			if(this.mScene != null) {
				this.mScene.onUpdate(pSecondsElapsed);
			}
			this.getCamera().onUpdate(pSecondsElapsed);
		} finally {
			this.mEngineLock.unlock();
		}
	}

	/** Held by each frame, and by any other thread while it changes the scene or the textures. */
	public static class EngineLock extends ReentrantLock {
	}
}
