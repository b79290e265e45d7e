/*
 * Draws text that can be scaled and rotated around the actor's own position, which it treats as
 * the centre of the text rather than its lower-left corner. It reuses the cache and layout bounds
 * from TextGameObject, and it skips drawing when the text is empty or the alpha is below 0.05.
 */
package com.solsavan.towerdefence.objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;

public class AnimatedTextGameObject extends TextGameObject {

	private final Matrix4 matrix = new Matrix4();
	private final Matrix4 tmpMatrix = new Matrix4();
	private boolean isMatrixChanged = false;
	private boolean isFilterSet = false;

	public AnimatedTextGameObject(int fontSize) {
		super(fontSize);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (text.length() > 0 && parentAlpha >= 0.05F) {
			// Centres the glyphs: with bounds of 100 by 20 at (200, 300), the cache starts at
			// (150, 310).
			cache.setPosition(getX() - textBounds.width / 2,
					getY() + textBounds.height / 2);
			setOrigin(this.getX(), this.getY());
			matrix.idt();

			// Translating, then rotating or scaling, then translating back pivots the transform
			// about the actor position. With no rotation and unit scale, the flag stays false and
			// the plain draw is used.
			matrix.translate(getOriginX(), getOriginY(), 0);
			isMatrixChanged = false;
			if (getRotation() != 0) {
				matrix.rotate(0, 0, 1, getRotation());
				isMatrixChanged = true;
			}
			if (getScaleX() != 1 || getScaleY() != 1) {
				matrix.scale(getScaleX(), getScaleY(), 1);
				isMatrixChanged = true;
			}
			matrix.translate(-getOriginX(), -getOriginY(), 0);

			cache.setColor(this.getColor().r, this.getColor().g,
					this.getColor().b, this.getColor().a * parentAlpha);
			if (!isMatrixChanged) {
				if (isFilterSet) {
					isFilterSet = false;
				}
				cache.draw(batch);

			} else {
				// draw with the rotation/scale transform, then reset to identity
				tmpMatrix.idt();

				batch.setTransformMatrix(matrix);
				cache.draw(batch);
				batch.setTransformMatrix(tmpMatrix);
				isMatrixChanged = false;
			}
		}
	}

}
