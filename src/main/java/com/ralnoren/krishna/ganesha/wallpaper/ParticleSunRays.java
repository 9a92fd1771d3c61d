package com.ralnoren.krishna.ganesha.wallpaper;

import java.util.Random;

import android.opengl.GLES20;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A few beams from a point above the top middle of the width by height area, long enough to cross
 * it, slowly swaying and fading in and out.
 */
public class ParticleSunRays extends Entity {
	static final int RAYS = 5;

	float originX, originY, length, thickness;
	float[] baseAngle = new float[RAYS];
	float[] phase = new float[RAYS];

	public ParticleSunRays(float width, float height, ITextureRegion region, VertexBufferObjectManager vbom) {
		originX = width / 2;
		originY = -height * 0.2f;
		length = height * 1.5f;
		thickness = width * 0.08f;
		Random random = new Random();
		for(int i = 0; i < RAYS; i++){
			// Fanned from 60 to 120 degrees, 90 pointing straight down.
			baseAngle[i] = 60 + 60f * i / (RAYS - 1);
			phase[i] = random.nextFloat() * 2 * (float) Math.PI;
			Sprite ray = new Sprite(0, 0, length, thickness, region, vbom);
			ray.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			attachChild(ray);
			place(ray, i);
		}
	}

	// The sprite turns about its centre, so the centre is put half a length from the origin along
	// the beam's angle.
	void place(Sprite ray, int i) {
		float angle = baseAngle[i] + 8 * (float) Math.sin(phase[i]);
		double radians = Math.toRadians(angle);
		float centerX = originX + length / 2 * (float) Math.cos(radians);
		float centerY = originY + length / 2 * (float) Math.sin(radians);
		ray.setPosition(centerX - length / 2, centerY - thickness / 2);
		ray.setRotation(angle);
		ray.setAlpha(0.35f + 0.25f * (float) Math.sin(phase[i] * 1.7f));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		for(int i = 0; i < getChildCount(); i++){
			phase[i] += pSecondsElapsed * 0.5f;
			place((Sprite) getChildByIndex(i), i);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
