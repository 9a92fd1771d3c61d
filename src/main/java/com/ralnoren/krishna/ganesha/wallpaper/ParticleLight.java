package com.ralnoren.krishna.ganesha.wallpaper;

import java.util.Random;

import android.graphics.Color;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * quantity tinted particles spread over the area from x, width by height, drifting slowly and
 * twinkling. One that drifts out of the area comes back in at the opposite edge.
 */
public class ParticleLight extends Entity {
	static final float MAX_SPEED = 30f;

	float x, width, height;
	float[] speedX, speedY, phase;

	public ParticleLight(int quantity, float x, float width, float height, ITextureRegion region, VertexBufferObjectManager vbom, int color) {
		this.x = x;
		this.width = width;
		this.height = height;
		speedX = new float[quantity];
		speedY = new float[quantity];
		phase = new float[quantity];
		Random random = new Random();
		for(int i = 0; i < quantity; i++){
			Sprite particle = new Sprite(x + random.nextFloat() * width, random.nextFloat() * height, region.getWidth(), region.getHeight(), region, vbom);
			particle.setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
			speedX[i] = (random.nextFloat() * 2 - 1) * MAX_SPEED;
			speedY[i] = (random.nextFloat() * 2 - 1) * MAX_SPEED;
			phase[i] = random.nextFloat() * 2 * (float) Math.PI;
			attachChild(particle);
		}
	}

	public void setBlendFunction(int src, int dst) {
		for(int i = 0; i < getChildCount(); i++)
			((Sprite) getChildByIndex(i)).setBlendFunction(src, dst);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		for(int i = 0; i < getChildCount(); i++){
			Sprite particle = (Sprite) getChildByIndex(i);
			// Wraps around, so a particle past one edge comes back at the other.
			float px = x + wrap(particle.getX() + speedX[i] * pSecondsElapsed - x, width);
			float py = wrap(particle.getY() + speedY[i] * pSecondsElapsed, height);
			particle.setPosition(px, py);
			phase[i] += pSecondsElapsed * 2;
			particle.setAlpha(0.6f + 0.4f * (float) Math.sin(phase[i]));
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	static float wrap(float value, float size) {
		return ((value % size) + size) % size;
	}
}
