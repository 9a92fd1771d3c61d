/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * A node of the scene graph: position, rotation, colour, alpha and z index, and children that are
 * updated each frame, recursively, while attached.
 */
public class Entity {
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private int mZIndex;
	private float mX;
	private float mY;
	private float mRotation;
	private float mAlpha = 1;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.setPosition(pX, pY);
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public Entity getParent() {
		return this.mParent;
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void attachChild(final Entity pEntity) {
		if(pEntity.mParent != null) {
			throw new IllegalStateException("The entity already has a parent.");
		}
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		if(this.mParent == null) {
			return false;
		}
		this.mParent.mChildren.remove(this);
		this.mParent = null;
		return true;
	}

	/** Orders the children by z index; children with equal z index keep their order. */
	public void sortChildren() {
		this.mChildren.sort(Comparator.comparingInt(Entity::getZIndex));
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Updates every child that is still attached when its turn comes. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final Entity child : new ArrayList<Entity>(this.mChildren)) {
			if(child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}
}
