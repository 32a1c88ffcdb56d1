/*
 * A piano key sprite that plays its sound when pressed, swaps between a released frame and a
 * pressed frame, and scores presses against a list of falling note sprites. Notes reach it through
 * the list returned by getNotas(), and count is the index of the next note still to be judged. A
 * press calls check_nota, which grades that note by its Y position, shows a short burst sprite and
 * reports a score to Main. Meanwhile onManagedUpdate skips notes that fall below the lowest
 * scoring line. Scoring happens only while Main's getPlay() is non-null, and initPlay resets the
 * list and the index for a new run.
 */
package com.sylazo.pianopasitos;

import java.util.ArrayList;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

import android.opengl.GLES20;

public class Tecla extends TiledSprite
{
	/**
	 * basetile is the released frame index, and basetile + 1 is the pressed frame.
	 */
	private int basetile;
	/**
	 * onetime is true while the key is held. It stops a move inside the key from pressing it again
	 * and blocks the auto-skip in onManagedUpdate.
	 */
	private boolean onetime=false;
	private Sound mSound;
	private ArrayList<Sprite> notas;
	/**
	 * Notes before index count have already been scored or skipped.
	 */
	private int count;
	/**
	 * Holds the grade of the last hit: 1 for perfect, 0.7 for good.
	 */
	private float puntuacion;
	private Scene scene;
	private Main mMain;

	public Tecla(float pX, float pY,ITiledTextureRegion pNormalTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager,Sound pSound,Scene scene,Main main) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
		this.mSound = pSound;
		notas = new ArrayList<Sprite>();
		this.setCullingEnabled(true);
		this.scene = scene;
		this.mMain = main;
		this.count = 0;
		this.puntuacion = 0;
	}
	
	public void setBaseTile(int base) {
	this.basetile = base;
	}
	
	public int getBaseTile() {
		return this.basetile;
	}
	
	public int getCount() {
		return this.count;
	}
	
	public ArrayList<Sprite> getNotas(){
		return notas;
	}
	
	/**
	 * Resets the list, the index and the grade together, so count again matches the start of
	 * notas.
	 */
	public void initPlay () {
		count = 0;
		notas.clear();
		puntuacion = 0;
	}
	
	public void check_nota (){
		if (!(mMain.getPlay()==null)){
			// When count equals the list size, every note has been judged and a press scores
			// nothing.
			if (notas.size() != count) {
				
				float posY = notas.get(count).getY();
				
				// Perfect window is Y from 160 to 270 inclusive. For example, a note at Y 200
				// gives puntuacion 1, and with a play size of 10 passes 1*100/10 = 10 to
				// setPuntos.
				if (posY <= 270 && posY >= 160) {
					// The burst sprite is placed on the judged note, using a deep copy of the
					// region that Main provides.
					final Sprite sprite = new Sprite(this.notas.get(count).getX(), this.notas.get(count).getY(), mMain.getPerfectPushTR().deepCopy(), this.getVertexBufferObjectManager());

					this.count++;
					this.puntuacion = 1f;
					
					 sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		                // Scales from 1 to 1.5 while alpha fades from 1 to 0 over 0.4 seconds,
		                // once. On finish, the removal is posted to the scene instead of being
		                // done inside the callback, which runs during the scene's update.
		                sprite.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.4f, 1, 1.5f), new AlphaModifier(0.4f, 1.0f, 0.0f)), 1, new IEntityModifier.IEntityModifierListener() {
		                @Override
		                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
		                                   
		                @Override
		                public void onModifierFinished(final IModifier<IEntity> pModifier, IEntity pItem)  {
		                        scene.postRunnable(new Runnable() {
		                                public void run() {
		                                   sprite.clearEntityModifiers();
		                                   scene.detachChild(sprite);
		                                }
		                        });
		                }
		                }));
		                scene.attachChild(sprite);
		                mMain.setPuntos(this.puntuacion*100/mMain.getPlay().getSize());

				}else if (posY <= 440 && posY > 90){
					final Sprite sprite = new Sprite(this.notas.get(count).getX(), this.notas.get(count).getY(), mMain.getGoodPushTR().deepCopy(), this.getVertexBufferObjectManager());
					
					this.count++;
					this.puntuacion = 0.7f;
					
					sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	                sprite.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.4f, 1, 1.5f), new AlphaModifier(0.4f, 1.0f, 0.0f)), 1, new IEntityModifier.IEntityModifierListener() {
	                @Override
	                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { 
	                	
	                }
	                                   
	                @Override
	                public void onModifierFinished(final IModifier<IEntity> pModifier, IEntity pItem)  {
	                        scene.postRunnable(new Runnable() {
	                                public void run() {
	                                   sprite.clearEntityModifiers();
	                                   scene.detachChild(sprite);
	                                }
	                        });
	                }
	                }));
	                scene.attachChild(sprite);
	                mMain.setPuntos(this.puntuacion*100/mMain.getPlay().getSize());

				}	
			}	
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
    {
            if (pSceneTouchEvent.isActionDown()) 
            {
            	// Steps to the pressed frame only from the released one, so a repeated down event
            	// does not move further through the tile sheet.
            	if (this.getCurrentTileIndex() == this.getBaseTile()) 
                {
                this.setCurrentTileIndex(this.getCurrentTileIndex() + 1);
                }
                    // Sound and scoring run on every down event, even when the frame was already
                    // pressed.
                    this.mSound.play();
                    onetime=true;
                    /* SCORE */
                    check_nota();
                return true;
            }
            else if (pSceneTouchEvent.isActionUp()) 
            {
            	// An up event acts only when the key shows a frame above its base; otherwise it
            	// falls through to return false.
            	if(this.getCurrentTileIndex()> (this.getBaseTile()))
            	{
            	this.setCurrentTileIndex(this.getCurrentTileIndex() - 1);
            	onetime=false;
            	return true;
            	}
            }
            	// pTouchAreaLocal[X/Y] lo usamos para detectar si tu dedo sale de los limites de la tecla
            	else if (pSceneTouchEvent.isActionMove())
            	{
            		if (pTouchAreaLocalX < 0 
            				|| pTouchAreaLocalX > this.getWidth()
            				|| pTouchAreaLocalY < 0
            				|| pTouchAreaLocalY > this.getHeight())
            		
            		{
            			// Dragging off the key releases it as a lift would, and returns false.
            			if (this.getCurrentTileIndex()>(this.getBaseTile())) 
            			{
            			this.setCurrentTileIndex(this.getCurrentTileIndex() - 1);
            			onetime=false;
            			return false;
            			}
            		}
            		else
            		{
            			// Sliding back onto the key while it is released presses it again, with
            			// sound and scoring, just like a new down event.
            			if (onetime==false)
            			{
            				        this.setCurrentTileIndex(this.getCurrentTileIndex() + 1);

    	                        	this.mSound.play(); 	
    	                        	onetime=true;
                    /* SCORE */
    	                        	check_nota();

                        return true;
            					
            			}
            		}
            	}
            return false;
    }
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Skipping happens only while a song plays, notes exist and the key is not held, and at
		// most one note is skipped per frame.
		if (!(mMain.getPlay()==null)) {
			if (notas.isEmpty() == false && onetime == false) {
				if (notas.size() != count ) {
					try{
						// notes that scrolled past the key without being hit are skipped
						if (notas.get(count).getY() <= 90) {
							// 90 is the lower edge of the good window in check_nota, so a note at
							// or below it can no longer score and count moves on.
							count++;
						}
					}
					catch (IndexOutOfBoundsException e)
					{
						// If the index lookup throws, count falls back to 0.
						count = 0;
						
					}

				}
			}
		}
	}
}
