package com.ralnoren.krishna.ganesha.wallpaper;

import java.util.Random;

import android.graphics.Color;
import android.opengl.GLES20;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A fire about x, y: flames that rise and fade, then start again. With circular true they start on
 * a circle whose radius follows treeHeight, so the fire rings the deity image; else at the point
 * itself. Flame size follows screenWidth and the height they rise follows screenHeight.
 */
public class ParticleSmoke extends Entity {
	static final int FLAMES = 40;
	static final float LIFE_SECONDS = 1.5f;
	// fireColour 0 to 4 picks a colour; anything else, negatives included, uses the last.
	static final int[] COLORS = {
		Color.rgb(255, 120, 20),
		Color.rgb(255, 40, 40),
		Color.rgb(60, 140, 255),
		Color.rgb(80, 255, 80),
		Color.rgb(220, 80, 255),
	};

	boolean circular;
	float x, y, radius, size, riseSpeed;
	float[] age = new float[FLAMES];
	Random random = new Random();

	public ParticleSmoke(boolean circular, float x, float y, ITextureRegion region, VertexBufferObjectManager vbom, int screenWidth, float treeHeight, int fireColour, int screenHeight) {
		this.circular = circular;
		this.x = x;
		this.y = y;
		this.radius = treeHeight * 0.3f;
		this.size = screenWidth * 0.08f;
		this.riseSpeed = screenHeight * 0.1f / LIFE_SECONDS;
		int color = fireColour >= 0 && fireColour < COLORS.length ? COLORS[fireColour] : COLORS[COLORS.length - 1];
		for(int i = 0; i < FLAMES; i++){
			Sprite flame = new Sprite(0, 0, size, size, region, vbom);
			flame.setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
			flame.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			attachChild(flame);
			// Spread over one life, so the flames do not all start together.
			start(flame, i, LIFE_SECONDS * i / FLAMES);
		}
	}

	void start(Sprite flame, int i, float startAge) {
		age[i] = startAge;
		double angle = random.nextDouble() * 2 * Math.PI;
		float r = circular ? radius : 0;
		flame.setPosition(x + r * (float) Math.cos(angle) - size / 2, y + r * (float) Math.sin(angle) - size / 2);
		flame.setAlpha(1 - startAge / LIFE_SECONDS);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		for(int i = 0; i < getChildCount(); i++){
			Sprite flame = (Sprite) getChildByIndex(i);
			age[i] += pSecondsElapsed;
			if(age[i] >= LIFE_SECONDS){
				start(flame, i, 0);
			}else{
				flame.setPosition(flame.getX(), flame.getY() - riseSpeed * pSecondsElapsed);
				flame.setAlpha(1 - age[i] / LIFE_SECONDS);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
