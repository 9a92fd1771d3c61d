package com.ralnoren.krishna.ganesha.wallpaper;

import android.graphics.Color;
import android.opengl.GLES20;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Leaves a shine at each touch that fades out within a second, so a drag leaves a trail. At most
 * MAX_SHINES stay; a new one past that replaces the oldest.
 */
public class TouchShine extends Touch {
	static final float LIFE_SECONDS = 0.8f;
	static final int MAX_SHINES = 40;

	float size;
	ITextureRegion region;
	VertexBufferObjectManager vbom;
	int color;

	public TouchShine(int screenWidth, ITextureRegion region, VertexBufferObjectManager vbom, int color) {
		// A shine is a tenth of the screen width across, 108 px on a 1080 px screen.
		this.size = screenWidth * 0.1f;
		this.region = region;
		this.vbom = vbom;
		this.color = color;
	}

	@Override
	public void touch(float x, float y) {
		if(getChildCount() >= MAX_SHINES)
			getChildByIndex(0).detachSelf();
		Sprite shine = new Sprite(x - size / 2, y - size / 2, size, size, region, vbom);
		shine.setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
		shine.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		attachChild(shine);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		for(int i = getChildCount() - 1; i >= 0; i--){
			Sprite shine = (Sprite) getChildByIndex(i);
			float alpha = shine.getAlpha() - pSecondsElapsed / LIFE_SECONDS;
			if(alpha <= 0)
				shine.detachSelf();
			else
				shine.setAlpha(alpha);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
